/*
 * Shows a MoPub native ad from MoPubAdCache in the same centered square card as the house ad
 * screen, with the same theming, impression counting and load timeout. onCreate looks up the ad by
 * the int extra id and finishes if none is cached. It counts the impression under the network that
 * AppUtils.getAdNetwork derives from the ad, and leaves through dismissAd if loading started too
 * long ago. Otherwise the MoPub SDK draws the ad into adLayout, and closing or pressing back
 * notifies the listener and removes the ad and its callback from the cache.
 */
package org.renvotra.quickeycalculator.activity;

import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.mopub.nativeads.NativeAd;

import app.callback.AdListener;
import app.model.AdImpression;
import app.model.AppState;
import app.type.AdNetwork;
import app.type.AdFormat;
import app.type.ColorTheme;
import app.type.ThemeMode;
import app.util.AppUtils;
import app.util.MoPubAdCache;
import app.util.UiUtils;

import org.renvotra.quickeycalculator.R;

public class MoPubInterstitialAdActivity extends MyActivity {

    ViewGroup closeView;
    ImageView closeIcon;
    RelativeLayout adLayout;

    Button ctaButton;
    NativeAd nativeAd;

    int adId;
    AdListener adListener;

    /**
     * Shared by back, the close view and the timeout. The listener is notified before the cache
     * entries are removed so it still sees the ad id in use, and removal keeps the same id from
     * being shown again.
     */
    private void dismissAd() {
        if(adListener != null) {
            adListener.onAdDismissed();
        }
        MoPubAdCache.getAds().remove(adId);
        MoPubAdCache.getCallbacks().remove(adId);
        finish();
    }

    @Override
    public void onBackPressed() {
        dismissAd();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(ThemeMode.LIGHT.value().equals(AppState.getSettings().themeMode)) {
            setTheme(R.style.jy);
        } else if(ThemeMode.DARK.value().equals(AppState.getSettings().themeMode)) {
            setTheme(R.style.jx);
        }

        RelativeLayout rootLayout = new RelativeLayout(this);
        LayoutInflater inflater = LayoutInflater.from(this);
        View inlineView = inflater.inflate(R.layout.az, null);

        int screenWidth = UiUtils.getDisplayMetrics().widthPixels;
        int screenHeight = UiUtils.getDisplayMetrics().heightPixels;
        double side;
        if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            side = screenHeight;
        } else {
            side = screenWidth;
        }

        // The card side is 99% of the shorter screen side. For example, a 1080 px landscape height
        // gives 1069 x 1069.
        int width = (int) (0.99 * side);
        int height = width;

        RelativeLayout.LayoutParams layoutParams =
                new RelativeLayout.LayoutParams(width, height);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        rootLayout.addView(inlineView, layoutParams);
        setContentView(rootLayout);

        initContent();

        // Children 0 and 1 of the StateListDrawable backgrounds are cast to GradientDrawable, so
        // the layout must keep those shapes at those indexes.
        GradientDrawable adBackground = (GradientDrawable) AppUtils.getStateDrawable((StateListDrawable) adLayout.getBackground(), 0);
        GradientDrawable closeBackground = (GradientDrawable) AppUtils.getStateDrawable((StateListDrawable) closeView.getBackground(), 0);
        GradientDrawable closePressedBackground = (GradientDrawable) AppUtils.getStateDrawable((StateListDrawable) closeView.getBackground(), 1);

        if(ThemeMode.LIGHT.value().equals(AppState.getSettings().themeMode)) {
            adBackground.setStroke((int) UiUtils.dpToPx(2f, this), AppState.getTheme().getColor());
            closePressedBackground.setStroke((int) UiUtils.dpToPx(2f, this), AppState.getTheme().getColor());
        } else if(ThemeMode.DARK.value().equals(AppState.getSettings().themeMode) && !ColorTheme.DEFAULT.equals(AppState.getTheme())) {
            float[] hsv = UiUtils.toHsv(AppState.getTheme().getColor());
            hsv[1] *= 0.9f;
            hsv[2] *= 0.7f;
            int darkColor = Color.HSVToColor(hsv);
            float[] hsv1 = UiUtils.toHsv(AppState.getTheme().getColor());
            hsv1[1] *= 0.7f;
            hsv1[2] *= 0.9f;
            int contrastColor = Color.HSVToColor(hsv1);
            adBackground.setColor(darkColor);
            closePressedBackground.setColor(darkColor);
            closeBackground.setColor(contrastColor);
        }

        if(ThemeMode.LIGHT.value().equals(AppState.getSettings().themeMode)) {
            closeIcon.setColorFilter(Color.parseColor("#5D5D5D"), PorterDuff.Mode.SRC_ATOP);
            ctaButton.setTextColor(AppUtils.getTextColor(AppState.getTheme(), this));
        } else if(ThemeMode.DARK.value().equals(AppState.getSettings().themeMode)) {
            closeIcon.setColorFilter(Color.parseColor("#FFFFFF"), PorterDuff.Mode.SRC_ATOP);
        }

        adId = getIntent().getIntExtra("iagi", -1);
        this.nativeAd = (NativeAd) MoPubAdCache.getAds().get(adId);
        // The return is needed because finish does not end onCreate.
        if(this.nativeAd == null) {
            finish();
            return;
        }

        // Unlike house ads, the network recorded here depends on the ad, so each network gets its
        // own counter for this format.
        AdNetwork network = AppUtils.getAdNetwork(this.nativeAd);
        AdImpression targetAdStat = null;
        for(AdImpression lookup : AppState.getImpressions()) {
            if(network.value().equals(lookup.network) && AdFormat.NativeInterstitial.value().equals(lookup.format)) {
                targetAdStat = lookup;
                break;
            }
        }

        if (targetAdStat != null) {
            targetAdStat.count++;
        } else {
            targetAdStat = new AdImpression();
            targetAdStat.format = AdFormat.NativeInterstitial.value();
            targetAdStat.network = network.value();
            targetAdStat.count = 1;
            AppState.getImpressions().add(targetAdStat);
        }

        // Read before the timeout check so a late dismissal still notifies the listener.
        adListener = (AdListener) MoPubAdCache.getCallbacks().get(adId);
        // Too much time has passed since loading: remember it and close the ad
        if(AppState.getLoadStartTime() != -1 && System.currentTimeMillis() - AppState.getLoadStartTime() > 2700) {
            // commit writes the flag synchronously before the screen closes.
            PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("dnsaapohb", true).commit();
            dismissAd();
            return;
        }

        closeView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dismissAd();
            }
        });

        // Clears any earlier binding on adLayout, renders the ad into it, then prepares it with
        // the SDK. The ad must render into the view before it is prepared.
        this.nativeAd.clear(adLayout);
        this.nativeAd.renderAdView(adLayout);
        this.nativeAd.prepare(adLayout);
    }

    @Override
    protected void initContent() {
        closeView = findViewById(R.id.cz);
        closeIcon = (ImageView) closeView.getChildAt(0);
        adLayout = findViewById(R.id.b4);
        ctaButton = findViewById(R.id.b1);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

}
