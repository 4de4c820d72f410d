// Stand-in for the MoPub ad SDK (not served by any registry here): only the members this app calls.
package com.mopub.nativeads;

/** Renders Google Mobile Ads native ads mediated by MoPub. */
public class GooglePlayServicesAdRenderer extends MoPubAdRenderer {

    public GooglePlayServicesAdRenderer(GooglePlayServicesViewBinder binder) {
        super(binder.titleId, binder.textId, binder.callToActionId);
    }
}
