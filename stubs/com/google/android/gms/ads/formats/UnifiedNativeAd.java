// Stand-in for the Google Mobile Ads SDK (not served by any registry here): only the members this app calls.
package com.google.android.gms.ads.formats;

import android.graphics.drawable.Drawable;

/** A native ad; tests make one with the public constructor. */
public class UnifiedNativeAd {

    private final String headline;
    private final String body;
    private final String callToAction;
    private final Drawable icon;
    private boolean destroyed;

    /**
     * The SDK's class is abstract; this public constructor lets tests make an ad.
     */
    public UnifiedNativeAd(String headline, String body, String callToAction, Drawable icon) {
        this.headline = headline;
        this.body = body;
        this.callToAction = callToAction;
        this.icon = icon;
    }

    public String getHeadline() {
        return headline;
    }

    public String getBody() {
        return body;
    }

    public String getCallToAction() {
        return callToAction;
    }

    /** The icon, or null when there is none. */
    public Image getIcon() {
        return icon == null ? null : new Image(icon);
    }

    /** The teardown the app calls on close: marks the ad destroyed. */
    public void k() {
        destroyed = true;
    }

    /** Whether {@link #k()} was called (for a test to read). */
    public boolean isDestroyed() {
        return destroyed;
    }

    /** An ad image. */
    public static class Image {

        private final Drawable drawable;

        private Image(Drawable drawable) {
            this.drawable = drawable;
        }

        public Drawable getDrawable() {
            return drawable;
        }
    }
}
