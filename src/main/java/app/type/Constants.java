package app.type;

/**
 * Not instantiable; 30000L is 30 seconds between native ads.
 */
public final class Constants {
    /** Time between two native ads on the main screen, in milliseconds. */
    public static final long AD_ROTATION_INTERVAL = 30000L;

    private Constants() {
    }
}
