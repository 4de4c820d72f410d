package app.type;

/**
 * Network that served an ad; MyAds is the app's own house ads.
 */
public enum AdNetwork {
    /**
     * value() is the lower-case key; renaming a constant leaves it unchanged.
     */
    MyAds("my_ads"),
    MoPub("mopub"),
    Facebook("facebook"),
    AdMob("admob"),
    Pangle("pangle");

    private final String value;

    AdNetwork(final String value) {
        this.value = value;
    }

    public String value() {
        return value;
    }
}
