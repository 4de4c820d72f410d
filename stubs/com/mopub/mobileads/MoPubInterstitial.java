// Stand-in for the MoPub ad SDK (not served by any registry here): only the members this app calls.
package com.mopub.mobileads;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import java.util.Map;

/** A full-screen ad. */
public class MoPubInterstitial {

    private final Activity activity;
    private final String adUnitId;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Map<String, Object> localExtras;
    private InterstitialAdListener listener;
    private boolean ready;

    public MoPubInterstitial(Activity activity, String adUnitId) {
        this.activity = activity;
        this.adUnitId = adUnitId;
    }

    /** Keeps extras for the mediated networks. */
    public void setLocalExtras(Map<String, Object> localExtras) {
        this.localExtras = localExtras;
    }

    /** Sets the listener; null skips callbacks. */
    public void setInterstitialAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    /** Loads the ad: fails with NO_CONNECTION when offline, else becomes ready. */
    public void load() {
        // Only connectivity is checked; the SDK requests an ad and may fail otherwise, such as
        // with NO_FILL.
        ConnectivityManager cm =
                (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onInterstitialFailed(MoPubInterstitial.this,
                                MoPubErrorCode.NO_CONNECTION);
                    }
                }
            });
            return;
        }
        ready = true;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onInterstitialLoaded(MoPubInterstitial.this);
                }
            }
        });
    }

    /** Whether a loaded ad waits to be shown. */
    public boolean isReady() {
        return ready;
    }

    /** Shows the ad (posts shown, then dismissed); false when not ready. */
    public boolean show() {
        if (!ready) {
            return false;
        }
        ready = false;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onInterstitialShown(MoPubInterstitial.this);
                }
            }
        });
        // Dismissed follows at once; the SDK waits for the user to close the ad.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onInterstitialDismissed(MoPubInterstitial.this);
                }
            }
        });
        return true;
    }

    /** Told about the interstitial's life. */
    public interface InterstitialAdListener {
        void onInterstitialLoaded(MoPubInterstitial i);

        void onInterstitialFailed(MoPubInterstitial i, MoPubErrorCode errorCode);

        void onInterstitialShown(MoPubInterstitial i);

        void onInterstitialClicked(MoPubInterstitial i);

        void onInterstitialDismissed(MoPubInterstitial i);
    }
}
