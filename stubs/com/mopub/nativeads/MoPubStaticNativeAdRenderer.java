// Stand-in for the MoPub ad SDK (not served by any registry here): only the members this app calls.
package com.mopub.nativeads;

/** Renders MoPub's own native ads. */
public class MoPubStaticNativeAdRenderer extends MoPubAdRenderer {

    public MoPubStaticNativeAdRenderer(ViewBinder binder) {
        super(binder.titleId, binder.textId, binder.callToActionId);
    }
}
