/*
 * JUnit listener printing one asterisk per started test, without a newline.
 */
import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

class SimpleProgressListener extends RunListener {
	@Override
		public void testStarted(Description description) {
		System.out.print("*");
	}
}
