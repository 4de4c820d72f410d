// Stand-in for the MoPub ad SDK (not served by any registry here): only the members this app calls.
package com.mopub.nativeads;

/** Renders MoPub's own native ads. */
public class MoPubStaticNativeAdRenderer implements MoPubAdRenderer {

    private final ViewBinder binder;

    public MoPubStaticNativeAdRenderer(ViewBinder binder) {
        this.binder = binder;
    }

    @Override
    public int getTitleId() {
        return binder.titleId;
    }

    @Override
    public int getTextId() {
        return binder.textId;
    }
}
