package app.type;

/**
 * Kind of ad an impression is counted for.
 */
public enum AdFormat {
    /**
     * value() gives the lower-case key; name() keeps the Java constant name.
     */
    Interstitial("interstitial"),
    NativeInterstitial("native_interstitial");

    private final String value;

    AdFormat(final String value) {
        this.value = value;
    }

    public String value() {
        return value;
    }
}
