// Stand-in for the MoPub ad SDK (not served by any registry here): only the members this app calls.
package com.mopub.mobileads;

import org.json.JSONObject;

/** Holds the GDPR consent handed to the InMobi adapter. */
public class InMobiGDPR {

    private static JSONObject consentDictionary;

    /** Keeps the consent. */
    public static void setGDPRConsentDictionary(JSONObject consent) {
        consentDictionary = consent;
    }

    /** Returns the consent that was kept (for a test to read). */
    public static JSONObject getGDPRConsentDictionary() {
        return consentDictionary;
    }
}
