/*
 * JUnit listener that prints an asterisk, with no newline, as each test starts; runTestClass
 * attaches it to a runner.
 */
import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

/*
Imprime en pantalla el inicio del test 
 */

class TestProgressListener extends RunListener {

	final VehicleNavigationTest owner;
	
	TestProgressListener(final VehicleNavigationTest owner){
		this.owner = owner;
	}
	@Override
	public void testStarted(Description description){
		System.out.print("*");
	}
}
