// Stand-in for the InMobi ad SDK (not served by any registry here): only the members this app calls.
package com.inmobi.sdk;

import android.content.Context;

import org.json.JSONObject;

/** Entry point of the InMobi SDK. */
public class InMobiSdk {

    /** Does nothing in the stand-in. */
    public static void init(Context context, String accountId, JSONObject consentObject,
            Object initializationListener) {
    }
}
