package org.renvotra.quickeycalculator.activity;

/**
 * Nothing opens this screen yet, and it has no title.
 */
public class HistoryActivity extends SecondaryActivity {

    /** Delay before the stored native ad is shown, in milliseconds. */
    long adSchedule = 500L;
    final NativeAdLoader adLoader = new NativeAdLoader(this);

    public HistoryActivity() {
        // Passes a null title and icon, as MainActivity does.
        super(null, null);
    }
}
