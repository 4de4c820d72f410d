// Stand-in for the MoPub ad SDK (not served by any registry here): only the members this app calls.
package com.mopub.nativeads;

/** Renders Pangle native ads mediated by MoPub. */
public class PangleAdRenderer extends MoPubAdRenderer {

    public PangleAdRenderer(PangleAdViewBinder binder) {
        super(binder.titleId, binder.textId, binder.callToActionId);
    }
}
