package org.renvotra.quickeycalculator.activity;

import org.renvotra.quickeycalculator.R;

public class ArchiveActivity extends SecondaryActivity {

    /** Delay before the stored native ad is shown, in milliseconds. */
    long adSchedule = 500L;
    /**
     * Holds this screen; load() shows the stored ad in its container.
     */
    final NativeAdLoader adLoader = new NativeAdLoader(this);

    public ArchiveActivity() {
        super(R.string.am, R.drawable.f5);
    }
}
