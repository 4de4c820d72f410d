// Stand-in for the Google Mobile Ads SDK (not served by any registry here): only the members this app calls.
package com.google.android.gms.ads.initialization;

/** How initialisation went. */
public class InitializationStatus {
}
