/*
 * Tests the full-screen ad screens by putting an ad and a RecordingListener into one of the static
 * ad caches under an int id, then starting the screen with that id through startAd. Assertions
 * read the bound views, the single impression AppState keeps per format and network, how often the
 * listener heard a dismissal, and whether the caches are emptied when the screen closes. The
 * caches and AppState are static and are cleared by AppTestBase.resetState before each test, so
 * every test caches its ad before it starts the screen that looks it up.
 */
package org.renvotra.quickeycalculator.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.VideoView;

import com.facebook.ads.NativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

import app.model.AdImpression;
import app.model.AdmobAdHolder;
import app.model.AppState;
import app.model.HouseAd;
import app.type.ColorTheme;
import app.util.AdmobAdCache;
import app.util.FacebookAdCache;
import app.util.MoPubAdCache;
import app.util.NativeAdCache;
import app.util.UiUtils;

import org.junit.Test;
import org.renvotra.quickeycalculator.R;

public class AdScreensTest extends AppTestBase {

    @Test
    public void houseAdScreenBindsCountsOpensItsLinkAndTellsItsDismissal() {
        HouseAd ad = imageHouseAd();
        // Id 3 is used both for the cache entries and for the extra passed by startAd; a screen
        // started with an id that has no cache entry finishes at once, as anUnknownAdIdCloses
        // shows.
        RecordingListener listener = cacheHouseAd(ad, 3);
        InterstitialAdActivity screen = startAd(InterstitialAdActivity.class, 3);
        View root = screen.findViewById(android.R.id.content);
        // The expected texts follow from houseAd("House"): the title itself, the title plus "
        // body", and the fixed call to action "Open".
        assertEquals("House", text(root, R.id.be));
        assertEquals("House body", text(root, R.id.b5));
        assertEquals("Open", text(root, R.id.b1));
        // assertSame requires the exact Bitmap instance built in imageHouseAd to be shown, not an
        // equal copy.
        assertSame(ad.image, ((BitmapDrawable) ((ImageView) screen.findViewById(R.id.b8)).getDrawable()).getBitmap());
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.bf).getVisibility());
        // One showing gives exactly one impression entry with count 1 under network "my_ads" and
        // format "native_interstitial".
        assertImpression("my_ads", 1);

        screen.findViewById(R.id.be).performClick();
        // getNextStartedActivity takes the intent the click started, so it can only be read once;
        // its data must be the ad's clickUrl.
        assertEquals(ad.clickUrl, shadowOf(screen).getNextStartedActivity().getDataString());
        // Back closes the screen: the listener is told once, and the ad and its callback are both
        // removed from NativeAdCache.
        screen.onBackPressed();
        assertEquals(1, listener.dismissed);
        assertTrue(NativeAdCache.getAds().isEmpty() && NativeAdCache.getCallbacks().isEmpty());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void showingsOfOneNetworkAddUp() {
        // The ad is cached once but shown twice; the first screen is never closed, so the cache
        // entry is still there for the second start.
        cacheHouseAd(imageHouseAd(), 3);
        startAd(InterstitialAdActivity.class, 3);
        startAd(InterstitialAdActivity.class, 3);
        // assertImpression still requires a single entry, so the second showing raises that
        // entry's count from 1 to 2 rather than adding a second entry.
        assertImpression("my_ads", 2);
    }

    @Test
    public void aLateAdIsCountedRememberedAndClosed() {
        RecordingListener listener = cacheHouseAd(imageHouseAd(), 3);
        // The load start time is set 3000 ms in the past before the screen starts; at that age the
        // screen finishes immediately, stores true under "dnsaapohb", tells the listener and still
        // counts the impression.
        AppState.setLoadStartTime(System.currentTimeMillis() - 3000);
        InterstitialAdActivity screen = startAd(InterstitialAdActivity.class, 3);
        assertTrue(screen.isFinishing());
        assertTrue(prefs.getBoolean("dnsaapohb", false));
        assertEquals(1, listener.dismissed);
        assertImpression("my_ads", 1);
    }

    @Test
    public void anUnknownAdIdCloses() {
        // Id 42 was never cached, so each of the three screen kinds finishes on start and no
        // impression is recorded.
        assertTrue(startAd(InterstitialAdActivity.class, 42).isFinishing());
        assertTrue(startAd(MoPubInterstitialAdActivity.class, 42).isFinishing());
        assertTrue(startAd(AdmobInterstitialAdActivity.class, 42).isFinishing());
        assertTrue(AppState.getImpressions().isEmpty());
    }

    @Test
    public void houseVideoAdPausesOnATapAndTogglesItsSound() {
        HouseAd ad = houseAd("Video");
        // Setting videoPath makes the screen use the video view; the image view is then left
        // invisible, the reverse of the image test.
        ad.videoPath = "file:///sdcard/ad.mp4";
        cacheHouseAd(ad, 4);
        InterstitialAdActivity screen = startAd(InterstitialAdActivity.class, 4);
        VideoView video = screen.findViewById(R.id.bf);
        ViewGroup sound = screen.findViewById(R.id.gt);
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.b8).getVisibility());
        ImageView soundIcon = (ImageView) sound.getChildAt(0);
        // The sound toggle works before the player exists: the first tap only swaps the icon, and
        // the volume is applied when the player is prepared.
        sound.performClick();
        assertEquals(R.drawable.d6, shadowOf(soundIcon.getDrawable()).getCreatedFromResId());
        MediaPlayer player = new MediaPlayer();
        // The prepared listener the VideoView holds is called by hand with a fresh MediaPlayer,
        // which is how the screen gets a player to set the volume on; after the first tap that
        // volume is 0.5.
        shadowOf(video).getOnPreparedListener().onPrepared(player);
        assertEquals(0.5f, shadowOf(player).getLeftVolume(), 0f);
        // The second tap acts on the prepared player directly and sets its volume to 0.
        sound.performClick();
        assertEquals(R.drawable.d4, shadowOf(soundIcon.getDrawable()).getCreatedFromResId());
        assertEquals(0f, shadowOf(player).getLeftVolume(), 0f);

        long now = SystemClock.uptimeMillis();
        // A touch down at point (1, 1) using the current uptime for both down and event time; the
        // screen reacts by making another view visible and hiding the sound toggle.
        video.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.hr).getVisibility());
        assertEquals(View.INVISIBLE, sound.getVisibility());
    }

    @Test
    public void darkModeColoursTheAdCardFromTheColourTheme() {
        // Theme mode and colour theme are written before the screen starts, since the screen reads
        // them while being created.
        prefs.edit().putString("theme_mode", "dark").putString("color_theme", ColorTheme.SEA_GREEN.name()).commit();
        cacheHouseAd(imageHouseAd(), 3);
        InterstitialAdActivity screen = startAd(InterstitialAdActivity.class, 3);
        // scaled gives the expected colours from SEA_GREEN in HSV: the card's state 0 uses
        // saturation times 0.9 and value times 0.7, while the second view's two states use 0.7/0.9
        // and 0.9/0.7; a value of 0.8 times 0.7 gives 0.56.
        assertEquals(scaled(0.9f, 0.7f), stateColor(screen.findViewById(R.id.b4), 0));
        assertEquals(scaled(0.7f, 0.9f), stateColor(screen.findViewById(R.id.cz), 0));
        assertEquals(scaled(0.9f, 0.7f), stateColor(screen.findViewById(R.id.cz), 1));
    }

    @Test
    public void mopubNativeInterstitialRendersCountsAndClosesWithItsScreen() {
        MainActivity main = start(MainActivity.class);
        // The MoPub screen is started from the intent the main screen's interstitial helper
        // launched, so it gets whatever extras that helper set rather than an id from this test.
        MoPubInterstitialAdActivity screen = start(showHelperAd(main), MoPubInterstitialAdActivity.class);
        assertEquals("Test ad", text(screen.findViewById(R.id.b4), R.id.be));
        assertImpression("mopub", 1);
        // Closing the MoPub screen also finishes the main screen that opened it and empties
        // MoPubAdCache.
        screen.findViewById(R.id.cz).performClick();
        assertClosed(screen, main);

        // A new main screen is needed because the first one is already finishing; this pass closes
        // through back instead of the close view.
        MainActivity other = start(MainActivity.class);
        MoPubInterstitialAdActivity backed = start(showHelperAd(other), MoPubInterstitialAdActivity.class);
        backed.onBackPressed();
        assertClosed(backed, other);
    }

    @Test
    public void admobAdIsBoundAndClosedByItsButtonOrBack() {
        ColorDrawable icon = new ColorDrawable(Color.RED);
        UnifiedNativeAd ad = cacheAdmobAd(new UnifiedNativeAd("Headline", "Body", "Install", icon), 5);
        // cacheAdmobAd does not hand back its listener, so it is read back from the cache under
        // the same id.
        RecordingListener listener = (RecordingListener) AdmobAdCache.getListeners().get(5);
        AdmobInterstitialAdActivity screen = startAd(AdmobInterstitialAdActivity.class, 5);
        View root = screen.findViewById(android.R.id.content);
        assertEquals("Headline", text(root, R.id.ad_title_textview));
        assertEquals("Body", text(root, R.id.ad_description_textview));
        assertEquals("Install", text(root, R.id.ad_button));
        assertSame(icon, ((ImageView) screen.findViewById(R.id.ad_icon_imageview)).getDrawable());
        screen.findViewById(R.id.close_view).performClick();
        assertEquals(1, listener.dismissed);
        // Closing destroys the AdMob ad and removes both its holder and its listener from
        // AdmobAdCache.
        assertTrue(ad.isDestroyed() && screen.isFinishing() && AdmobAdCache.getAds().isEmpty()
                && AdmobAdCache.getListeners().isEmpty());

        // The second ad has a null icon, so binding must also work when there is no icon drawable.
        UnifiedNativeAd backed = cacheAdmobAd(new UnifiedNativeAd("Other", "Body", "Install", null), 6);
        AdmobInterstitialAdActivity backedScreen = startAd(AdmobInterstitialAdActivity.class, 6);
        backedScreen.onBackPressed();
        assertTrue(backed.isDestroyed() && backedScreen.isFinishing() && AdmobAdCache.getAds().isEmpty());
    }

    @Test
    public void facebookAdIsBoundAndClosedByItsButtonOrBack() {
        Bitmap icon = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        RecordingListener listener = cacheFacebookAd(7, icon);
        FacebookInterstitialAdActivity screen = startAd(FacebookInterstitialAdActivity.class, 7);
        View root = screen.findViewById(android.R.id.content);
        assertEquals("Title", text(root, R.id.ad_title_textview));
        assertEquals("Body", text(root, R.id.ad_description_textview));
        assertEquals("Install", text(root, R.id.ad_button));
        assertSame(icon, ((BitmapDrawable) ((ImageView) screen.findViewById(R.id.ad_icon_imageview)).getDrawable()).getBitmap());
        // The ad choices container must end up holding exactly one child after binding.
        assertEquals(1, ((ViewGroup) screen.findViewById(R.id.ad_choices_relativelayout)).getChildCount());
        screen.findViewById(R.id.close_view).performClick();
        assertEquals(1, listener.dismissed);
        assertTrue(screen.isFinishing() && FacebookAdCache.getAds().isEmpty() && FacebookAdCache.getListeners().isEmpty());

        // The same bitmap can be reused because the first ad was already removed from
        // FacebookAdCache when its screen closed.
        RecordingListener backedListener = cacheFacebookAd(8, icon);
        FacebookInterstitialAdActivity backed = startAd(FacebookInterstitialAdActivity.class, 8);
        backed.onBackPressed();
        assertEquals(1, backedListener.dismissed);
        assertTrue(backed.isFinishing() && FacebookAdCache.getAds().isEmpty());
    }

    /**
     * Both an icon and an image are set, which makes the screen show the image and keep the video
     * view invisible.
     */
    private static HouseAd imageHouseAd() {
        HouseAd ad = houseAd("House");
        ad.icon = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        ad.image = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        return ad;
    }

    /**
     * Ad and listener are stored under the same id in the two NativeAdCache maps, which is where
     * the screen looks up both of them.
     */
    private static RecordingListener cacheHouseAd(final HouseAd ad, final int id) {
        RecordingListener listener = new RecordingListener();
        NativeAdCache.getAds().put(id, ad);
        NativeAdCache.getCallbacks().put(id, listener);
        return listener;
    }

    /**
     * Returns the ad rather than the listener so callers can check isDestroyed afterwards.
     */
    private static UnifiedNativeAd cacheAdmobAd(final UnifiedNativeAd ad, final int id) {
        AdmobAdHolder holder = new AdmobAdHolder();
        holder.nativeAd = ad;
        AdmobAdCache.getAds().put(id, holder);
        AdmobAdCache.getListeners().put(id, new RecordingListener());
        return ad;
    }

    private static RecordingListener cacheFacebookAd(final int id, final Bitmap icon) {
        RecordingListener listener = new RecordingListener();
        FacebookAdCache.getAds().put(id, new NativeAd("Title", "Body", "Install", new NativeAd.Image(icon)));
        FacebookAdCache.getListeners().put(id, listener);
        return listener;
    }

    private static Intent showHelperAd(final MainActivity main) {
        // show() must report success; if it started no activity, the returned intent would be null
        // and the later start would have nothing to use.
        assertTrue(main.interstitialHelper.show());
        return shadowOf(main).getNextStartedActivity();
    }

    private static void assertClosed(final Activity screen, final MainActivity main) {
        assertTrue(screen.isFinishing() && main.isFinishing());
        assertTrue(MoPubAdCache.getAds().isEmpty() && MoPubAdCache.getCallbacks().isEmpty());
    }

    /**
     * Requires that exactly one impression exists overall, so it fails if a showing was recorded
     * under another format or network; count is the number of showings merged into that entry.
     */
    private static void assertImpression(final String network, final int count) {
        assertEquals(1, AppState.getImpressions().size());
        AdImpression impression = AppState.getImpressions().get(0);
        assertEquals("native_interstitial", impression.format);
        assertEquals(network, impression.network);
        assertEquals(count, impression.count);
    }

    /**
     * Scales the saturation and value of SEA_GREEN's HSV form by the given factors and converts
     * back, e.g. saturation 0.6 times 0.9 becomes 0.54.
     */
    private static int scaled(final float saturation, final float value) {
        float[] hsv = UiUtils.toHsv(ColorTheme.SEA_GREEN.getColor());
        hsv[1] *= saturation;
        hsv[2] *= value;
        return Color.HSVToColor(hsv);
    }
}
