// Stand-in for the MoPub ad SDK (not served by any registry here): only the members this app calls.
package com.mopub.nativeads;

/** Renders a native ad: tells {@link NativeAd} where its title and text go. */
public abstract class MoPubAdRenderer {

    final int titleId;
    final int textId;

    MoPubAdRenderer(int titleId, int textId) {
        this.titleId = titleId;
        this.textId = textId;
    }
}
