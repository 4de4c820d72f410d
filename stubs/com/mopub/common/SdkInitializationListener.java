// Stand-in for the MoPub ad SDK (not served by any registry here): only the members this app calls.
package com.mopub.common;

/** Told when {@link MoPub#initializeSdk} has finished. */
public interface SdkInitializationListener {
    void onInitializationFinished();
}
