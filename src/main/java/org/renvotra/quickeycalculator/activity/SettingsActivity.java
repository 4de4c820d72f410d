/*
 * Gives SecondaryActivity string dd as its header title and drawable gf as its icon.
 */
package org.renvotra.quickeycalculator.activity;

import org.renvotra.quickeycalculator.R;

public class SettingsActivity extends SecondaryActivity {

    public SettingsActivity() {
        super(R.string.dd, R.drawable.gf);
    }
}
