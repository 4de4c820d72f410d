/*
 * Base for the screen tests: runs each test under Robolectric, clears the static app state before
 * every test, and offers helpers that start screens, advance the main looper clock, simulate no
 * network or a given installer, build house ads and read colours and texts from views. AppState
 * and the four ad caches are static and are not reset between tests by the runner, so resetState
 * has to run before each test body; the subclasses depend on starting from empty queues, caches
 * and impressions.
 */
package org.renvotra.quickeycalculator.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import com.facebook.ads.AdSettings;
import com.mopub.common.MoPub;
import com.mopub.mobileads.MoPubErrorCode;

import app.callback.AdListener;
import app.model.AppState;
import app.model.HouseAd;
import app.util.AdmobAdCache;
import app.util.FacebookAdCache;
import app.util.MoPubAdCache;
import app.util.NativeAdCache;

import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Resets the process-wide state that Robolectric keeps between tests, and starts screens.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    /**
     * Opaque ARGB colours that the tests expect as text and tint colours.
     */
    static final int GREY = 0xFF5D5D5D;
    static final int WHITE = 0xFFFFFFFF;

    final Application app = RuntimeEnvironment.getApplication();
    /**
     * The default shared preferences of the test application; tests write settings here before
     * starting a screen, because the screens read them when created.
     */
    final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);

    @Before
    public void resetState() {
        // The queue, impressions and current native ad are emptied, and the load start time goes
        // back to -1.
        AppState.getNativeAdQueue().clear();
        AppState.getImpressions().clear();
        AppState.setNativeAd(null);
        AppState.setLoadStartTime(-1);
        NativeAdCache.getAds().clear();
        NativeAdCache.getCallbacks().clear();
        MoPubAdCache.getAds().clear();
        MoPubAdCache.getCallbacks().clear();
        AdmobAdCache.getAds().clear();
        AdmobAdCache.getListeners().clear();
        FacebookAdCache.getAds().clear();
        FacebookAdCache.getListeners().clear();
        // Baseline for the consent and autoplay tests: personal information may not be collected,
        // and both video autoplay flags are on.
        MoPub.setCanCollectPersonalInformation(false);
        AdSettings.setVideoAutoplay(true);
        AdSettings.setVideoAutoplayOnMobile(true);
    }

    /**
     * Runs every main-looper task due within the given seconds, moving the fake clock forward;
     * idle(0) runs only the tasks that are already due.
     */
    static void idle(final long seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(seconds, TimeUnit.SECONDS);
    }

    static <T extends Activity> T start(final Class<T> screen) {
        // setup() takes the activity through create, start, post-create, resume and visible before
        // it is returned.
        return Robolectric.buildActivity(screen).setup().get();
    }

    static <T extends Activity> T start(final Intent intent, final Class<T> screen) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Starts an ad screen for the ad cached under the id. */
    <T extends Activity> T startAd(final Class<T> screen, final int adId) {
        // The ad id goes in as the int extra "iagi"; the ad screens read it to find their ad in
        // the caches.
        return start(new Intent(app, screen).putExtra("iagi", adId), screen);
    }

    void setOffline() {
        // With no active network info the app behaves as offline.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    void setInstaller(final String store) {
        // Sets the installer package that the app sees for itself; the menu entries and the store
        // link depend on it.
        app.getPackageManager().setInstallerPackageName(app.getPackageName(), store);
    }

    /**
     * All fields come from the title, e.g. "ad1" gives body "ad1 body" and call to action "Open";
     * no icon, image or video is set.
     */
    static HouseAd houseAd(final String title) {
        HouseAd ad = new HouseAd();
        ad.title = title;
        ad.body = title + " body";
        ad.callToAction = "Open";
        ad.clickUrl = "https://example.com/" + title;
        return ad;
    }

    static String text(final View root, final int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static int stateColor(final View view, final int index) {
        // The view's background must be a StateListDrawable whose state at index is a
        // GradientDrawable, or the casts throw; the result is that shape's solid colour.
        GradientDrawable shape = (GradientDrawable) ((StateListDrawable) view.getBackground()).getStateDrawable(index);
        return shape.getColor().getDefaultColor();
    }

    static PorterDuffColorFilter tint(final int color) {
        // Builds the SRC_ATOP colour filter that the assertions compare with equals against the
        // filters set by the screens.
        return new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP);
    }

    /** Counts what an ad screen tells its listener. */
    static class RecordingListener implements AdListener {
        /**
         * How many times onAdDismissed was called; the other callbacks are ignored.
         */
        int dismissed;

        @Override
        public void onAdFailed(MoPubErrorCode errorCode) {
        }

        @Override
        public void onAdLoaded() {
        }

        @Override
        public void onAdClicked() {
        }

        @Override
        public void onAdShown() {
        }

        @Override
        public void onAdDismissed() {
            dismissed++;
        }
    }
}
