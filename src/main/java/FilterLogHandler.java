/*
 * Log handler that hands each published record to its filter, if one is set, and writes nothing.
 */
import java.util.logging.Filter;
import java.util.logging.Handler;
import java.util.logging.LogRecord;

class FilterLogHandler extends Handler {
		    public void publish(LogRecord record) {
		                Filter filter= getFilter();
		                // The filter's verdict is discarded.
		                if (filter!=null)
		                	filter.isLoggable(record);
		    }
		    public void flush() {
		                // Empty
		    }
		    public void close() {
		                // Empty
		    }
}
