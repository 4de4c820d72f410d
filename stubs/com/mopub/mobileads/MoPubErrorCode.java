// Stand-in for the MoPub ad SDK (not served by any registry here): only the members this app calls.
package com.mopub.mobileads;

/** Why an ad failed. */
public enum MoPubErrorCode {
    /**
     * The SDK has many more codes.
     */
    NO_FILL,
    NO_CONNECTION
}
