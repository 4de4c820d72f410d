// Stand-in for the MoPub ad SDK (not served by any registry here): only the members this app calls.
package com.mopub.common;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/** Entry point of the MoPub SDK. */
public class MoPub {

    private static boolean canCollectPersonalInformation = false;

    /** Posts {@code listener.onInitializationFinished()} to the main looper. */
    public static void initializeSdk(Context context, SdkConfiguration configuration,
            final SdkInitializationListener listener) {
        // Initialises no network; the SDK starts the adapters before calling back.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onInitializationFinished();
            }
        });
    }

    /** Whether consent to collect personal information was given (false by default). */
    public static boolean canCollectPersonalInformation() {
        return canCollectPersonalInformation;
    }

    /** Sets the consent flag; only tests call this. */
    public static void setCanCollectPersonalInformation(boolean canCollect) {
        canCollectPersonalInformation = canCollect;
    }
}
