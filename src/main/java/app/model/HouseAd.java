package app.model;

import android.graphics.Bitmap;

/**
 * The app's own ad, shown when no network ad could be had.
 */
public class HouseAd {
    public String title;
    public String body;
    public String callToAction;
    public String clickUrl;
    public Bitmap icon;
    public Bitmap image;
    /**
     * HouseAdLoader never sets this, so it stays null for the ads it reads.
     */
    public String videoPath;
}
