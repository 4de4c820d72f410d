/*
 * Makes a fresh LogWriter on every call, using the name as the log tag.
 */
package logging.core;

public final class LogWriters {

    private LogWriters() {
    }

    public static LogWriter get(final String name) {
        return new LogWriter(name);
    }
}
