package app.util;

import android.app.Activity;
import android.content.Intent;

import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.nativeads.MoPubNative;
import com.mopub.nativeads.NativeAd;
import com.mopub.nativeads.NativeErrorCode;

import app.callback.AdListener;
import app.callback.ResultCallback;
import app.model.AppState;
import app.model.HouseAd;

import org.renvotra.quickeycalculator.activity.InterstitialAdActivity;
import org.renvotra.quickeycalculator.activity.MoPubInterstitialAdActivity;

/**
 * A full-screen native ad: a MoPub native ad, or a house ad when none could be loaded. It is
 * loaded as soon as the helper is made and shown in its own screen.
 */
public class InterstitialHelper {

    /**
     * Shared by all helpers, so each show gets a fresh cache key; it is never reset.
     */
    private static int lastAdId = 0;

    private final AdListener listener;
    private final Activity activity;
    private NativeAd nativeAd;
    private HouseAd houseAd;

    public InterstitialHelper(final String adUnitId, final AdListener listener, final Activity activity) {
        this.listener = listener;
        this.activity = activity;
        MoPubNative moPubNative = new MoPubNative(activity, adUnitId,
                new MoPubNative.MoPubNativeNetworkListener() {
                    @Override
                    public void onNativeLoad(NativeAd ad) {
                        // A network ad takes priority in show() over any house ad.
                        nativeAd = ad;
                        listener.onAdLoaded();
                    }

                    @Override
                    public void onNativeFail(NativeErrorCode errorCode) {
                        HouseAdLoader.load(new ResultCallback<HouseAd>() {
                            @Override
                            public void onResult(HouseAd ad) {
                                // Stored even when null, so show() then returns false.
                                houseAd = ad;
                                if (null == ad) {
                                    listener.onAdFailed(MoPubErrorCode.NO_FILL);
                                } else {
                                    listener.onAdLoaded();
                                }
                            }
                        }, activity);
                    }
                });
        moPubNative.registerAdRenderer(AppUtils.createRenderer());
        moPubNative.makeRequest();
    }

    /**
     * Opens the loaded ad in its screen, which finds it and the listener in the cache by the
     * "iagi" extra.
     *
     * @return false when no ad is loaded yet
     */
    public boolean show() {
        // Pre-increment, so ids start at 1.
        final int adId = ++lastAdId;
        final Intent intent;
        if (null != nativeAd) {
            // The ad and its listener go under the same id, so the ad screen can find both.
            MoPubAdCache.getAds().put(adId, nativeAd);
            MoPubAdCache.getCallbacks().put(adId, listener);
            intent = new Intent(activity, MoPubInterstitialAdActivity.class);
        } else if (null != houseAd) {
            NativeAdCache.getAds().put(adId, houseAd);
            NativeAdCache.getCallbacks().put(adId, listener);
            intent = new Intent(activity, InterstitialAdActivity.class);
        } else {
            // When no ad is loaded, nothing is cached, but the id is still spent.
            return false;
        }
        // Records when the ad screen is being started.
        AppState.setLoadStartTime(System.currentTimeMillis());
        activity.startActivity(intent.putExtra("iagi", adId));
        return true;
    }
}
