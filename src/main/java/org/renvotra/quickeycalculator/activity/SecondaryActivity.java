package org.renvotra.quickeycalculator.activity;

import android.os.Bundle;

import org.renvotra.quickeycalculator.R;

/**
 * A screen opened from the menu: a header with its title and icon, and an ad container. What the
 * screens hold besides is not part of this code.
 */
abstract class SecondaryActivity extends MyActivity {

    /**
     * Integer, not int, so a screen may pass null for no title or icon.
     */
    private final Integer screenTitleResId;
    private final Integer screenIconResId;

    SecondaryActivity(final Integer titleResId, final Integer iconResId) {
        this.screenTitleResId = titleResId;
        this.screenIconResId = iconResId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setupContentWithIcons(savedInstanceState, R.layout.activity_screen, screenTitleResId, screenIconResId);
    }

    @Override
    void initContent() {
        // Every subclass shares the activity_screen layout and its ad_container.
        adContainer = findViewById(R.id.ad_container);
    }
}
