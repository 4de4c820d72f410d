package app.model;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

/**
 * An AdMob native ad waiting in AdmobAdCache to be shown full screen.
 */
public class AdmobAdHolder {
    /**
     * Public and mutable; it stays null until an ad is set.
     */
    public UnifiedNativeAd nativeAd;
}
