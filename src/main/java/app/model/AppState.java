/*
 * Holds static state shared across the app: settings read from the default SharedPreferences, the
 * current activity and its application context, the queue of loaded native ads and the stored one,
 * impression counts, and the time a full-screen ad was opened. setCurrentActivity must run before
 * any preference read or isDebug, because those go through the context it sets.
 */
package app.model;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.preference.PreferenceManager;

import app.type.ColorTheme;
import app.type.ThemeMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Process-wide state: the settings, the current screen and the ads waiting to be shown.
 */
public final class AppState {
    static final String KEY_THEME_MODE = "theme_mode";
    static final String KEY_COLOR_THEME = "color_theme";

    /**
     * Fixed-size list from Arrays.asList: contains works, but add or remove throws
     * UnsupportedOperationException. AppUtils.getTextColor uses it to pick the darker text colour
     * for these accents.
     */
    private static final List<ColorTheme> LIGHT_THEMES = Arrays.asList(ColorTheme.SKY_BLUE,
            ColorTheme.GREEN_YELLOW, ColorTheme.SEA_GREEN, ColorTheme.CORN_YELLOW, ColorTheme.ORANGE,
            ColorTheme.GOLD, ColorTheme.PLATINUM);
    /**
     * AppUtils.loadNativeAds adds one entry per successful or failed request; a concurrent queue
     * needs no outside lock for adding and removing.
     */
    private static final Queue<NativeAdEntry> nativeAdQueue = new ConcurrentLinkedQueue<NativeAdEntry>();
    private static final List<AdImpression> impressions = new ArrayList<AdImpression>();

    private static Context context;
    private static Activity currentActivity;
    private static NativeAdEntry nativeAd;
    private static boolean secondaryScreenOpen;
    /**
     * Stays -1 until InterstitialHelper.show records System.currentTimeMillis() just before it
     * opens an ad screen.
     */
    private static long loadStartTime = -1;

    /**
     * The stored settings.
     */
    public static class Settings {
        public String themeMode;
    }

    private AppState() {
    }

    public static Settings getSettings() {
        Settings settings = new Settings();
        // Falls back to light when nothing is stored; the stored string is a ThemeMode value, not
        // an enum name.
        settings.themeMode = getPreferences().getString(KEY_THEME_MODE, ThemeMode.LIGHT.value());
        return settings;
    }

    public static ColorTheme getTheme() {
        // The enum name is stored, so valueOf throws IllegalArgumentException when the saved
        // string matches no constant; nothing stored gives DEFAULT.
        return ColorTheme.valueOf(getPreferences().getString(KEY_COLOR_THEME, ColorTheme.DEFAULT.name()));
    }

    /**
     * A theme that would take the place of the stored one; no screen of this version sets one.
     */
    public static ColorTheme getOverrideTheme() {
        return null;
    }

    public static List<ColorTheme> getLightThemes() {
        return LIGHT_THEMES;
    }

    public static boolean isDebug() {
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static Context getContext() {
        return context;
    }

    public static Activity getCurrentActivity() {
        return currentActivity;
    }

    public static void setCurrentActivity(final Activity activity) {
        currentActivity = activity;
        // Only the application context is kept for preference and toast calls, not the activity
        // itself.
        context = activity.getApplicationContext();
    }

    public static Queue<NativeAdEntry> getNativeAdQueue() {
        return nativeAdQueue;
    }

    public static NativeAdEntry getNativeAd() {
        return nativeAd;
    }

    public static void setNativeAd(final NativeAdEntry ad) {
        nativeAd = ad;
    }

    public static List<AdImpression> getImpressions() {
        return impressions;
    }

    /**
     * When the user was last asked to rate the app (written by the rate menu item).
     */
    public static long getRateReminderTime() {
        return getPreferences().getLong("raybcd", 0L);
    }

    public static void setSecondaryScreenOpen(final boolean open) {
        secondaryScreenOpen = open;
    }

    public static long getLoadStartTime() {
        return loadStartTime;
    }

    public static void setLoadStartTime(final long time) {
        loadStartTime = time;
    }

    private static SharedPreferences getPreferences() {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }
}
