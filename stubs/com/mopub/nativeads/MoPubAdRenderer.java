// Stand-in for the MoPub ad SDK (not served by any registry here): only the members this app calls.
package com.mopub.nativeads;

/** Renders a native ad: tells {@link NativeAd} where its title and text go. */
public interface MoPubAdRenderer {
    /** View id of the title. */
    int getTitleId();

    /** View id of the text. */
    int getTextId();
}
