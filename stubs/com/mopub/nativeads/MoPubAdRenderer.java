// Stand-in for the MoPub ad SDK (not served by any registry here): only the members this app calls.
package com.mopub.nativeads;

/** Renders a native ad: tells {@link NativeAd} where its title, text and call to action go. */
public abstract class MoPubAdRenderer {

    final int titleId;
    final int textId;
    final int callToActionId;

    MoPubAdRenderer(int titleId, int textId, int callToActionId) {
        this.titleId = titleId;
        this.textId = textId;
        this.callToActionId = callToActionId;
    }
}
