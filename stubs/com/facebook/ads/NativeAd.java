// Stand-in for the Facebook Audience Network ad SDK (not served by any registry here): only the members this app calls.
package com.facebook.ads;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import java.util.List;

/** A native ad; tests make one with the public constructor, nothing in the app loads one. */
public class NativeAd implements Ad {

    private final String title;
    private final String body;
    private final String callToAction;
    private final Image icon;
    private AdListener listener;
    private List<View> clickableViews;

    public NativeAd(String title, String body, String callToAction, Image icon) {
        this.title = title;
        this.body = body;
        this.callToAction = callToAction;
        this.icon = icon;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public String getAdTitle() {
        return title;
    }

    public String getAdBody() {
        return body;
    }

    public String getAdCallToAction() {
        return callToAction;
    }

    public Image getAdIcon() {
        return icon;
    }

    /** Kept as the app calls it; does nothing in the stand-in. */
    public void f() {
    }

    /** No download: sets the image's Bitmap on {@code view} when {@code image} is not null. */
    public static void downloadAndDisplayImage(Image image, ImageView view) {
        if (image != null) {
            // Set at once; the SDK downloads the image first.
            view.setImageBitmap(image.bitmap);
        }
    }

    /** Keeps the clickable views. */
    public void registerViewForInteraction(View container, List<View> clickableViews) {
        // No click handling, unlike the SDK.
        this.clickableViews = clickableViews;
    }

    /** An ad image. */
    public static class Image {

        private final Bitmap bitmap;

        public Image(Bitmap bitmap) {
            this.bitmap = bitmap;
        }
    }
}
