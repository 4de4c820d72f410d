// Stand-in for the MoPub ad SDK (not served by any registry here): only the members this app calls.
package com.mopub.nativeads;

import android.view.View;
import android.widget.TextView;

/** A loaded native ad, bound to the renderer that shows it. */
public class NativeAd {

    private final MoPubAdRenderer renderer;
    private final String title;
    private final String text;
    private final String callToAction;
    private View preparedView;

    NativeAd(MoPubAdRenderer renderer, String title, String text, String callToAction) {
        this.renderer = renderer;
        this.title = title;
        this.text = text;
        this.callToAction = callToAction;
    }

    /** The renderer this ad is bound to. */
    public MoPubAdRenderer getMoPubAdRenderer() {
        return renderer;
    }

    /** Sets the ad's title, text and call to action on the renderer's views inside {@code view}. */
    public void renderAdView(View view) {
        setText(view, renderer.titleId, title);
        setText(view, renderer.textId, text);
        setText(view, renderer.callToActionId, callToAction);
    }

    /** Empties the title, text and call to action inside {@code view}. */
    public void clear(View view) {
        setText(view, renderer.titleId, "");
        setText(view, renderer.textId, "");
        setText(view, renderer.callToActionId, "");
    }

    /** Makes {@code view} clickable and records it (no click destination is known). */
    public void prepare(View view) {
        view.setClickable(true);
        preparedView = view;
    }

    private static void setText(View root, int id, String value) {
        View found = root.findViewById(id);
        if (found instanceof TextView) {
            ((TextView) found).setText(value);
        }
    }
}
