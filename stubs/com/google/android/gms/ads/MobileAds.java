// Stand-in for the Google Mobile Ads SDK (not served by any registry here): only the members this app calls.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

/** Entry point of the Google Mobile Ads SDK. */
public class MobileAds {

    /** Posts {@code listener.onInitializationComplete} to the main looper. */
    public static void initialize(Context context, final OnInitializationCompleteListener listener) {
        // Starts nothing, unlike the SDK; only calls back.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onInitializationComplete(new InitializationStatus());
            }
        });
    }
}
