package app.util;

import java.util.HashMap;
import java.util.Map;

/**
 * Full-screen MoPub native ads waiting to be shown, and their listeners, by ad id.
 */
public final class MoPubAdCache {
    /**
     * InterstitialHelper.show fills these with a NativeAd and its AdListener under the same id.
     */
    private static final Map<Integer, Object> ADS = new HashMap<Integer, Object>();
    private static final Map<Integer, Object> LISTENERS = new HashMap<Integer, Object>();

    private MoPubAdCache() {
    }

    public static Map<Integer, Object> getAds() {
        return ADS;
    }

    public static Map<Integer, Object> getCallbacks() {
        return LISTENERS;
    }
}
