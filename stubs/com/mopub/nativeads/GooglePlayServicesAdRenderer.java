// Stand-in for the MoPub ad SDK (not served by any registry here): only the members this app calls.
package com.mopub.nativeads;

/** Renders Google Mobile Ads native ads mediated by MoPub. */
public class GooglePlayServicesAdRenderer implements MoPubAdRenderer {

    private final GooglePlayServicesViewBinder binder;

    public GooglePlayServicesAdRenderer(GooglePlayServicesViewBinder binder) {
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
