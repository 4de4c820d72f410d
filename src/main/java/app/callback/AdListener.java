/*
 * InterstitialHelper reports through these callbacks; onAdFailed gets NO_FILL when not even a
 * house ad loads.
 */
package app.callback;

import com.mopub.mobileads.MoPubErrorCode;

/**
 * Events of an interstitial ad.
 */
public interface AdListener {
    void onAdFailed(MoPubErrorCode errorCode);

    void onAdLoaded();

    void onAdClicked();

    void onAdShown();

    void onAdDismissed();
}
