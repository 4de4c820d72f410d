package org.renvotra.quickeycalculator.activity;

/**
 * Shows the stored native ad in a screen's ad container once the ad SDKs are ready.
 */
class NativeAdLoader {

    /**
     * Holds the screen it serves, so that activity stays referenced.
     */
    private final MyActivity activity;

    NativeAdLoader(final MyActivity activity) {
        this.activity = activity;
    }

    void load() {
        activity.showBannerAd(true);
    }
}
