package app.model;

import com.mopub.nativeads.NativeAd;

/**
 * A loaded native ad, either from the network or a house ad, with the time it was loaded.
 */
public class NativeAdEntry {
    /**
     * At most one of nativeAd and houseAd is non-null. A null house ad leaves both null.
     */
    public final NativeAd nativeAd;
    public final HouseAd houseAd;
    /**
     * Milliseconds from System.currentTimeMillis, as the callers pass it.
     */
    public final long loadTime;

    public NativeAdEntry(final NativeAd nativeAd, final long loadTime) {
        this.nativeAd = nativeAd;
        this.houseAd = null;
        this.loadTime = loadTime;
    }

    public NativeAdEntry(final HouseAd houseAd, final long loadTime) {
        this.nativeAd = null;
        this.houseAd = houseAd;
        this.loadTime = loadTime;
    }
}
