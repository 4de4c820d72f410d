/*
 * Shows a cached Facebook native ad as a centred interstitial over a themed window. onCreate sets
 * the theme and sizes the inflated interstitial_ad layout from the display metrics. It then binds
 * views through initContent, recolours them for the theme mode, and fetches the NativeAd and its
 * callback from FacebookAdCache under the index in the intent. The ad's text and images fill the
 * views, an AdChoicesView is added, and the ad registers the content layout along with five
 * clickable views. The close view and back both notify the listener, remove the index's entries
 * from both cache collections and finish.
 */
package org.renvotra.quickeycalculator.activity;

import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.PorterDuff.Mode;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import app.type.ThemeMode;
import app.util.FacebookAdCache;
import app.util.UiUtils;

import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;

import java.util.ArrayList;
import java.util.List;

import org.renvotra.quickeycalculator.R;

public class FacebookInterstitialAdActivity extends MyActivity {

    int adIndex;
    NativeAd nativeAd;
    app.callback.AdListener listener;

    ViewGroup closeView;
    ImageView closeIcon;
    RelativeLayout adContentLayout, adChoicesLayout;
    ImageView iconView;
    TextView titleView, descriptionView;
    MediaView mediaView;
    Button callToActionButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // If the mode matches neither value, setTheme is not called and the activity keeps the
        // theme it started with.
        if (ThemeMode.LIGHT.value().equals(app.model.AppState.getSettings().themeMode)) {
            setTheme(R.style.jy);
        } else if (ThemeMode.DARK.value().equals(app.model.AppState.getSettings().themeMode)) {
            setTheme(R.style.jx);
        }
        // Has to come before setContentView below, because window features cannot be requested
        // after content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        RelativeLayout mainLayout = new RelativeLayout(this);
        // The null parent leaves sizing and centring to adContentLayoutParams.
        View adContentView = LayoutInflater.from(this).inflate(R.layout.interstitial_ad, null);

        int adWidth;
        int adHeight;

        // Limit the ad width and height to fit on the screen properly
        int obtainedWidth = UiUtils.getDisplayMetrics().widthPixels;
        int obtainedHeight = UiUtils.getDisplayMetrics().heightPixels;

        // Example: a 1080x1920 portrait display gives 972x1186 (1920*0.618=1186.56, truncated by
        // the cast); a 2000x1000 landscape display gives 1236x990.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            adHeight = (int) (obtainedHeight * 0.99);
            adWidth = (int) (obtainedWidth * 0.618);
        } else {
            adHeight = (int) (obtainedHeight * 0.618);
            adWidth = (int) (obtainedWidth * 0.9);
        }

        LayoutParams adContentLayoutParams = new LayoutParams(adWidth, adHeight);
        adContentLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        mainLayout.addView(adContentView, adContentLayoutParams);
        setContentView(mainLayout);

        // Runs after setContentView so its findViewById calls find the inflated views that the
        // recolouring below uses.
        initContent();

        // The ad background comes from adContentLayout. The casts require StateListDrawable
        // backgrounds whose returned entries are GradientDrawables, with entry 0 used as normal
        // and entry 1 as pressed.
        GradientDrawable adBackground = (GradientDrawable) app.util.AppUtils.getStateDrawable((StateListDrawable) adContentLayout.getBackground(), 0);
        GradientDrawable closeBackground = (GradientDrawable) app.util.AppUtils.getStateDrawable((StateListDrawable) closeView.getBackground(), 0);
        GradientDrawable closePressedBackground = (GradientDrawable) app.util.AppUtils.getStateDrawable((StateListDrawable) closeView.getBackground(), 1);

        if (ThemeMode.LIGHT.value().equals(app.model.AppState.getSettings().themeMode)) {
            adBackground.setStroke((int) UiUtils.dpToPx(2.0f, this), app.model.AppState.getTheme().getColor());
            closePressedBackground.setStroke((int) UiUtils.dpToPx(2.0f, this), app.model.AppState.getTheme().getColor());
        } else if (ThemeMode.DARK.value().equals(app.model.AppState.getSettings().themeMode)) {

            // Both shades keep the theme hue. Example: saturation 1.0 and value 1.0 become 0.9/0.7
            // for darkColor and 0.7/0.9 for contrastColor.
            float[] hsv = UiUtils.toHsv(app.model.AppState.getTheme().getColor());
            hsv[1] *= 0.9f;
            hsv[2] *= 0.7f;
            int darkColor = Color.HSVToColor(hsv);

            float[] hsv1 = UiUtils.toHsv(app.model.AppState.getTheme().getColor());
            hsv1[1] *= 0.7f;
            hsv1[2] *= 0.9f;
            int contrastColor = Color.HSVToColor(hsv1);

            adBackground.setColor(darkColor);
            closePressedBackground.setColor(darkColor);
            closeBackground.setColor(contrastColor);
        }

        if (ThemeMode.LIGHT.value().equals(app.model.AppState.getSettings().themeMode)) {
            closeIcon.setColorFilter(Color.parseColor("#5D5D5D"), Mode.SRC_ATOP);
            callToActionButton.setTextColor(app.util.AppUtils.getTextColor(app.model.AppState.getTheme(), this));
        } else if (ThemeMode.DARK.value().equals(app.model.AppState.getSettings().themeMode)) {
            closeIcon.setColorFilter(Color.parseColor("#FFFFFF"), Mode.SRC_ATOP);
        }

        // A missing "iagi" extra gives -1, and the lookup then finds an ad only if one was stored
        // under -1.
        adIndex = getIntent().getIntExtra("iagi", -1);
        // The cast requires the cache to store NativeAd objects directly under each index.
        nativeAd = (NativeAd) FacebookAdCache.getAds().get(adIndex);

        // Finishing here skips the listener, the click handler and all view binding.
        if (nativeAd == null) {
            finish();
            return;
        }
        // All four callbacks of this listener have empty bodies, so ad events trigger no action
        // from this activity.
        nativeAd.setAdListener(new AdListener() {

            @Override
            public void onError(Ad ad, AdError adError) {

            }

            @Override
            public void a(Ad ad) {

            }

            @Override
            public void b(Ad ad) {
            }

            @Override
            public void c(Ad ad) {
            }
        });

        listener = (app.callback.AdListener) FacebookAdCache.getListeners().get(adIndex);

        // Order on close: notify the listener, remove both cache entries for adIndex, then finish;
        // nothing is called on the ad itself.
        closeView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onAdDismissed();
                }
                FacebookAdCache.getAds().remove(Integer.valueOf(adIndex));
                FacebookAdCache.getListeners().remove(Integer.valueOf(adIndex));
                finish();
            }
        });

        String title = nativeAd.getAdTitle();

        nativeAd.f();
        NativeAd.Image adIcon = nativeAd.getAdIcon();
        String callToAction = nativeAd.getAdCallToAction();
        String description = nativeAd.getAdBody();

        titleView.setText(title);
        descriptionView.setText(description);
        // The icon is loaded into iconView by the SDK helper, while mediaView takes its content
        // from the ad set on it.
        NativeAd.downloadAndDisplayImage(adIcon, iconView);
        mediaView.setNativeAd(nativeAd);
        callToActionButton.setText(callToAction);


        // Clearing the container first ensures only the newly created AdChoicesView is shown in
        // it.
        adChoicesLayout.removeAllViews();
        AdChoicesView adChoicesView = new AdChoicesView(this, nativeAd, true);
        adChoicesLayout.addView(adChoicesView);

        // Only these five views are passed as clickable, while adContentLayout is registered as
        // the ad's view.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(iconView);
        clickableViews.add(titleView);
        clickableViews.add(descriptionView);
        clickableViews.add(mediaView);
        clickableViews.add(callToActionButton);
        nativeAd.registerViewForInteraction(adContentLayout, clickableViews);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    public void onBackPressed() {
        if (listener != null) {
            listener.onAdDismissed();
        }
        FacebookAdCache.getAds().remove(Integer.valueOf(adIndex));
        FacebookAdCache.getListeners().remove(Integer.valueOf(adIndex));
        finish();
    }

    @Override
    protected void initContent() {
        closeView = findViewById(R.id.close_view);
        // The close icon is the close view's first child, so the interstitial_ad layout must place
        // an ImageView there.
        closeIcon = (ImageView) closeView.getChildAt(0);
        adContentLayout = findViewById(R.id.ad_content_relativelayout);
        adChoicesLayout = findViewById(R.id.ad_choices_relativelayout);
        iconView = findViewById(R.id.ad_icon_imageview);
        titleView = findViewById(R.id.ad_title_textview);
        descriptionView = findViewById(R.id.ad_description_textview);
        mediaView = findViewById(R.id.ad_image_mediaview);
        callToActionButton = findViewById(R.id.ad_button);
    }


}
