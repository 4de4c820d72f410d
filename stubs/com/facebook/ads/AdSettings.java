// Stand-in for the Facebook Audience Network ad SDK (not served by any registry here): only the members this app calls.
package com.facebook.ads;

/** Global ad settings. */
public class AdSettings {

    private static boolean videoAutoplay = true;
    private static boolean videoAutoplayOnMobile = true;

    public static void setVideoAutoplay(boolean autoplay) {
        videoAutoplay = autoplay;
    }

    public static void setVideoAutoplayOnMobile(boolean autoplay) {
        videoAutoplayOnMobile = autoplay;
    }

    /** What {@link #setVideoAutoplay} was handed (for a test to read). */
    public static boolean isVideoAutoplay() {
        return videoAutoplay;
    }

    /** What {@link #setVideoAutoplayOnMobile} was handed (for a test to read). */
    public static boolean isVideoAutoplayOnMobile() {
        return videoAutoplayOnMobile;
    }
}
