/*
 * Drives MainActivity through its settings, menu and ads: the theme and colours taken from stored
 * preferences, the popup menu entries for each installer and premium state, what each entry
 * starts, the rating reminder preferences, the consent and autoplay set-up for the ad networks,
 * the rotation of native ads from AppState's queue, and the interstitial shown on leaving.
 * Anything timed is advanced with idle on the main looper. Menu tests open the popup with showMenu
 * and read its rows from the latest popup window, so each helper closes or clicks the menu before
 * returning.
 */
package org.renvotra.quickeycalculator.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.AdSettings;
import com.mopub.common.MoPub;
import com.mopub.mobileads.InMobiGDPR;

import app.model.AdImpression;
import app.model.AppState;
import app.model.HouseAd;
import app.model.NativeAdEntry;
import app.type.ColorTheme;
import app.util.NativeAdCache;
import app.util.UiUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.renvotra.quickeycalculator.R;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class MainScreenTest extends AppTestBase {

    /**
     * Preference key for the GDPR flag that the ad start-up writes or keeps.
     */
    private static final String GDPR = "IABConsent_SubjectToGDPR";

    @Test
    public void startsInTheStoredModeColouredFromTheColourTheme() {
        MainActivity light = start(MainActivity.class);
        assertEquals(R.style.light_theme, (int) shadowOf(light).callGetThemeResId());
        RelativeLayout panel = light.findViewById(R.id.kx);
        assertEquals(tint(GREY), panelIcon(light).getColorFilter());
        // Expected panel colour: DEFAULT in HSV with saturation times 0.7 and value times 1.2, so
        // a value of 0.5 becomes 0.6.
        float[] hsv = UiUtils.toHsv(ColorTheme.DEFAULT.getColor());
        hsv[1] *= 0.7f;
        hsv[2] *= 1.2f;
        assertEquals(Color.HSVToColor(hsv), stateColor(panel.getChildAt(0), 0));
        assertEquals(ColorTheme.DEFAULT.getColor(), light.getWindow().getStatusBarColor());

        // Dark mode is stored after the first screen exists; only the second start reads it.
        prefs.edit().putString("theme_mode", "dark").commit();
        MainActivity dark = start(MainActivity.class);
        assertEquals(R.style.dark_theme, (int) shadowOf(dark).callGetThemeResId());
        assertEquals(tint(WHITE), panelIcon(dark).getColorFilter());
    }

    @Test
    public void lightColourThemesKeepGreyPanelTextInDarkModeBesideTheModesTitleColour() {
        // GOLD in dark mode gives grey text and a grey panel icon, while the title next to the
        // panel keeps the default TextView colour.
        prefs.edit().putString("theme_mode", "dark").putString("color_theme", ColorTheme.GOLD.name()).commit();
        MainActivity main = start(MainActivity.class);
        assertEquals(GREY, main.getTextColorForTheme());
        assertEquals(tint(GREY), panelIcon(main).getColorFilter());
        TextView title = (TextView) ((ViewGroup) main.findViewById(R.id.kx).getParent()).getChildAt(1);
        assertEquals(new TextView(main).getCurrentTextColor(), title.getCurrentTextColor());
    }

    private static Drawable panelIcon(final MainActivity main) {
        // The icon is the first child of the menu button group.
        return ((ImageView) ((ViewGroup) main.findViewById(R.id.menu_button)).getChildAt(0)).getDrawable();
    }

    @Test
    public void menuButtonTogglesTheCancelableMenuAndRotationKeepsItOpen() {
        // The controller is kept so the configuration change applies to this same activity.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        controller.get().findViewById(R.id.menu_button).performClick();
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        // Adding the landscape qualifier and then calling configurationChange recreates the
        // screen; the popup must still be showing afterwards.
        RuntimeEnvironment.setQualifiers("+land");
        controller.configurationChange();
        assertTrue(popup.isShowing());
        assertTrue(popup.isOutsideTouchable() && popup.isFocusable());
        // A second click on the menu button closes the popup.
        controller.get().findViewById(R.id.menu_button).performClick();
        assertFalse(popup.isShowing());
    }

    @Test
    public void menuItemsFollowTheStoreAndPremium() {
        // With no installer set there are three entries; the com.android.vending installer adds
        // Premium and Rate this app, the premium flag removes Premium, and the other installer
        // package, still with premium set, leaves out More apps as well.
        assertEquals(Arrays.asList("Archive", "Settings", "More apps"), menuTitles(start(MainActivity.class)));
        setInstaller("com.android.vending");
        assertEquals(Arrays.asList("Archive", "Settings", "Premium", "More apps", "Rate this app"),
                menuTitles(start(MainActivity.class)));
        prefs.edit().putBoolean("premium", true).commit();
        assertEquals(Arrays.asList("Archive", "Settings", "More apps", "Rate this app"),
                menuTitles(start(MainActivity.class)));
        setInstaller("com.amazon.venezia");
        assertEquals(Arrays.asList("Archive", "Settings", "Rate this app"), menuTitles(start(MainActivity.class)));
    }

    @Test
    public void menuItemsOpenTheirScreens() {
        setInstaller("com.android.vending");
        MainActivity main = start(MainActivity.class);
        assertEquals(ArchiveActivity.class.getName(), clickMenuItem(main, "Archive").getComponent().getClassName());
        // Choosing an entry also closes the popup.
        assertFalse(shadowOf(app).getLatestPopupWindow().isShowing());
        assertEquals(SettingsActivity.class.getName(), clickMenuItem(main, "Settings").getComponent().getClassName());
        assertEquals(PremiumActivity.class.getName(), clickMenuItem(main, "Premium").getComponent().getClassName());
        assertEquals(MoreAppsActivity.class.getName(), clickMenuItem(main, "More apps").getComponent().getClassName());

        // Rating opens a store view intent for the package and stores true under "raybc" and a
        // positive time under "raybcd".
        Intent store = clickMenuItem(main, "Rate this app");
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=org.renvotra.quickeycalculator", store.getDataString());
        assertTrue(prefs.getBoolean("raybc", false));
        assertTrue(prefs.getLong("raybcd", 0) > 0);
    }

    @Test
    public void rateReminderIsWrittenOnlyAfter27Hours() {
        setInstaller("com.amazon.venezia");
        MainActivity main = start(MainActivity.class);
        // "raybcd" is set 26 hours back (93,600,000 ms) and "notrds" to 5; after the click
        // "notrds" stays 5, while 28 hours back resets it to 0, so the cut-off lies between the
        // two.
        prefs.edit().putLong("raybcd", System.currentTimeMillis() - 26 * 3600000L).putLong("notrds", 5).commit();
        assertEquals("amzn://apps/android?p=org.renvotra.quickeycalculator", clickMenuItem(main, "Rate this app").getDataString());
        assertEquals(5, prefs.getLong("notrds", -1));
        prefs.edit().putLong("raybcd", System.currentTimeMillis() - 28 * 3600000L).commit();
        clickMenuItem(main, "Rate this app");
        assertEquals(0, prefs.getLong("notrds", -1));
    }

    @Test
    public void moreAppsOfflineAndRatingWithoutAStoreShowAToast() {
        MainActivity main = start(MainActivity.class);
        setOffline();
        // Offline, More apps starts nothing and shows the no-network toast instead.
        assertNull(clickMenuItem(main, "More apps"));
        assertEquals("No network connection", ShadowToast.getTextOfLatestToast());
        // handleMenuItem is called directly with this id; after idle(0) nothing is started and the
        // store error toast is shown.
        MyActivity.handleMenuItem(33688677, main);
        idle(0);
        assertNull(shadowOf(main).getNextStartedActivity());
        assertEquals("Could not open the app store", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void debugBuildOffersRatingAndStopsTheRotationOnly() {
        // The debuggable flag is set before start; one ad is queued, so after 31 s the entry has
        // been taken into AppState and the interstitial is ready, yet the container stays empty,
        // and the menu offers rating without any installer.
        app.getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        AppState.getNativeAdQueue().add(new NativeAdEntry(houseAd("queued"), 0));
        MainActivity main = start(MainActivity.class);
        idle(31);
        assertEquals(0, main.adContainer.getChildCount());
        assertNotNull(AppState.getNativeAd());
        assertTrue(main.interstitial.isReady());
        assertTrue(menuTitles(main).contains("Rate this app"));
    }

    @Test
    public void adStartUpMarksGdprWithoutConsent() throws Exception {
        start(MainActivity.class);
        // idle(0) lets the posted ad start-up run; without consent it stores "1" under the GDPR
        // key, gives consent data without available consent and with gdpr "1", and leaves autoplay
        // on.
        idle(0);
        assertEquals("1", prefs.getString(GDPR, null));
        JSONObject consent = InMobiGDPR.getGDPRConsentDictionary();
        assertFalse(consent.getBoolean("gdpr_consent_available"));
        assertEquals("1", consent.getString("gdpr"));
        assertTrue(AdSettings.isVideoAutoplay());
    }

    @Test
    public void adStartUpKeepsAStoredGdprFlagAndHonoursConsent() throws Exception {
        // A GDPR flag already stored as "0" is kept, not overwritten with "1".
        prefs.edit().putString(GDPR, "0").commit();
        start(MainActivity.class);
        idle(0);
        assertEquals("0", prefs.getString(GDPR, null));

        // With preferences cleared and consent given, no flag is stored and the consent data
        // reports consent available without a gdpr key.
        prefs.edit().clear().commit();
        MoPub.setCanCollectPersonalInformation(true);
        start(MainActivity.class);
        idle(0);
        assertNull(prefs.getString(GDPR, null));
        JSONObject consent = InMobiGDPR.getGDPRConsentDictionary();
        assertTrue(consent.getBoolean("gdpr_consent_available"));
        assertFalse(consent.has("gdpr"));
    }

    /**
     * A silent ringer turns both Facebook autoplay flags off, overriding the true values set in
     * resetState.
     */
    @Test
    public void silentRingerTurnsVideoAutoplayOff() {
        ((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).setRingerMode(AudioManager.RINGER_MODE_SILENT);
        start(MainActivity.class);
        idle(0);
        assertFalse(AdSettings.isVideoAutoplay());
        assertFalse(AdSettings.isVideoAutoplayOnMobile());
    }

    @Test
    public void nativeAdsRotateAndTheQueueIsRefilledAtThreeOrFewer() {
        // Six entries are queued before start; each shown ad leaves the queue, 6 to 5 to 4 to 3,
        // and once it is down to 3 one new entry with a non-null ad is added, giving 4.
        for (int i = 1; i <= 6; i++) {
            AppState.getNativeAdQueue().add(new NativeAdEntry(houseAd("ad" + i), 0));
        }
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        // After 2 s the first ad is shown; each further 30 s step shows the next one.
        idle(2);
        assertEquals("ad1", text(main.adContainer, R.id.be));
        assertEquals(5, AppState.getNativeAdQueue().size());
        idle(30);
        assertEquals("ad2", text(main.adContainer, R.id.be));
        assertEquals(4, AppState.getNativeAdQueue().size());
        idle(30);
        assertEquals("ad3", text(main.adContainer, R.id.be));
        List<NativeAdEntry> queue = new ArrayList<NativeAdEntry>(AppState.getNativeAdQueue());
        assertEquals(4, queue.size());
        assertNotNull(queue.get(3).nativeAd);
        // Once the screen is destroyed, another 30 s leaves the queue exactly as it was, so
        // rotation stops with the activity.
        controller.pause().stop().destroy();
        idle(30);
        assertEquals(queue, new ArrayList<NativeAdEntry>(AppState.getNativeAdQueue()));
    }

    @Test
    public void premiumUsersGetNoNativeAds() {
        // With premium set, nothing is shown after 31 s and the queued entry is not taken into
        // AppState.
        prefs.edit().putBoolean("premium", true).commit();
        AppState.getNativeAdQueue().add(new NativeAdEntry(houseAd("queued"), 0));
        MainActivity main = start(MainActivity.class);
        idle(31);
        assertEquals(0, main.adContainer.getChildCount());
        assertNull(AppState.getNativeAd());
    }

    @Test
    public void leavingShowsTheInterstitialRecordsItAndCloses() {
        MainActivity main = start(MainActivity.class);
        idle(0);
        // Back does not finish at once; after idle(0) one "interstitial" impression from "mopub"
        // with count 1 is recorded and the screen is finishing.
        main.onBackPressed();
        assertFalse(main.isFinishing());
        idle(0);
        AdImpression impression = AppState.getImpressions().get(0);
        assertEquals("interstitial", impression.format);
        assertEquals("mopub", impression.network);
        assertEquals(1, impression.count);
        assertTrue(main.isFinishing());
    }

    @Test
    public void leavingAfterAFailedInterstitialOpensTheNativeOneWhoseDismissalCloses() {
        // Offline the regular interstitial fails, so back starts InterstitialAdActivity with an id
        // whose NativeAdCache entry is a HouseAd and sets a load start time; closing that screen
        // finishes the main screen.
        setOffline();
        MainActivity main = start(MainActivity.class);
        idle(0);
        main.onBackPressed();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(InterstitialAdActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(NativeAdCache.getAds().get(intent.getIntExtra("iagi", -1)) instanceof HouseAd);
        assertFalse(main.isFinishing());
        assertTrue(AppState.getLoadStartTime() > 0);
        start(intent, InterstitialAdActivity.class).onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void aLateAdFlagLeavesTheNativeInterstitialToAFailedInterstitial() {
        assertNotNull(start(MainActivity.class).interstitialHelper);
        // With "dnsaapohb" stored true, the next main screen creates no interstitial helper;
        // aLateAdIsCountedRememberedAndClosed shows how the flag gets set.
        prefs.edit().putBoolean("dnsaapohb", true).commit();
        assertNull(start(MainActivity.class).interstitialHelper);
    }

    private List<String> menuTitles(final MainActivity main) {
        // showMenu toggles the popup, so the first call opens it and the second call below closes
        // it again.
        main.showMenu();
        ViewGroup rows = (ViewGroup) shadowOf(app).getLatestPopupWindow().getContentView();
        List<String> titles = new ArrayList<String>();
        for (int i = 0; i < rows.getChildCount(); i++) {
            titles.add(text(rows.getChildAt(i), R.id.menu_item_title));
        }
        main.showMenu();
        return titles;
    }

    /**
     * Clicks every row whose title matches, runs the posted work with idle(0), and returns the
     * started intent, or null if nothing started.
     */
    private Intent clickMenuItem(final MainActivity main, final String title) {
        main.showMenu();
        ViewGroup rows = (ViewGroup) shadowOf(app).getLatestPopupWindow().getContentView();
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (title.equals(text(rows.getChildAt(i), R.id.menu_item_title))) {
                rows.getChildAt(i).performClick();
            }
        }
        idle(0);
        return shadowOf(main).getNextStartedActivity();
    }
}
