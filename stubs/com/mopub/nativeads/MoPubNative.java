// Stand-in for the MoPub ad SDK (not served by any registry here): only the members this app calls.
package com.mopub.nativeads;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

/** Requests native ads. */
public class MoPubNative {

    private final Context context;
    private final String adUnitId;
    private final MoPubNativeNetworkListener listener;
    private MoPubAdRenderer renderer;

    public MoPubNative(Context context, String adUnitId, MoPubNativeNetworkListener listener) {
        this.context = context;
        this.adUnitId = adUnitId;
        this.listener = listener;
    }

    /** Registers a renderer; the last one registered renders the ads. */
    public void registerAdRenderer(MoPubAdRenderer renderer) {
        this.renderer = renderer;
    }

    /** Posts one test ad, or a failure when offline or with no renderer. */
    public void makeRequest() {
        Handler handler = new Handler(Looper.getMainLooper());
        ConnectivityManager cm =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        boolean offline = info == null || !info.isConnected();
        if (offline || renderer == null) {
            final NativeErrorCode errorCode =
                    offline ? NativeErrorCode.CONNECTION_ERROR : NativeErrorCode.NETWORK_NO_FILL;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onNativeFail(errorCode);
                }
            });
            return;
        }
        // MoPub fetches an ad for adUnitId from its server; this stub sends no request and always
        // gives this fixed ad.
        final NativeAd ad = new NativeAd(renderer, "Test ad", "A test ad from the MoPub stand-in",
                "Learn more");
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onNativeLoad(ad);
            }
        });
    }

    /** Told how a request went. */
    public interface MoPubNativeNetworkListener {
        void onNativeLoad(NativeAd nativeAd);

        void onNativeFail(NativeErrorCode errorCode);
    }
}
