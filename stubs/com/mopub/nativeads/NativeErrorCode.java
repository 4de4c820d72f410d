// Stand-in for the MoPub ad SDK (not served by any registry here): only the members this app calls.
package com.mopub.nativeads;

/** Why a native ad request failed. */
public enum NativeErrorCode {
    NETWORK_NO_FILL,
    CONNECTION_ERROR
}
