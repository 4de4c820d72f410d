/*
 * Gives SecondaryActivity string cu as its header title and drawable g4 as its icon.
 */
package org.renvotra.quickeycalculator.activity;

import org.renvotra.quickeycalculator.R;

public class PremiumActivity extends SecondaryActivity {

    public PremiumActivity() {
        super(R.string.cu, R.drawable.g4);
    }
}
