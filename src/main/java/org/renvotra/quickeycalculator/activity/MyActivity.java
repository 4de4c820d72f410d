/*
 * Serves as the abstract base for the app's screens: it sets the theme before creation, starts a
 * chain of ad SDK initializations, and tints views once content exists. Either onCreate or
 * setupContentWithIcons runs the theme and ad setup. setContentView then triggers
 * onContentChanged, which loads the preferences, title and icon, and onPostCreate applies theme
 * colors. The last step of ad startup depends on the subclass: MainActivity gets a native ad queue
 * display with rotation plus interstitial and native loads, while HistoryActivity and
 * ArchiveActivity schedule their own loaders. A single ready native ad in AppState is filled by
 * loadNativeAd and consumed by showBannerAd, which then requests the next one.
 */
package org.renvotra.quickeycalculator.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.appbrain.g_2;
import com.facebook.ads.AdSettings;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.inmobi.sdk.InMobiSdk;
import com.kyleduo.switchbutton.SwitchButton;
import com.mopub.common.MoPub;
import com.mopub.common.SdkConfiguration;
import com.mopub.common.SdkInitializationListener;
import com.mopub.common.logging.MoPubLog;
import com.mopub.mobileads.InMobiAdapterConfiguration;
import com.mopub.mobileads.InMobiGDPR;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubInterstitial;
import com.mopub.mobileads.PangleAdapterConfiguration;
import com.mopub.nativeads.FacebookAdRenderer;
import com.mopub.nativeads.GooglePlayServicesAdRenderer;
import com.mopub.nativeads.GooglePlayServicesViewBinder;
import com.mopub.nativeads.MoPubNative;
import com.mopub.nativeads.MoPubStaticNativeAdRenderer;
import com.mopub.nativeads.NativeAd;
import com.mopub.nativeads.NativeErrorCode;
import com.mopub.nativeads.PangleAdRenderer;
import com.mopub.nativeads.PangleAdViewBinder;
import com.mopub.nativeads.ViewBinder;

import app.callback.Action;
import app.callback.AdListener;
import app.callback.ResultCallback;
import app.model.AdImpression;
import app.model.AppState;
import app.model.HouseAd;
import app.model.NativeAdEntry;
import app.type.AdFormat;
import app.type.AdNetwork;
import app.type.ColorTheme;
import app.type.Constants;
import app.type.ThemeMode;
import app.util.AppUtils;
import app.util.HouseAdLoader;
import app.util.InterstitialHelper;
import app.util.LightEditTextBackground;
import app.util.UiUtils;
import app.view.NativeAdViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import logging.core.LogWriter;
import logging.core.LogWriters;

import org.json.JSONException;
import org.json.JSONObject;
import org.renvotra.quickeycalculator.R;

import widget.menu.ActionMenu;
import widget.menu.ActionMenuItem;

/**
 * Subclasses supply initContent. They create themselves through onCreate, setupContent or
 * setupContentWithIcons, each of which sets the theme before Activity.onCreate runs.
 */
public abstract class MyActivity extends Activity {
    /**
     * Preference key read and written when MoPub finishes starting. A value is stored under it
     * only when none exists yet.
     */
    private static final String SHARED_PREF_KEY_IAB_CONSENT_SUBJECT_TO_GDPR = "IABConsent_SubjectToGDPR";

    /**
     * Optional title string and icon drawable ids. When one is null, onContentChanged leaves that
     * view of the layout untouched.
     */
    private Integer titleResId;
    private Integer iconResId;
    /**
     * Shared by all instances. Used to log exceptions that are caught and otherwise swallowed.
     */
    static LogWriter LOG = LogWriters.get("kite");
    /**
     * Static, so it is shared by every activity instance. It becomes true in MoPub's
     * initialization-finished callback, and nothing here resets it.
     */
    private static boolean sdkInitialized = false;
    /**
     * Host view for native ads. The code here checks it for null before it starts showing, hiding
     * or rotating ads.
     */
    ViewGroup adContainer;
    /**
     * Created lazily by showOrCreateMenu and kept, so later calls toggle the same popup instead of
     * building a new one.
     */
    ActionMenu menu;
    /**
     * Default shared preferences, assigned only in onContentChanged. The MoPub callback and
     * loadInterstitialAd read it, so content must be set before they run.
     */
    private SharedPreferences prefs;
    /**
     * Replaced by a new instance on every loadInterstitialAd call.
     */
    MoPubInterstitial interstitial;
    HouseAdLoader nativeLoader;
    /**
     * Created at most once per activity, because loadInterstitial returns early when it already
     * exists.
     */
    InterstitialHelper interstitialHelper;
    /**
     * Set once showBannerAd has shown an ad. onConfigurationChanged uses it to decide whether
     * going back to portrait shows the container again.
     */
    boolean bannerVisible;
    /**
     * Cleared in debug builds by initAds. Here it gates only the MainActivity queue display and
     * rotation.
     */
    boolean adsEnabled = true;
    /**
     * keyboardShown holds the last keyboard state seen by watchKeyboard, so hiding and restoring
     * run once per transition. adHiddenByKeyboard remembers that the container was visible before
     * the keyboard hid it.
     */
    boolean keyboardShown = false;
    boolean adHiddenByKeyboard = false;

    /**
     * Shows a plain toast.
     *
     * @param textResId resource id for text message
     */
    public static void showToast(final int textResId) {
        UiUtils.showToast(textResId);
    }

    /**
     * Runs from onCreate and from setupContentWithIcons, so each new activity starts the chain
     * again. The steps are nested callbacks: Google Mobile Ads finishes first, then the MoPub
     * configuration is built, InMobi is started, and only after MoPub reports it has finished does
     * the activity-specific ad loading run.
     */
    private void initAds() {
        // Debug builds turn off the MainActivity ad display, but SDK startup and the other loads
        // below still run.
        if (AppState.isDebug()) {
            adsEnabled = false;
        }

        // Skipped on Amazon builds, as decided by UiUtils.isAmazon.
        if (!UiUtils.isAmazon()) {
            g_2.a(this);
        }

        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
                // Each mediated network is added by its adapter class name, and its parameters are
                // given under that same name. Pangle gets an app_id map here, and InMobi gets an
                // accountid map below.
                SdkConfiguration.Builder configBuilder = new SdkConfiguration.Builder("YOUR_MOPUB_AD_UNIT_ID");
                HashMap<String, String> pangleParams = new HashMap<>();
                pangleParams.put("app_id", "YOUR_PANGLE_APP_ID");

                configBuilder.withAdditionalNetwork(PangleAdapterConfiguration.class.getName())
                        .withMediatedNetworkConfiguration(PangleAdapterConfiguration.class.getName(), pangleParams);

                // Verbose MoPub logging is only requested in debug builds.
                if (AppState.isDebug()) {
                    configBuilder.withLogLevel(MoPubLog.LogLevel.DEBUG);
                }

                Map<String, String> inMobiConfigurationMap = new HashMap<String, String>();
                inMobiConfigurationMap.put("accountid", "YOUR_INMOBI_ACCOUNT_ID");

                // InMobi is started directly before MoPub. Its GDPR consent dictionary is handed
                // over later through InMobiGDPR, once MoPub knows whether personal data may be
                // collected.
                InMobiSdk.init(MyActivity.this, "YOUR_INMOBI_ACCOUNT_ID",
                        null, null);

                SdkConfiguration sdkConfiguration = configBuilder.withAdditionalNetwork(InMobiAdapterConfiguration.class.getName())
                        .withMediatedNetworkConfiguration(InMobiAdapterConfiguration.class.getName(), inMobiConfigurationMap)
                        .build();

                MoPub.initializeSdk(MyActivity.this, sdkConfiguration, new SdkInitializationListener() {
                    @Override
                    public void onInitializationFinished() {
                        // Set before any ad loading below, so code started from this callback
                        // already sees the SDK as ready.
                        sdkInitialized = true;

                        // One answer from MoPub drives both the stored IAB flag and the InMobi
                        // consent object.
                        boolean canCollectPersonalInfo = MoPub.canCollectPersonalInformation();

                        // The flag is written only when personal data may not be collected and no
                        // value is stored yet, so an existing value is never overwritten here.
                        // Inside this branch the value written is "1".
                        if (!canCollectPersonalInfo) {
                            if (prefs.getString(SHARED_PREF_KEY_IAB_CONSENT_SUBJECT_TO_GDPR, null) == null) {
                                String gdpr = canCollectPersonalInfo ? "0" : "1";
                                prefs.edit().putString(SHARED_PREF_KEY_IAB_CONSENT_SUBJECT_TO_GDPR, gdpr).commit();
                            }
                        }

                        // gdpr_consent_available mirrors canCollectPersonalInfo. The gdpr key is
                        // added only when collection is not allowed, and then it carries "1". If a
                        // JSONException is thrown, InMobi gets no consent dictionary from this
                        // call.
                        JSONObject consentObject = new JSONObject();
                        try {
                            consentObject.put("gdpr_consent_available", canCollectPersonalInfo);

                            if (!canCollectPersonalInfo) {
                                // 1 if GDPR applies, 0 otherwise
                                consentObject.put("gdpr", !canCollectPersonalInfo ? "1" : "0");
                            }
                            InMobiGDPR.setGDPRConsentDictionary(consentObject);
                        } catch (JSONException e) {
                        }

                        // With the ringer on silent or vibrate, both Facebook Audience Network
                        // video autoplay settings are switched off. In normal ringer mode they are
                        // left as they are.
                        int ringerMode = ((AudioManager) AppState.getContext()
                                .getSystemService(Activity.AUDIO_SERVICE)).getRingerMode();

                        if (ringerMode == AudioManager.RINGER_MODE_SILENT || ringerMode == AudioManager.RINGER_MODE_VIBRATE) {
                            AdSettings.setVideoAutoplay(false);
                            AdSettings.setVideoAutoplayOnMobile(false);
                        }

                        // The follow-up depends on the runtime subclass. Any other subclass gets
                        // only the SDK and consent setup above.
                        if (MyActivity.this instanceof MainActivity) {
                            final MainActivity mainActivity = ((MainActivity) MyActivity.this);
                            // Queue display and rotation need ads enabled, a container and a
                            // non-premium user. The interstitial and native loads below run
                            // whatever these checks return.
                            if (adsEnabled && null != mainActivity.adContainer && !AppUtils.isPremium()) {
                                AppUtils.schedule(new Runnable() {
                                    @Override
                                    public void run() {
                                        // poll removes the head of the shared queue, so an ad
                                        // shown here is not shown again by rotateNativeAds.
                                        NativeAdEntry ad = AppState.getNativeAdQueue().poll();
                                        if (null == ad) {
                                            // no ads in queue
                                            return;
                                        }
                                        // The container holds one ad at a time. The old view is
                                        // removed before the b3 layout is inflated and bound.
                                        adContainer.removeAllViews();

                                        View nativeAdView = getLayoutInflater().inflate(R.layout.b3, null);
                                        adContainer.addView(nativeAdView);
                                        NativeAdViewHolder holder = new NativeAdViewHolder(nativeAdView);
                                        // An entry carries a network ad or a house ad, and the
                                        // network ad wins when both are set. An entry with neither
                                        // leaves an empty inflated view.
                                        if (null != ad.nativeAd) {
                                            UiUtils.bindNativeAd(ad.nativeAd, holder);
                                        } else if (null != ad.houseAd) {
                                            UiUtils.bindHouseAd(ad.houseAd, holder);
                                        }
                                    }
                                }, mainActivity.adSchedule);
                                // Starts the rotation loop right away, independent of the
                                // scheduled display above. Its first tick comes after
                                // Constants.AD_ROTATION_INTERVAL.
                                rotateNativeAds();
                            }
                            // Both loads run for MainActivity whether or not the queue display was
                            // set up above.
                            mainActivity.loadInterstitialAd();
                            mainActivity.loadNativeAd();
                        } else if (MyActivity.this instanceof HistoryActivity) {
                            final HistoryActivity historyActivity = (HistoryActivity) MyActivity.this;
                            // HistoryActivity and ArchiveActivity load through their own adLoader
                            // after their own adSchedule. No interstitial or queue logic is
                            // involved for them.
                            AppUtils.schedule(new Runnable() {
                                @Override
                                public void run() {
                                    historyActivity.adLoader.load();
                                }
                            }, historyActivity.adSchedule);
                        } else if (MyActivity.this instanceof ArchiveActivity) {
                            final ArchiveActivity archiveActivity = (ArchiveActivity) MyActivity.this;
                            AppUtils.schedule(new Runnable() {
                                @Override
                                public void run() {
                                    archiveActivity.adLoader.load();
                                }
                            }, archiveActivity.adSchedule);
                        }
                    }
                });
            }
        });
    }

    /**
     * Builds the InterstitialHelper only once. Its only callback with behaviour is onAdDismissed,
     * which finishes this activity, so dismissing that ad leaves the screen.
     */
    private void loadInterstitial() {
        if (null != interstitialHelper) {
            return;
        }

        interstitialHelper = new InterstitialHelper("YOUR_MOPUB_NATIVE_AD_UNIT_ID",
                new AdListener() {
                    @Override
                    public void onAdFailed(final MoPubErrorCode errorCode) {
                        // Error loading ad

                    }

                    @Override
                    public void onAdLoaded() {
                        // Ad loaded successfully
                    }

                    @Override
                    public void onAdClicked() {

                    }

                    @Override
                    public void onAdShown() {

                    }

                    @Override
                    public void onAdDismissed() {
                        closeActivity();
                    }
                },
                MyActivity.this);
    }

    /**
     * Reports the static flag, so any screen can ask whether MoPub has finished starting in this
     * process.
     */
    public static boolean isSdkInitialized() {
        return sdkInitialized;
    }

    /**
     * Both interstitial dismiss callbacks route through here, so overriding this changes what
     * dismissing an ad does.
     */
    void closeActivity() {
        finish();
    }

    /**
     * Prepares up to two interstitial sources: the helper, unless the dnsaapohb preference is
     * true, and a fresh MoPubInterstitial that is loaded on every call. If the MoPub ad fails,
     * loadInterstitial is tried, which does nothing when the helper already exists. Dismissing
     * either ad finishes the activity.
     */
    public void loadInterstitialAd() {
        // prefs is assigned in onContentChanged, so this call needs content to have been set
        // first.
        if (!prefs.getBoolean("dnsaapohb", false)) {
            loadInterstitial();
        }

        interstitial = new MoPubInterstitial(this, "YOUR_MOPUB_INTERSTITIAL_AD_UNIT_ID");
        Map<String, Object> localExtras = new HashMap<>();

        interstitial.setLocalExtras(localExtras);
        interstitial.setInterstitialAdListener(new MoPubInterstitial.InterstitialAdListener() {
            @Override
            public void onInterstitialLoaded(MoPubInterstitial interstitial) {
            }

            @Override
            public void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode) {
                MyActivity.this.loadInterstitial();
            }

            // Records one impression each time the ad is shown, tagged with the interstitial
            // format and with the network read from the interstitial that was shown.
            @Override
            public void onInterstitialShown(MoPubInterstitial interstitial) {
                // record the impression
                AdNetwork network = AppUtils.getAdNetwork(interstitial);
                AdImpression impression = new AdImpression();
                impression.format = AdFormat.Interstitial.value();
                impression.network = network.value();
                impression.count = 1;
                AppState.getImpressions().add(impression);
            }

            @Override
            public void onInterstitialClicked(MoPubInterstitial interstitial) {
            }

            @Override
            public void onInterstitialDismissed(MoPubInterstitial interstitial) {
                MyActivity.this.closeActivity();
            }
        });
        interstitial.load();
    }

    /**
     * Keeps at most one ready native ad in AppState. It returns early when native ads are not
     * allowed or an ad is already waiting, and showBannerAd clears that slot before calling here
     * again. On failure it falls back to a house ad, so a failed network request can still fill
     * the slot.
     */
    public void loadNativeAd() {
        if (!AppUtils.canShowNativeAds(this)) {
            return;
        }
        if (AppState.getNativeAd() != null) {
            return;
        }

        MoPubNative moPubNative = new MoPubNative(this,
                "YOUR_MOPUB_NATIVE_AD_UNIT_ID",
                new MoPubNative.MoPubNativeNetworkListener() {
                    @Override
                    public void onNativeLoad(NativeAd nativeAd) {
                        // Each ad is stored with the time it loaded, wrapped in the same entry
                        // type as house ads.
                        AppState.setNativeAd(new NativeAdEntry(nativeAd, System.currentTimeMillis()));
                    }

                    @Override
                    public void onNativeFail(NativeErrorCode errorCode) {
                        // fall back to a house ad
                        HouseAdLoader.load(new ResultCallback<HouseAd>() {
                            @Override
                            public void onResult(HouseAd houseAd) {
                                AppState.setNativeAd(new NativeAdEntry(houseAd, System.currentTimeMillis()));
                            }
                        }, null);
                    }
                });

        // All four renderers inflate the same az layout and map title, text, icon and
        // call-to-action onto the same ids, so whichever renderer handles an ad fills the same
        // slots. Media and privacy views use ids specific to each network.
        MoPubStaticNativeAdRenderer adRenderer = new MoPubStaticNativeAdRenderer(
                new ViewBinder.Builder(R.layout.az)
                        .mainImageId(R.id.b8)
                        .iconImageId(R.id.b7)
                        .titleId(R.id.be)
                        .textId(R.id.b5)
                        .callToActionId(R.id.b1)
                        .privacyInformationIconImageId(R.id.i4)
                        .build());

        moPubNative.registerAdRenderer(new FacebookAdRenderer(
                new FacebookAdRenderer.FacebookViewBinder.Builder(R.layout.az)
                        .advertiserNameId(R.id.be)
                        .textId(R.id.b5)
                        .adIconViewId(R.id.b7)
                        .mediaViewId(R.id.b9)
                        .adChoicesRelativeLayoutId(R.id.b3)
                        .callToActionId(R.id.b1)
                        .build()));

        moPubNative.registerAdRenderer(new GooglePlayServicesAdRenderer(
                new GooglePlayServicesViewBinder.Builder(R.layout.az)
                        .iconImageId(R.id.b7)
                        .mediaLayoutId(R.id.bh)
                        .titleId(R.id.be)
                        .textId(R.id.b5)
                        .callToActionId(R.id.b1)
                        .privacyInformationIconImageId(R.id.i4)
                        .addExtra("ad_choices_container", R.id.b2)
                        .build()));

        moPubNative.registerAdRenderer(new PangleAdRenderer(
                new PangleAdViewBinder.Builder(R.layout.az)
                        .titleId(R.id.be)
                        .decriptionTextId(R.id.b5)
                        .iconImageId(R.id.b7)
                        .mediaViewIdId(R.id.hi)
                        .logoViewId(R.id.i4)
                        .callToActionId(R.id.b1)
                        .build()));

        // The static renderer is created first but registered after the network-specific ones.
        moPubNative.registerAdRenderer(adRenderer);
        // The request completes asynchronously. Results arrive in the network listener given to
        // the constructor.
        moPubNative.makeRequest();
    }

    /**
     * Shows the waiting ad without registering a keyboard watcher.
     */
    void refreshAd() {
        showBannerAd(false);
    }

    public void rotateNativeAds() {
        // Each tick shows the next queued ad if there is one. When three or fewer remain, it asks
        // for more, so the queue is topped up before it runs dry. It then reschedules itself after
        // AD_ROTATION_INTERVAL. The loop ends at the first tick after the activity is destroyed.
        adContainer.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isDestroyed()) {
                    return;
                }
                if (!AppState.getNativeAdQueue().isEmpty()) {
                    NativeAdEntry ad = AppState.getNativeAdQueue().poll();
                    adContainer.removeAllViews();
                    View nativeAdView = getLayoutInflater().inflate(R.layout.b3, null);
                    adContainer.addView(nativeAdView);
                    NativeAdViewHolder holder = new NativeAdViewHolder(nativeAdView);
                    if (null != ad.nativeAd) {
                        UiUtils.bindNativeAd(ad.nativeAd, holder);
                    } else if (null != ad.houseAd) {
                        UiUtils.bindHouseAd(ad.houseAd, holder);
                    }
                }
                // Example: with 4 entries queued, one is shown and 3 remain, which triggers a
                // refill on the same tick.
                if (AppState.getNativeAdQueue().size() <= 3) {
                    AppUtils.loadNativeAds(adContainer);
                }
                rotateNativeAds();
            }
        }, Constants.AD_ROTATION_INTERVAL);
    }


    /**
     * Stores the returned menu, so the next call toggles the same popup.
     */
    public void showMenu() {
        menu = showOrCreateMenu(menu, this);
    }

    /**
     * Infers the soft keyboard from layout size: when the root view is more than 99 px taller than
     * the content view, the keyboard counts as open. Example: a root of 1920 px and content of
     * 1100 px give 820, so the keyboard is taken as open and a visible container is hidden. When
     * the keyboard closes and the difference falls to 99 or less, the container is restored.
     */
    void watchKeyboard() {
        final View root = getWindow().getDecorView().findViewById(android.R.id.content);
        root.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {

                int heightDiff = root.getRootView().getHeight() - root.getHeight();
                if (heightDiff > 99) {
                    // Hiding happens only on the first layout pass after opening, and only if the
                    // container was visible. A container hidden for another reason is therefore
                    // not marked as hidden by the keyboard.
                    if (!MyActivity.this.keyboardShown) {
                        if (null != MyActivity.this.adContainer && MyActivity.this.adContainer.getVisibility() == View.VISIBLE) {
                            MyActivity.this.adHiddenByKeyboard = true;
                            MyActivity.this.adContainer.setVisibility(View.GONE);
                        }
                    }
                    MyActivity.this.keyboardShown = true;
                } else {
                    if (MyActivity.this.keyboardShown) {
                        // Restoring happens only in portrait. In landscape the flag stays set, so
                        // a later close while in portrait can still bring the container back.
                        if (MyActivity.this.adHiddenByKeyboard && MyActivity.this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {

                            if (null != MyActivity.this.adContainer) {
                                MyActivity.this.adHiddenByKeyboard = false;
                                // Visibility returns 180 ms after the close is detected, not
                                // during this layout pass.
                                MyActivity.this.adContainer.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        MyActivity.this.adContainer.setVisibility(View.VISIBLE);
                                    }
                                }, 180);
                            }

                        }
                        MyActivity.this.keyboardShown = false;
                    }
                }
            }
        });
    }

    /**
     * Because && binds tighter than ||, the seven named themes always get dark gray #5D5D5D,
     * DEFAULT gets it only in light mode, and every other case gets white. Example: DEFAULT in
     * dark mode falls through to white. An override theme, when set, is used instead of the stored
     * one.
     */
    protected int getTextColorForTheme() {
        ColorTheme theme = AppState.getOverrideTheme() != null ? AppState.getOverrideTheme() : AppState.getTheme();

        return theme.equals(ColorTheme.SKY_BLUE)
                || theme.equals(ColorTheme.GREEN_YELLOW)
                || theme.equals(ColorTheme.SEA_GREEN)
                || theme.equals(ColorTheme.CORN_YELLOW)
                || theme.equals(ColorTheme.ORANGE)
                || theme.equals(ColorTheme.GOLD)
                || theme.equals(ColorTheme.PLATINUM)
                || theme.equals(ColorTheme.DEFAULT) && ThemeMode.LIGHT.value().equals(AppState.getSettings().themeMode)
                ? Color.parseColor("#5D5D5D") : Color.parseColor("#FFFFFF");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * An open menu is dismissed and shown again on the content root's first child, so it is laid
     * out for the new configuration. In landscape the ad container is hidden. Back in portrait it
     * returns only if showBannerAd has shown an ad before.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (menu != null && menu.isShowing()) {
            menu.dismiss();
            ViewGroup contentView = (ViewGroup) ((ViewGroup) findViewById(android.R.id.content))
                    .getChildAt(0);
            menu.show(contentView);
        }

        if (MyActivity.this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (null != MyActivity.this.adContainer) {
                MyActivity.this.adContainer.setVisibility(View.GONE);
            }
        } else {
            if (bannerVisible && null != this.adContainer) {
                this.adContainer.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Runs after each setContentView, so prefs is available only once content exists. The R.id.kr
     * and R.id.fb views must be in the layout whenever a title or icon id was given.
     */
    @Override
    public void onContentChanged() {
        super.onContentChanged();
        this.prefs = PreferenceManager.getDefaultSharedPreferences(MyActivity.this);

        if (titleResId != null) {
            TextView textView = findViewById(R.id.kr);
            textView.setText(titleResId);
        }
        if (iconResId != null) {
            final ImageView iconImageView = findViewById(R.id.fb);
            iconImageView.setImageDrawable(getResources().getDrawable(iconResId));
        }
    }

    /**
     * setTheme has to come before super.onCreate for the style to apply to the views created
     * afterwards. initAds then runs once the activity exists. Every screen except MainActivity
     * marks a secondary screen as open in AppState.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (!(this instanceof MainActivity)) {
            AppState.setSecondaryScreenOpen(true);
        }
        AppUtils.prepareActivity(this);
        setTheme(UiUtils.findThemeMode(ThemeMode.values(), AppState.getSettings().themeMode).getStyleResId());
        super.onCreate(savedInstanceState);
        initAds();
    }

    /**
     * The hardware menu key toggles the action menu and is consumed. All other keys get the
     * default handling.
     */
    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {

        if (keyCode == android.view.KeyEvent.KEYCODE_MENU) {
            menu = showOrCreateMenu(menu, MyActivity.this);
            return true;
        }


        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Theming waits until here so the content views exist to be tinted. applyTheme has already set
     * the accent from the theme that respects the override; this call then sets it again from
     * AppState.getTheme(), and any failure is only logged.
     */
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        applyTheme();
        try {
            UiUtils.applyAccentColor(AppState.getTheme().getColor());
        } catch (Exception e) {
            LOG.log("Error during post create", e);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Opens the more-apps screen only when a network connection is available. Otherwise it shows
     * the R.string.ch toast.
     */
    static void openMoreApps(final Activity activity) {
        if (UiUtils.isNetworkAvailable()) {
            final Intent moreAppsIntent = new Intent(activity, MoreAppsActivity.class);
            activity.startActivity(moreAppsIntent);
        } else {
            UiUtils.showToast(R.string.ch);
        }
    }

    public static void showSnackbar(final int textResId) {
        UiUtils.showSnackbar(textResId);
    }

    public static void runOnUiThreadAction(Action run) {
        UiUtils.runOnUiThread(run);
    }

    /**
     * With a network available and more than 27 hours passed since AppState's rate reminder time,
     * three preferences are written before the store opens, each with its own commit. The store
     * URI depends on the build: Amazon's amzn scheme or Google Play's market scheme. Any exception
     * along the way, including a failed startActivity, ends in the R.string.bc toast.
     */
    private static void rateApp(Activity activity) {
        try {
            if (UiUtils.isNetworkAvailable()) {
                // Example: a reminder time 28 hours ago gives 100800000 ms, which is above the
                // limit, so the preferences are written. A reminder 20 hours ago gives 72000000
                // ms, and nothing is written.
                long ratedTime = System.currentTimeMillis() - AppState.getRateReminderTime();
                if (ratedTime > 97200000L) { // 27 hours
                    SharedPreferences prefs = PreferenceManager
                            .getDefaultSharedPreferences(activity);
                    prefs.edit().putBoolean("raybc", true).commit();
                    prefs.edit().putLong("raybcd", System.currentTimeMillis()).commit();
                    prefs.edit().putLong("notrds", 0).commit();
                }
            }
            final String myPackageName = activity.getPackageName();
            String uriString = null;
            if (UiUtils.isAmazon()) {
                uriString = String.format("amzn://apps/android?p=%s", myPackageName);
            } else if (UiUtils.isGooglePlay()) {
                uriString = String.format("market://details?id=%s",
                        myPackageName);
            }
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri
                    .parse(uriString)));
        } catch (final Exception e) {
            showToast(R.string.bc);
        }
    }

    /**
     * With no content id, neither setContentView nor initContent is called here, so the caller
     * must set the content itself.
     */
    protected void setupContent(final Bundle savedInstanceState, final int titleResId,
                                final Integer iconResId) {
        setupContentWithIcons(savedInstanceState, null, titleResId, iconResId);
    }

    /**
     * Repeats onCreate's steps but calls Activity.onCreate directly, so MyActivity.onCreate is not
     * involved. Calling both would run initAds and Activity.onCreate twice.
     */
    protected void setupContentWithIcons(final Bundle savedInstanceState,
                                         final Integer contentResId, final Integer titleResId, final Integer iconResId) {
        if (!(this instanceof MainActivity)) {
            AppState.setSecondaryScreenOpen(true);
        }
        AppUtils.prepareActivity(this);
        setTheme(UiUtils.findThemeMode(ThemeMode.values(), AppState.getSettings().themeMode).getStyleResId());
        super.onCreate(savedInstanceState);
        initAds();
        // The ids are stored before setContentView, because setContentView triggers
        // onContentChanged, which reads them.
        this.titleResId = titleResId;
        this.iconResId = iconResId;

        if (null != contentResId) {
            setContentView(contentResId);
            // initContent runs only after the layout is in place, so its views can be looked up.
            initContent();
        }
    }

    /**
     * Creates the menu when it does not exist yet and toggles its visibility.
     *
     * @param menu     existing popup menu
     * @param activity current activity
     * @return new menu or {@code menu} if it already exists
     */
    public ActionMenu showOrCreateMenu(ActionMenu menu, final Activity activity) {
        // The item list is fixed when the menu is first built. A later premium purchase does not
        // change a menu that already exists.
        if (null == menu) {
            final ActionMenu.OnItemClickListener menuCallback = new ActionMenu.OnItemClickListener() {

                @Override
                public void onItemClick(final ActionMenuItem menuItem) {
                    handleMenuItem(menuItem.getId(), activity);
                }
            };
            menu = new ActionMenu(activity, menuCallback, activity.getLayoutInflater());
            menu.setCancelable(true);
            final ArrayList<ActionMenuItem> menuItems = new ArrayList<ActionMenuItem>();

            final ActionMenuItem archiveItem = new ActionMenuItem();
            archiveItem.setTitle(activity.getString(R.string.am));
            archiveItem.setIcon(R.drawable.f5);
            // Each id here must match a case in handleMenuItem. An id with no matching case makes
            // its item do nothing.
            archiveItem.setId(955555);
            menuItems.add(archiveItem);


            final ActionMenuItem settingsItem = new ActionMenuItem();
            settingsItem.setTitle(activity.getString(R.string.dd));
            settingsItem.setIcon(R.drawable.gf);
            settingsItem.setId(975553);
            menuItems.add(settingsItem);


            // The premium item appears only on Google Play builds that are not Amazon builds, for
            // users who are not premium.
            if (UiUtils.isGooglePlay() && !UiUtils.isAmazon() && !AppUtils.isPremium()) {

                final ActionMenuItem premiumItem = new ActionMenuItem();
                premiumItem.setTitle(activity.getString(R.string.cu));
                premiumItem.setIcon(R.drawable.g4);
                premiumItem.setId(56433);
                menuItems.add(premiumItem);
            }

            if (!UiUtils.isAmazon()) {
                final ActionMenuItem moreAppsItem = new ActionMenuItem();
                moreAppsItem.setTitle(activity.getString(R.string.cb));
                moreAppsItem.setIcon(R.drawable.fz);
                moreAppsItem.setId(4734324);
                menuItems.add(moreAppsItem);
            }
            // The rate item is added for either store and also in debug builds.
            if (UiUtils.isGooglePlay() || UiUtils.isAmazon() || AppState.isDebug()) {
                final ActionMenuItem rateItem = new ActionMenuItem();
                rateItem.setTitle(activity.getString(R.string.cy));
                rateItem.setIcon(R.drawable.g6);
                rateItem.setId(33688677);
                menuItems.add(rateItem);
            }
            // A failure while setting the items is only logged, and the menu is still shown or
            // toggled below.
            try {
                menu.setItems(menuItems);
            } catch (Exception e) {
                LOG.log("", e);
            }
        }

        // Toggles the popup: an open menu closes, otherwise it is shown on the content root's
        // first child.
        if (menu.isShowing()) {
            menu.dismiss();
        } else {
            ViewGroup contentView = (ViewGroup) ((ViewGroup) findViewById(android.R.id.content))
                    .getChildAt(0);
            menu.show(contentView);
        }

        return menu;
    }

    /**
     * Applies, in order, the text and icon colors, the panel color, view tinting, and the accent
     * color. MainActivity's views are not tinted here. For every other screen, the tree under the
     * content root's first child is walked.
     */
    protected void applyTheme() {
        applyCurrentTheme();
        final ColorTheme theme = AppState.getOverrideTheme() != null ? AppState.getOverrideTheme() : AppState.getTheme();

        applyThemeColors(theme);
        if (!(MyActivity.this instanceof MainActivity)) {
            tintViews((ViewGroup) ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0),
                    theme);
        }
        try {
            UiUtils.applyAccentColor(theme.getColor());
        } catch (Exception e) {
            LOG.log("Error during setting the custom style", e);
        }
    }

    /**
     * Example: a color with saturation 0.5 and value 0.8 becomes 0.35 and 0.96. A value of 0.9
     * becomes 1.08, which Color.HSVToColor pins to 1.
     */
    protected void applyThemeColors(final ColorTheme theme) {
        // panel color: the theme color with less saturation and more brightness
        float[] hsv = UiUtils.toHsv(theme.getColor());
        hsv[1] = hsv[1] * 0.7f;
        hsv[2] = hsv[2] * 1.2f;
        setPanelColor(Color.HSVToColor(hsv));
    }

    /**
     * Only direct RelativeLayout children with a StateListDrawable background are recolored, and
     * only the drawable of the selector's first state, which must be a GradientDrawable or the
     * cast fails. Without an R.id.kx panel nothing is done.
     */
    protected void setPanelColor(final int color) {
        final RelativeLayout coreElementsPanel = findViewById(R.id.kx);
        if (null == coreElementsPanel) {
            return;
        }
        for (int i = 0; i < coreElementsPanel.getChildCount(); i++) {
            final View child = coreElementsPanel.getChildAt(i);

            if (child instanceof RelativeLayout
                    && child.getBackground() instanceof StateListDrawable) {
                final StateListDrawable selector = (StateListDrawable) child.getBackground();
                GradientDrawable background = (GradientDrawable) AppUtils.getStateDrawable(selector, 0);
                background.setColor(color);

            }
        }
    }

    /**
     * Returns true at once. The chosen action runs later through UiUtils.runOnUiThread. The
     * premium, archive and settings screens start for a result, each with its own request code,
     * and an unknown id does nothing.
     */
    public static boolean handleMenuItem(final int id, Activity activity) {
        UiUtils.runOnUiThread(new Action() {

            @Override
            public void run() throws Exception {
                switch (id) {
                    case 56433:
                        final Intent premiumIntent = new Intent(activity,
                                PremiumActivity.class);
                        activity.startActivityForResult(premiumIntent, 784332);
                        break;
                    case 955555:
                        final Intent archiveIntent = new Intent(activity,
                                ArchiveActivity.class);
                        activity.startActivityForResult(archiveIntent, 169000);
                        break;
                    case 4734324:
                        MyActivity.openMoreApps(activity);
                        break;
                    case 33688677:
                        MyActivity.rateApp(activity);
                        break;
                    case 975553:
                        final Intent settingsIntent = new Intent(activity,
                                SettingsActivity.class);
                        activity.startActivityForResult(settingsIntent, 436436734);
                        break;
                    default:
                }
            }
        });

        return true;
    }

    /**
     * The text color comes from getTextColorForTheme, so an override theme and the light or dark
     * mode are taken into account.
     */
    protected void applyCurrentTheme() {
        setTextColors(getTextColorForTheme());
    }

    /**
     * Walks the tree depth-first and tints or replaces drawables by widget type. Branch order
     * matters: CheckBox is tested before Button because CheckBox is a Button subclass, and Spinner
     * before ViewGroup because Spinner is a ViewGroup whose children should not be walked.
     */
    public static void tintViews(ViewGroup viewGroup, final ColorTheme theme) {
        try {
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                final View child = viewGroup.getChildAt(i);
                if (child instanceof SwitchButton) {
                    Drawable d = ((SwitchButton) child).getThumbDrawable();
                    // The switch thumb takes its color from AppState.getTheme() rather than from
                    // the theme argument. Light themes get dark gray instead.
                    int color = AppState.getTheme().getColor();
                    if (AppState.getLightThemes().contains(AppState.getTheme())) {
                        color = Color.parseColor("#5D5D5D");
                    }
                    d.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
                } else if (child instanceof SeekBar) {
                    // do tinting explicitly
                    UiUtils.tintSeekBar((SeekBar) child,
                            theme.getColor());
                } else if (child instanceof Spinner) {
                    // do tinting explicitly
                    final Spinner spinner = (Spinner) child;
                    // StateListDrawable uses the first entry whose state set matches, so disabled
                    // is listed first and the plain enabled entry last. Pressed or focused states
                    // also get the theme color as a filter.
                    class SpinnerBackground extends StateListDrawable {

                        /**
                         * Linear search for one state in the array. A null array counts as not
                         * containing it.
                         */
                        private boolean hasState(int[] stateSet, int state) {
                            if (stateSet == null) {
                                return false;
                            } else {
                                for (int i = 0; i < stateSet.length; ++i) {
                                    if (stateSet[i] == state) {
                                        return true;
                                    }
                                }
                                return false;
                            }
                        }

                        /**
                         * With a theme mode that is neither light nor dark, the ids stay 0 and
                         * getDrawable throws. The catch in tintViews logs that.
                         */
                        public SpinnerBackground(Context context) {
                            int resDisabled = 0;
                            int resPressed = 0;
                            int resFocused = 0;
                            int resNormal = 0;
                            if (ThemeMode.LIGHT.value().equals(AppState.getSettings().themeMode)) {
                                resDisabled = R.drawable.ex;
                                resPressed = R.drawable.ey;
                                resFocused = R.drawable.ey;
                                resNormal = R.drawable.ew;
                            } else if (ThemeMode.DARK.value().equals(AppState.getSettings().themeMode)) {
                                resDisabled = R.drawable.gj;
                                resPressed = R.drawable.gk;
                                resFocused = R.drawable.gk;
                                resNormal = R.drawable.gi;
                            }
                            addState(new int[]{-android.R.attr.state_enabled}, context.getResources()
                                    .getDrawable(resDisabled));
                            addState(new int[]{android.R.attr.state_pressed}, context.getResources()
                                    .getDrawable(resPressed));
                            addState(new int[]{android.R.attr.state_focused, -android.R.attr.state_pressed},
                                    context.getResources().getDrawable(resFocused));
                            addState(new int[]{android.R.attr.state_enabled}, context.getResources()
                                    .getDrawable(resNormal));
                        }

                        /**
                         * The filter is set on this whole drawable before the superclass picks the
                         * drawable for the state. Clearing the filter also invalidates, so the
                         * plain look is redrawn.
                         */
                        @Override
                        protected boolean onStateChange(int[] states) {
                            if (hasState(states, android.R.attr.state_pressed)) {
                                setColorFilter(theme.getColor(),
                                        PorterDuff.Mode.SRC_ATOP);
                            } else if (hasState(states, android.R.attr.state_focused)) {
                                setColorFilter(theme.getColor(),
                                        PorterDuff.Mode.SRC_ATOP);
                            } else {
                                clearColorFilter();
                                invalidateSelf();
                            }
                            return super.onStateChange(states);
                        }
                    }

                    spinner.setBackgroundDrawable(new SpinnerBackground(spinner.getContext()));
                } else if (child instanceof CheckBox) {
                    tintCheckBox((CheckBox) child, theme);
                } else if (child instanceof Button) {
                    ((Button) child).setTextColor(AppUtils.getButtonTextColor(viewGroup.getContext()));
                } else if (child instanceof EditText) {
                    if (ThemeMode.LIGHT.value().equals(AppState.getSettings().themeMode)) {
                        final EditText editText = (EditText) child;
                        editText.setBackgroundDrawable(new LightEditTextBackground(editText.getContext()));
                    }
                } else if (child instanceof ViewGroup) {
                    tintViews((ViewGroup) child, theme);
                }
            }
        } catch (Exception e) {
            // Each nested call has its own try, so an exception stops only the group where it
            // happened, and the remaining siblings in that group stay untinted.
            LOG.log("", e);
        }
    }

    /**
     * Replaces the check box button with a state drawable tinted in the theme color.
     */
    public static void tintCheckBox(CheckBox checkBox, final ColorTheme theme) {
        // Entries are matched first to last, so the order of the addState calls decides which
        // drawable a combination of states gets. Light and dark modes use different drawable sets.
        class CheckBoxBackground extends StateListDrawable {

            public CheckBoxBackground(Context context) {
                int resChecked = 0;
                int resUnchecked = 0;
                int resCheckedPressed = 0;
                int resUncheckedPressed = 0;
                int resCheckedDisabled = 0;
                int resUncheckedDisabled = 0;
                int resCheckedFocused = 0;
                int resUncheckedFocused = 0;
                if (ThemeMode.LIGHT.value().equals(AppState.getSettings().themeMode)) {
                    resChecked = R.drawable.eq;
                    resUnchecked = R.drawable.em;
                    resCheckedPressed = R.drawable.et;
                    resUncheckedPressed = R.drawable.ep;
                    resCheckedDisabled = R.drawable.er;
                    resUncheckedDisabled = R.drawable.en;
                    resCheckedFocused = R.drawable.es;
                    resUncheckedFocused = R.drawable.eo;
                } else if (ThemeMode.DARK.value().equals(AppState.getSettings().themeMode)) {
                    resChecked = R.drawable.fd;
                    resUnchecked = R.drawable.f_;
                    resCheckedPressed = R.drawable.fg;
                    resUncheckedPressed = R.drawable.fc;
                    resCheckedDisabled = R.drawable.fe;
                    resUncheckedDisabled = R.drawable.fa;
                    resCheckedFocused = R.drawable.ff;
                    resUncheckedFocused = R.drawable.fb;
                }
                addState(new int[]{android.R.attr.state_checked, -android.R.attr.state_focused,
                                android.R.attr.state_enabled},
                        context.getResources().getDrawable(resChecked));
                addState(new int[]{-android.R.attr.state_checked, -android.R.attr.state_focused,
                                android.R.attr.state_enabled},
                        context.getResources().getDrawable(resUnchecked));
                addState(new int[]{android.R.attr.state_checked, android.R.attr.state_pressed,
                                android.R.attr.state_enabled},
                        context.getResources().getDrawable(resCheckedPressed));
                addState(new int[]{-android.R.attr.state_checked, android.R.attr.state_pressed,
                                android.R.attr.state_enabled},
                        context.getResources().getDrawable(resUncheckedPressed));
                addState(new int[]{android.R.attr.state_checked, android.R.attr.state_focused,
                                android.R.attr.state_enabled},
                        context.getResources().getDrawable(resChecked));
                addState(new int[]{-android.R.attr.state_checked, android.R.attr.state_enabled},
                        context.getResources().getDrawable(resUnchecked));
                addState(new int[]{android.R.attr.state_checked, android.R.attr.state_enabled},
                        context.getResources().getDrawable(resChecked));
                addState(new int[]{-android.R.attr.state_enabled, android.R.attr.state_checked,
                                -android.R.attr.state_focused},
                        context.getResources().getDrawable(resCheckedDisabled));
                addState(new int[]{-android.R.attr.state_enabled, -android.R.attr.state_checked,
                                -android.R.attr.state_focused},
                        context.getResources().getDrawable(resUncheckedDisabled));
                addState(new int[]{-android.R.attr.state_enabled, android.R.attr.state_checked,
                                android.R.attr.state_focused},
                        context.getResources().getDrawable(resCheckedFocused));
                addState(new int[]{-android.R.attr.state_enabled, -android.R.attr.state_checked,
                                android.R.attr.state_focused},
                        context.getResources().getDrawable(resUncheckedFocused));
                addState(new int[]{-android.R.attr.state_enabled, -android.R.attr.state_checked},
                        context.getResources().getDrawable(resUncheckedDisabled));
                addState(new int[]{-android.R.attr.state_enabled, android.R.attr.state_checked},
                        context.getResources().getDrawable(resCheckedDisabled));
            }

            /**
             * True only when every state in stateSet appears in statesChanged; extra states are
             * allowed. Example: {enabled, checked, focused} against {enabled, checked} matches,
             * but {enabled} alone does not. A null statesChanged gives false, and an empty
             * stateSet gives true.
             */
            private boolean matchesStates(int[] statesChanged, int[] stateSet) {
                if (statesChanged == null) {
                    return false;
                } else {
                    Map<Integer, Boolean> stateMap = new HashMap<Integer, Boolean>();
                    for (int i = 0; i < statesChanged.length; ++i) {
                        for (int j = 0; j < stateSet.length; ++j) {
                            if (stateSet[j] == statesChanged[i]) {
                                stateMap.put(stateSet[j], true);
                            }
                        }
                    }
                    for (int i = 0; i < stateSet.length; ++i) {
                        if (!stateMap.containsKey(stateSet[i])) {
                            return false;
                        }
                    }
                    return true;
                }
            }

            /**
             * A check box that is both checked and enabled, or one that is pressed, gets the theme
             * color filter. Any other state clears it.
             */
            @Override
            protected boolean onStateChange(int[] states) {
                if (matchesStates(states, new int[]{android.R.attr.state_enabled,
                        android.R.attr.state_checked})) {
                    setColorFilter(theme.getColor(),
                            PorterDuff.Mode.SRC_ATOP);
                } else if (matchesStates(states, new int[]{android.R.attr.state_pressed})) {
                    setColorFilter(theme.getColor(),
                            PorterDuff.Mode.SRC_ATOP);
                } else {
                    clearColorFilter();
                    invalidateSelf();
                }
                return super.onStateChange(states);
            }
        }

        // Replaces the check box's button drawable, so any drawable set earlier is dropped.
        checkBox.setButtonDrawable(new CheckBoxBackground(checkBox.getContext()));
    }

    /**
     * Color.parseColor throws IllegalArgumentException on a string it cannot parse.
     */
    private void setTextColorsFromHex(String color) {
        setTextColors(Color.parseColor(color));
    }

    /**
     * Light themes get dark gray text and icon colors and all others get white.
     */
    protected void applyTextColorsForTheme(final ColorTheme theme) {
        // Light themes here come from AppState.getLightThemes. getTextColorForTheme instead uses
        // its own fixed list and the theme mode.
        if (AppState.getLightThemes().contains(theme)) {
            setTextColorsFromHex("#5D5D5D");
        } else {
            setTextColorsFromHex("#FFFFFF");
        }
    }

    /**
     * Tints the icons and texts inside the {@code RelativeLayout} with id {@code R.id.kx}.
     */
    public void setTextColors(int textColor) {
        final RelativeLayout panel = findViewById(R.id.kx);
        if (panel == null) {
            return;
        }
        // Only direct children of the panel are visited. EditText is excluded so input keeps its
        // own color, while other TextViews, Buttons included, take the new color.
        for (int i = 0; i < panel.getChildCount(); i++) {
            final View child = panel.getChildAt(i);
            if (child instanceof RelativeLayout) {
                // Inside a RelativeLayout child only the first view is checked. If it is an
                // ImageView, the color filter is set on its drawable, so that drawable must
                // already be set.
                View possibleImageView = ((RelativeLayout) child).getChildAt(0);
                if (null != possibleImageView
                        && possibleImageView instanceof ImageView) {
                    final ImageView imageViewEmbeddedWithinChild = (ImageView) possibleImageView;
                    imageViewEmbeddedWithinChild.getDrawable().setColorFilter(textColor,
                            PorterDuff.Mode.SRC_ATOP);
                }
            } else if (child instanceof TextView && !(child instanceof EditText)) {
                ((TextView) child).setTextColor(textColor);
            }
        }
    }

    /**
     * Called by setupContentWithIcons right after setContentView, so the content views exist when
     * it runs.
     */
    abstract void initContent();

    /**
     * Shows the loaded native ad in the ad container and requests the next one.
     *
     * @param hideOnKeyboard also hide the ad container while the soft keyboard is open
     */
    void showBannerAd(final boolean hideOnKeyboard) {
        if (!AppUtils.canShowNativeAds(this)) {
            return;
        }
        if (null == AppState.getNativeAd()) {
            return;
        }
        if (null != adContainer) {
            adContainer.setVisibility(View.VISIBLE);
            final int width = UiUtils.getDisplayMetrics().widthPixels;
            if (MyActivity.this.getResources().getConfiguration().orientation != Configuration
                    .ORIENTATION_LANDSCAPE) {

                // Outside landscape, the container height is set to three quarters of the screen
                // width. Example: a width of 1080 px gives 810 px.
                adContainer.getLayoutParams().height = (int) (width * 0.75f);
            }
            if (AppState.getNativeAd().nativeAd != null) {
                UiUtils.showNativeAd(AppState.getNativeAd().nativeAd, adContainer);
            } else if (AppState.getNativeAd().houseAd != null) {
                UiUtils.showHouseAd(AppState.getNativeAd().houseAd, adContainer);
            }

            // The slot is emptied before loadNativeAd is called, since that method returns early
            // while an ad is still waiting.
            AppState.setNativeAd(null);
            loadNativeAd();
            // The keyboard watcher is registered only when hideOnKeyboard is true. Each call adds
            // another layout listener, because none is ever removed.
            if (hideOnKeyboard) {
                watchKeyboard();
            }
            bannerVisible = true;
        }
    }
}
