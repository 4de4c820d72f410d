// Stand-in for the MoPub ad SDK (not served by any registry here): only the members this app calls.
package com.mopub.nativeads;

/** Renders Pangle native ads mediated by MoPub. */
public class PangleAdRenderer implements MoPubAdRenderer {

    private final PangleAdViewBinder binder;

    public PangleAdRenderer(PangleAdViewBinder binder) {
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
