// Stand-in for the Facebook Audience Network ad SDK (not served by any registry here): only the members this app calls.
package com.facebook.ads;

/** Told about an ad's life; a, b and c keep the SDK's obfuscated names. */
public interface AdListener {
    void onError(Ad ad, AdError adError);

    void a(Ad ad);

    void b(Ad ad);

    void c(Ad ad);
}
