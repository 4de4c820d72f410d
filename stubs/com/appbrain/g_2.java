// Stand-in for the AppBrain ad SDK (not served by any registry here): only the members this app calls.
package com.appbrain;

import android.content.Context;

/** AppBrain's start-up, kept under its obfuscated name. */
public class g_2 {

    /** Does nothing in the stand-in. */
    public static void a(Context context) {
    }
}
