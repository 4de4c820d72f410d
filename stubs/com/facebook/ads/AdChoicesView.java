// Stand-in for the Facebook Audience Network ad SDK (not served by any registry here): only the members this app calls.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

/** The AdChoices badge of an ad. */
public class AdChoicesView extends View {

    /**
     * Draws no badge, unlike the SDK.
     */
    public AdChoicesView(Context context, NativeAd ad, boolean expandable) {
        super(context);
    }
}
