/*
 * Shows a cached AdMob native ad as a centred, dialog-sized interstitial over a themed window.
 * onCreate chooses a theme from the saved theme mode and sizes the inflated ad layout from the
 * display metrics. It then binds the view fields through initContent, recolours the backgrounds
 * and close icon for the mode, and looks up the ad and its callback in AdmobAdCache by the index
 * passed in the intent. Tapping the close view and pressing back run the same teardown: notify the
 * listener, remove both cache entries for the index, call k on the ad and finish.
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
import android.view.View.MeasureSpec;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.OnHierarchyChangeListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import app.model.AdmobAdHolder;
import app.type.ThemeMode;
import app.util.UiUtils;

import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import org.renvotra.quickeycalculator.R;

public class AdmobInterstitialAdActivity extends MyActivity {

    /**
     * Key into AdmobAdCache's ad and listener collections; read from the intent in onCreate and
     * reused by both close paths.
     */
    int adIndex;
    UnifiedNativeAd nativeAd;
    /**
     * Callback stored in the cache under adIndex; it may be null, so each dismiss path checks it
     * before calling onAdDismissed.
     */
    app.callback.AdListener listener;

    ViewGroup closeView;
    ImageView closeIcon;
    UnifiedNativeAdView adView;
    RelativeLayout adContentLayout, adChoicesLayout;
    ImageView iconView;
    TextView titleView, descriptionView;
    MediaView mediaView;
    Button callToActionButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Applying jy before the mode checks means a mode matching neither LIGHT nor DARK still
        // ends up with jy; the checks below may replace it.
        setTheme(R.style.jy);
        if (ThemeMode.LIGHT.value().equals(app.model.AppState.getSettings().themeMode)) {
            setTheme(R.style.jy);
        } else if (ThemeMode.DARK.value().equals(app.model.AppState.getSettings().themeMode)) {
            setTheme(R.style.jx);
        }
        // This has to run before setContentView further down, because the framework rejects window
        // feature requests once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        RelativeLayout mainLayout = new RelativeLayout(this);

        // Inflated with a null parent, so the size and position come only from
        // adContentLayoutParams below.
        View adContentView = LayoutInflater.from(this).inflate(R.layout.interstitial_ad_admob, null);
        // Measures the inner content layout with UNSPECIFIED specs in both directions, so it
        // reports its natural size without any screen limit.
        adContentView.findViewById(R.id.ad_content_relativelayout).measure(MeasureSpec.makeMeasureSpec(
                0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));

        int adWidth;
        int adHeight;

        // Limit the ad width and height to fit on the screen properly
        int obtainedWidth = UiUtils.getDisplayMetrics().widthPixels;
        int obtainedHeight = UiUtils.getDisplayMetrics().heightPixels;

        // Example: a 2000x1000 landscape display gives a 1236x990 box, and a 1080x1920 portrait
        // display gives 972x1186, because the int cast truncates 1186.56.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            adHeight = (int) (obtainedHeight * 0.99);
            adWidth = (int) (obtainedWidth * 0.618);
        } else {
            adHeight = (int) (obtainedHeight * 0.618);
            adWidth = (int) (obtainedWidth * 0.9);
        }

        LayoutParams adContentLayoutParams = new LayoutParams(adWidth, adHeight);
        // Centres the fixed-size box in the full-screen mainLayout, which leaves a margin around
        // it.
        adContentLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        mainLayout.addView(adContentView, adContentLayoutParams);

        setContentView(mainLayout);
        // Must follow setContentView because initContent looks the views up in that content, and
        // the recolouring below reads the fields it sets.
        initContent();

        // The casts require the backgrounds to be StateListDrawables and the returned entries to
        // be GradientDrawables; otherwise a ClassCastException ends onCreate. Entry 0 is used as
        // the normal background and entry 1 as the pressed one.
        GradientDrawable adBackground = (GradientDrawable) app.util.AppUtils.getStateDrawable((StateListDrawable) adView.getBackground(), 0);
        GradientDrawable closeBackground = (GradientDrawable) app.util.AppUtils.getStateDrawable((StateListDrawable) closeView.getBackground(), 0);
        GradientDrawable closePressedBackground = (GradientDrawable) app.util.AppUtils.getStateDrawable((StateListDrawable) closeView.getBackground(), 1);

        if (ThemeMode.LIGHT.value().equals(app.model.AppState.getSettings().themeMode)) {
            // In light mode only a 2 dp stroke in the theme colour is added, and the fills are
            // left as inflated.
            adBackground.setStroke((int) UiUtils.dpToPx(2.0f, this), app.model.AppState.getTheme().getColor());
            closePressedBackground.setStroke((int) UiUtils.dpToPx(2.0f, this), app.model.AppState.getTheme().getColor());

        } else if (ThemeMode.DARK.value().equals(app.model.AppState.getSettings().themeMode)) {

            // Example: a theme colour with saturation 1.0 and value 1.0 gives darkColor at 0.9/0.7
            // and contrastColor at 0.7/0.9, with the hue unchanged in both.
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

        // The call-to-action text colour is set only in light mode; in dark mode it keeps the
        // layout's colour.
        if (ThemeMode.LIGHT.value().equals(app.model.AppState.getSettings().themeMode)) {
            closeIcon.setColorFilter(Color.parseColor("#5D5D5D"), Mode.SRC_ATOP);
            callToActionButton.setTextColor(app.util.AppUtils.getTextColor(app.model.AppState.getTheme(), this));
        } else if (ThemeMode.DARK.value().equals(app.model.AppState.getSettings().themeMode)) {
            closeIcon.setColorFilter(Color.parseColor("#FFFFFF"), Mode.SRC_ATOP);
        }

        // The index comes from the "iagi" extra and defaults to -1 when the extra is missing. The
        // cache lookup on the next line then uses that index, and finds no holder when the
        // caller stored no entry under it.
        adIndex = getIntent().getIntExtra("iagi", -1);
        AdmobAdHolder holder = (AdmobAdHolder) app.util.AdmobAdCache.getAds().get(adIndex);
        nativeAd = holder != null ? holder.nativeAd : null;

        // Without a cached holder or its native ad, the activity finishes at once, before any
        // listener or view binding is set up.
        if (nativeAd == null) {
            finish();
            return;
        }
        // Fetched only after the null check, so listener stays null when the activity finishes
        // early.
        listener = (app.callback.AdListener) app.util.AdmobAdCache.getListeners().get(adIndex);

        // Order on close: notify the listener, remove both cache entries so the index no longer
        // resolves, call k on the ad, then finish.
        closeView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onAdDismissed();
                }
                app.util.AdmobAdCache.getAds().remove(Integer.valueOf(adIndex));
                app.util.AdmobAdCache.getListeners().remove(Integer.valueOf(adIndex));
                nativeAd.k();
                finish();
            }
        });

        // Any ImageView that MediaView adds as a child gets adjustViewBounds, so it keeps the
        // image's aspect ratio when scaled.
        mediaView.setOnHierarchyChangeListener(new OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View parent, View child) {
                if (child instanceof ImageView) {
                    ((ImageView) child).setAdjustViewBounds(true);
                }
            }

            @Override
            public void onChildViewRemoved(View parent, View child) {
            }
        });

        titleView.setText(nativeAd.getHeadline());
        descriptionView.setText(nativeAd.getBody());
        // The icon is optional in the ad, so iconView keeps its layout image when the ad has none.
        if (nativeAd.getIcon() != null) {
            iconView.setImageDrawable(nativeAd.getIcon().getDrawable());
        }
        callToActionButton.setText(nativeAd.getCallToAction());
        adView.setHeadlineView(titleView);
        adView.setBodyView(descriptionView);
        adView.setIconView(iconView);
        adView.setMediaView(mediaView);
        adView.setCallToActionView(callToActionButton);
        // Called after every asset view has been registered, so the ad is bound to the complete
        // set of views.
        adView.setNativeAd(nativeAd);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    /**
     * Does not call super; it runs the same teardown as the close view, and finish closes the
     * activity.
     */
    @Override
    public void onBackPressed() {
        if (listener != null) {
            listener.onAdDismissed();
        }
        app.util.AdmobAdCache.getAds().remove(Integer.valueOf(adIndex));
        app.util.AdmobAdCache.getListeners().remove(Integer.valueOf(adIndex));
        nativeAd.k();
        finish();
    }

    @Override
    protected void initContent() {
        adView = findViewById(R.id.unified_native_ad_view);
        closeView = findViewById(R.id.close_view);
        // The close icon is taken as the close view's first child, so the layout must place an
        // ImageView there.
        closeIcon = (ImageView) closeView.getChildAt(0);
        adContentLayout = findViewById(R.id.ad_content_relativelayout);
        adChoicesLayout = findViewById(R.id.ad_choices_relativelayout);
        iconView = findViewById(R.id.ad_icon_imageview);
        titleView = findViewById(R.id.ad_title_textview);
        descriptionView = findViewById(R.id.ad_description_textview);
        mediaView = findViewById(R.id.ad_image_imageview);
        callToActionButton = findViewById(R.id.ad_button);
    }
}
