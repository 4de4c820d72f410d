/*
 * Gives SecondaryActivity string cb as its header title and drawable fz as its icon.
 */
package org.renvotra.quickeycalculator.activity;

import org.renvotra.quickeycalculator.R;

public class MoreAppsActivity extends SecondaryActivity {

    public MoreAppsActivity() {
        super(R.string.cb, R.drawable.fz);
    }
}
