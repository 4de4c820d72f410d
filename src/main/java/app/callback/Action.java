package app.callback;

/**
 * A piece of work that may fail.
 */
public interface Action {
    /**
     * May throw any exception; UiUtils.runOnUiThread catches and logs it.
     */
    void run() throws Exception;
}
