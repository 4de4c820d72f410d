/*
 * Gathers static helpers for the ad flow and colours. loadNativeAds makes one MoPub native request
 * per call and pushes either the loaded ad or, after a failure, a house ad from HouseAdLoader onto
 * AppState's native ad queue, each stamped with its load time. createRenderer is shared with
 * InterstitialHelper so both bind the same layout, and getAdNetwork maps a loaded ad back to a
 * network by its renderer's class.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.ViewGroup;

import com.mopub.mobileads.MoPubInterstitial;
import com.mopub.nativeads.FacebookAdRenderer;
import com.mopub.nativeads.GooglePlayServicesAdRenderer;
import com.mopub.nativeads.MoPubAdRenderer;
import com.mopub.nativeads.MoPubNative;
import com.mopub.nativeads.MoPubStaticNativeAdRenderer;
import com.mopub.nativeads.NativeAd;
import com.mopub.nativeads.NativeErrorCode;
import com.mopub.nativeads.PangleAdRenderer;
import com.mopub.nativeads.ViewBinder;

import app.callback.ResultCallback;
import app.model.AppState;
import app.model.HouseAd;
import app.model.NativeAdEntry;
import app.type.AdNetwork;
import app.type.ColorTheme;
import app.type.ThemeMode;

import org.renvotra.quickeycalculator.R;

public final class AppUtils {

    /**
     * Bound to the main looper, so schedule runs every Runnable on the UI thread whichever thread
     * calls it.
     */
    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    private AppUtils() {
    }

    /**
     * Makes the activity the current one before its theme and content are set up.
     */
    public static void prepareActivity(final Activity activity) {
        AppState.setCurrentActivity(activity);
    }

    /**
     * Only a purchase would store this flag; nothing in this app sets it.
     */
    public static boolean isPremium() {
        return PreferenceManager.getDefaultSharedPreferences(AppState.getContext())
                .getBoolean("premium", false);
    }

    public static boolean canShowNativeAds(final Context context) {
        return !isPremium();
    }

    public static void schedule(final Runnable runnable, final long delayMillis) {
        // The delay is in milliseconds; no handle is returned, so a scheduled runnable cannot be
        // removed through this class.
        MAIN_HANDLER.postDelayed(runnable, delayMillis);
    }

    /**
     * Tops the native ad queue up by one ad: a network ad, or a house ad when none could be had.
     */
    public static void loadNativeAds(final ViewGroup container) {
        // The container is only used for its context; nothing is drawn into it here.
        MoPubNative moPubNative = new MoPubNative(container.getContext(), "YOUR_MOPUB_NATIVE_AD_UNIT_ID",
                new MoPubNative.MoPubNativeNetworkListener() {
                    @Override
                    public void onNativeLoad(NativeAd nativeAd) {
                        // Stamped with the load time in epoch milliseconds, kept as
                        // NativeAdEntry.loadTime.
                        AppState.getNativeAdQueue().add(new NativeAdEntry(nativeAd, System.currentTimeMillis()));
                    }

                    @Override
                    public void onNativeFail(NativeErrorCode errorCode) {
                        // Any network failure falls back to the next house ad in HouseAdLoader's
                        // rotation, which is read synchronously.
                        HouseAdLoader.load(new ResultCallback<HouseAd>() {
                            @Override
                            public void onResult(HouseAd houseAd) {
                                AppState.getNativeAdQueue().add(new NativeAdEntry(houseAd, System.currentTimeMillis()));
                            }
                        }, container.getContext());
                    }
                });
        // The renderer goes in before makeRequest, so it is registered by the time an ad comes
        // back.
        moPubNative.registerAdRenderer(createRenderer());
        moPubNative.makeRequest();
    }

    /**
     * The renderer for layout az, which every native ad view of the app binds.
     */
    static MoPubStaticNativeAdRenderer createRenderer() {
        // Package-private so InterstitialHelper registers the same binding; the title, text, icon
        // and call-to-action ids match those NativeAdViewHolder looks up.
        return new MoPubStaticNativeAdRenderer(new ViewBinder.Builder(R.layout.az)
                .mainImageId(R.id.b8)
                .iconImageId(R.id.b7)
                .titleId(R.id.be)
                .textId(R.id.b5)
                .callToActionId(R.id.b1)
                .build());
    }

    /**
     * MoPub does not tell which network filled an interstitial.
     */
    public static AdNetwork getAdNetwork(final MoPubInterstitial interstitial) {
        return AdNetwork.MoPub;
    }

    public static AdNetwork getAdNetwork(final NativeAd nativeAd) {
        // Renderer classes are tested one by one; any other renderer, including the static one
        // from createRenderer, counts as MoPub.
        MoPubAdRenderer renderer = nativeAd.getMoPubAdRenderer();
        if (renderer instanceof FacebookAdRenderer) {
            return AdNetwork.Facebook;
        } else if (renderer instanceof GooglePlayServicesAdRenderer) {
            return AdNetwork.AdMob;
        } else if (renderer instanceof PangleAdRenderer) {
            return AdNetwork.Pangle;
        }
        return AdNetwork.MoPub;
    }

    public static int getButtonTextColor(final Context context) {
        // Reads the stored mode, not the accent: #5D5D5D for light mode, white for dark or any
        // other stored value.
        return ThemeMode.LIGHT.value().equals(AppState.getSettings().themeMode)
                ? Color.parseColor("#5D5D5D") : Color.parseColor("#FFFFFF");
    }

    public static int getTextColor(final ColorTheme theme, final Context context) {
        // Example: SKY_BLUE is in the light list, giving #5D5D5D; DEFAULT is not, giving white.
        return AppState.getLightThemes().contains(theme)
                ? Color.parseColor("#5D5D5D") : Color.parseColor("#FFFFFF");
    }

    public static Drawable getStateDrawable(final StateListDrawable drawable, final int index) {
        return drawable.getStateDrawable(index);
    }
}
