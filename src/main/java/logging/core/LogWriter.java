package logging.core;

import android.util.Log;

/**
 * Writes messages under one tag to the Android log.
 */
public class LogWriter {
    private final String tag;

    /**
     * Package-private; instances come from LogWriters.get.
     */
    LogWriter(final String tag) {
        this.tag = tag;
    }

    public void log(final String message, final Throwable throwable) {
        // Logged at error level.
        Log.e(tag, message, throwable);
    }
}
