package org.renvotra.quickeycalculator.activity;

import android.os.Bundle;
import android.view.View;

import org.renvotra.quickeycalculator.R;

/**
 * The start screen: the menu button and the native ad container. The calculator itself is not
 * part of this code.
 */
public class MainActivity extends MyActivity {

    /** Delay before the first queued native ad is shown, in milliseconds. */
    long adSchedule = 2000L;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // No title or icon, unlike the menu screens.
        setupContentWithIcons(savedInstanceState, R.layout.activity_main, null, null);
    }

    @Override
    void initContent() {
        adContainer = findViewById(R.id.ad_container);
        findViewById(R.id.menu_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMenu();
            }
        });
    }

    /**
     * The interstitial is shown on the way out, and its dismissal closes the screen. Without a
     * loaded one the native interstitial is shown instead, and without that the screen closes.
     */
    @Override
    public void onBackPressed() {
        // isReady is checked so show() is never called on an interstitial still loading.
        if (null != interstitial && interstitial.isReady()) {
            interstitial.show();
        } else if (null == interstitialHelper || !interstitialHelper.show()) {
            super.onBackPressed();
        }
    }
}
