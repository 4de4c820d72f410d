/*
 * Robolectric tests for the app's secondary screens. They check each screen's header, meaning its
 * title, icon and grey tint, and its native ad container, which is filled from the entry kept in
 * AppState. Most tests start MainActivity first so that an ad entry is stored, then start a
 * screen, run the looper once with idle, and read the container. The helpers start, idle, text,
 * tint, setOffline, prefs and GREY are inherited from AppTestBase.
 */
package org.renvotra.quickeycalculator.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;

import app.model.AppState;
import app.model.NativeAdEntry;

import org.junit.Test;
import org.renvotra.quickeycalculator.R;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

public class SecondaryScreensTest extends AppTestBase {

    @Test
    public void eachScreenShowsItsTitleAndIconInTheThemeColours() {
        assertHeader(start(ArchiveActivity.class), "Archive", R.drawable.f5);
        assertHeader(start(SettingsActivity.class), "Settings", R.drawable.gf);
        assertHeader(start(PremiumActivity.class), "Premium", R.drawable.g4);
        assertHeader(start(MoreAppsActivity.class), "More apps", R.drawable.fz);
        // The history screen expects an empty title and a platform drawable as its icon.
        assertHeader(start(HistoryActivity.class), "", android.R.drawable.ic_menu_recent_history);
    }

    @Test
    public void archiveShowsTheStoredNativeAdAndRequestsTheNext() {
        start(MainActivity.class);
        NativeAdEntry stored = AppState.getNativeAd();
        assertNotNull(stored.nativeAd);
        ArchiveActivity archive = start(ArchiveActivity.class);
        // Right after start, the stored entry is still the same object; the swap to a new entry is
        // checked only after the looper runs.
        assertSame(stored, AppState.getNativeAd());
        idle(1);
        assertEquals("Test ad", text(archive.adContainer, R.id.be));
        int width = archive.getResources().getDisplayMetrics().widthPixels;
        // The container height is three quarters of the screen width, cast to int; for example, a
        // width of 320 gives 240.
        assertEquals((int) (width * 0.75f), archive.adContainer.getLayoutParams().height);
        assertNotNull(AppState.getNativeAd());
        assertNotSame(stored, AppState.getNativeAd());
    }

    @Test
    public void offlineTheHouseAdsAreShownInTurn() {
        // While offline, the stored entry carries a house ad, which the test reads through
        // houseAd.title.
        setOffline();
        start(MainActivity.class);
        String first = AppState.getNativeAd().houseAd.title;
        HistoryActivity history = start(HistoryActivity.class);
        idle(1);
        assertEquals(first, text(history.adContainer, R.id.be));
        // Clicking the ad must start an activity with a market URI and move the stored entry on to
        // a different house ad.
        history.adContainer.getChildAt(0).performClick();
        assertEquals("market", shadowOf(history).getNextStartedActivity().getData().getScheme());
        assertNotEquals(first, AppState.getNativeAd().houseAd.title);
    }

    @Test
    public void premiumOrNoLoadedAdLeavesTheContainerEmpty() {
        // No MainActivity has started yet, so no ad is stored and the container stays empty.
        ArchiveActivity empty = start(ArchiveActivity.class);
        idle(1);
        assertEquals(0, empty.adContainer.getChildCount());
        start(MainActivity.class);
        // The premium flag is set after an ad was stored, so the second empty container is caused
        // by premium and not by a missing ad.
        prefs.edit().putBoolean("premium", true).commit();
        ArchiveActivity premium = start(ArchiveActivity.class);
        idle(1);
        assertEquals(0, premium.adContainer.getChildCount());
    }

    @Test
    public void keyboardAndRotationHideAndShowTheBanner() {
        start(MainActivity.class);
        // The controller is kept so that configuration changes can be driven on the same activity
        // later.
        ActivityController<ArchiveActivity> controller = Robolectric.buildActivity(ArchiveActivity.class).setup();
        ArchiveActivity archive = controller.get();
        idle(1);
        View content = archive.findViewById(android.R.id.content);
        int height = content.getHeight();
        // Shrinking the content by 300 pixels and dispatching a global layout acts like a soft
        // keyboard opening, which must hide the banner.
        content.layout(content.getLeft(), content.getTop(), content.getRight(), content.getTop() + height - 300);
        content.getViewTreeObserver().dispatchOnGlobalLayout();
        assertEquals(View.GONE, archive.adContainer.getVisibility());
        content.layout(content.getLeft(), content.getTop(), content.getRight(), content.getTop() + height);
        content.getViewTreeObserver().dispatchOnGlobalLayout();
        idle(1);
        assertEquals(View.VISIBLE, archive.adContainer.getVisibility());

        // Switching to landscape hides the banner, and switching back to portrait shows it again.
        RuntimeEnvironment.setQualifiers("+land");
        controller.configurationChange();
        assertEquals(View.GONE, archive.adContainer.getVisibility());
        RuntimeEnvironment.setQualifiers("+port");
        controller.configurationChange();
        assertEquals(View.VISIBLE, archive.adContainer.getVisibility());
    }

    private static void assertHeader(final MyActivity screen, final String title, final int icon) {
        assertEquals(title, text(screen, R.id.kr));
        // The title is outside the panel: it keeps the mode's own text colour.
        assertEquals(new android.widget.TextView(screen).getCurrentTextColor(),
                ((android.widget.TextView) screen.findViewById(R.id.kr)).getCurrentTextColor());
        ImageView iconView = screen.findViewById(R.id.fb);
        // getCreatedFromResId is Robolectric's record of the resource id the drawable was loaded
        // from.
        assertEquals(icon, shadowOf(iconView.getDrawable()).getCreatedFromResId());
        assertEquals(tint(GREY), iconView.getDrawable().getColorFilter());
    }

    private static String text(final MyActivity screen, final int id) {
        // The search starts at android.R.id.content, so it covers only the activity's own layout.
        return text(screen.findViewById(android.R.id.content), id);
    }
}
