/*
 * Shows a cached house ad as a centered square card and counts it as shown. onCreate picks a
 * theme, inflates the card, tints it from the current color theme, then looks up the ad in
 * NativeAdCache by the int extra id; if no ad is cached it just finishes. It counts an impression
 * per network and format in AppState, closes at once if loading started more than 2700 ms ago, and
 * otherwise fills the card with either a still image or a video the user can pause, replay and
 * unmute. A tap on the text, icon, image or button opens the ad's click URL, and every exit goes
 * through dismissAd.
 */
package org.renvotra.quickeycalculator.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import app.callback.AdListener;
import app.model.AdImpression;
import app.model.AppState;
import app.model.HouseAd;
import app.type.AdNetwork;
import app.type.AdFormat;
import app.type.ColorTheme;
import app.type.ThemeMode;
import app.util.AppUtils;
import app.util.NativeAdCache;
import app.util.UiUtils;

import org.renvotra.quickeycalculator.R;

public class InterstitialAdActivity extends MyActivity {

    ViewGroup closeView;
    ImageView closeIcon;
    RelativeLayout adLayout;
    TextView titleView;
    TextView bodyView;
    ImageView iconView;
    ImageView imageView;
    VideoView videoView;
    ViewGroup pauseOverlay;
    ViewGroup soundContainer;
    ImageView soundIcon;

    Button ctaButton;

    int adId;
    /**
     * Playback position in ms where the video resumes. It is saved when a touch pauses the video,
     * reused on resume, and reset to 0 on completion so a replay starts from the beginning.
     */
    int savedPosition;
    /**
     * Set only in onPrepared, so it stays null until the video is ready and applyMuted must check
     * it.
     */
    MediaPlayer player;
    /**
     * Starts true, so the video begins silent until the sound control is tapped.
     */
    boolean muted = true;
    /**
     * Tint shared by the play icon and both sound icons.
     */
    int tintColor = Color.parseColor("#303030");
    HouseAd adData;
    AdListener adListener;

    Drawable soundOffDrawable;
    Drawable soundOnDrawable;

    /**
     * Single dismissal path for back, tapping the close view and the load timeout. It notifies the
     * listener, then drops the ad and its callback from the cache so the same id is not shown
     * again, then finishes.
     */
    private void dismissAd() {
        if(adListener != null) {
            adListener.onAdDismissed();
        }
        NativeAdCache.getAds().remove(adId);
        NativeAdCache.getCallbacks().remove(adId);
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

        // The layout is inflated without a parent and placed in a RelativeLayout root, so the size
        // and centering come from the LayoutParams below and not from the layout file.
        RelativeLayout rootLayout = new RelativeLayout(this);
        LayoutInflater inflater = LayoutInflater.from(this);
        View inlineView = inflater.inflate(R.layout.ay, null);

        int screenWidth = UiUtils.getDisplayMetrics().widthPixels;
        int screenHeight = UiUtils.getDisplayMetrics().heightPixels;
        // The card is a square based on the shorter screen side, which is the height in landscape
        // and the width otherwise.
        double side;
        if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            side = screenHeight;
        } else {
            side = screenWidth;
        }

        // For example, a 1080 px wide portrait screen gives (int) (0.99 * 1080) = 1069, so the
        // card is 1069 x 1069.
        int width = (int) (0.99 * side);
        int height = width;

        RelativeLayout.LayoutParams layoutParams =
                new RelativeLayout.LayoutParams(width, height);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        rootLayout.addView(inlineView, layoutParams);
        setContentView(rootLayout);

        initContent();

        // Children 0 and 1 of each StateListDrawable are cast to GradientDrawable, so the
        // background drawables must keep gradient shapes at those indexes.
        GradientDrawable adBackground = (GradientDrawable) AppUtils.getStateDrawable((StateListDrawable) adLayout.getBackground(), 0);
        GradientDrawable closeBackground = (GradientDrawable) AppUtils.getStateDrawable((StateListDrawable) closeView.getBackground(), 0);
        GradientDrawable closePressedBackground = (GradientDrawable) AppUtils.getStateDrawable((StateListDrawable) closeView.getBackground(), 1);

        // Light mode keeps the layout colors and adds a 2 dp outline in the theme color. Dark mode
        // recolors only when a non-default theme is chosen.
        if(ThemeMode.LIGHT.value().equals(AppState.getSettings().themeMode)) {
            adBackground.setStroke((int) UiUtils.dpToPx(2f, this), AppState.getTheme().getColor());
            closePressedBackground.setStroke((int) UiUtils.dpToPx(2f, this), AppState.getTheme().getColor());
        } else if(ThemeMode.DARK.value().equals(AppState.getSettings().themeMode) && !ColorTheme.DEFAULT.equals(AppState.getTheme())) {
            // Both shades come from the theme color in HSV. For a fully saturated, full-value
            // color, the card shade gets saturation 0.9 and value 0.7, and the close button shade
            // gets saturation 0.7 and value 0.9, so it stands out against the card.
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
        // The play icon is assumed to be the overlay's first child.
        ImageView playIcon = (ImageView) pauseOverlay.getChildAt(0);
        playIcon.getDrawable().setColorFilter(tintColor, PorterDuff.Mode.SRC_ATOP);
        soundOffDrawable = androidx.core.content.ContextCompat.getDrawable(this, R.drawable.d4);
        soundOnDrawable = androidx.core.content.ContextCompat.getDrawable(this, R.drawable.d6);
        soundOffDrawable.setColorFilter(tintColor, PorterDuff.Mode.SRC_ATOP);
        soundOnDrawable.setColorFilter(tintColor, PorterDuff.Mode.SRC_ATOP);

        // If the extra is missing the id is -1. Any id without a cached ad ends the screen, and
        // the return is needed because finish does not stop onCreate.
        adId = getIntent().getIntExtra("iagi", -1);
        adData = (HouseAd) NativeAdCache.getAds().get(adId);
        if(adData == null) {
            finish();
            return;
        }

        // Impressions are kept as one entry per network and format. The first show adds an entry
        // with count 1, and later shows increase it, so the second show makes it 2.
        AdNetwork network = AdNetwork.MyAds;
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

        // The callback is read before the timeout check so that dismissAd can notify it on that
        // path too.
        adListener = (AdListener) NativeAdCache.getCallbacks().get(adId);
        // Too much time has passed since loading: remember it and close the ad
        if(AppState.getLoadStartTime() != -1 && System.currentTimeMillis() - AppState.getLoadStartTime() > 2700) {
            // commit writes the flag at once, before dismissAd finishes the screen.
            PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("dnsaapohb", true).commit();
            dismissAd();
            return;
        }

        closeView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dismissAd();
            }
        });
        titleView.setText(adData.title);
        bodyView.setText(adData.body);
        iconView.setImageBitmap(adData.icon);
        ctaButton.setText(adData.callToAction);

        // A still image takes priority. The video and sound views are shown only when the ad has
        // no image.
        if(adData.image != null) {
            videoView.setVisibility(View.INVISIBLE);
            soundContainer.setVisibility(View.INVISIBLE);
            imageView.setImageBitmap(adData.image);
        } else {
            imageView.setVisibility(View.INVISIBLE);
            soundContainer.setVisibility(View.VISIBLE);
            videoView.setVideoPath(adData.videoPath);
            videoView.setOnTouchListener(new View.OnTouchListener() {
                public boolean onTouch(View v, MotionEvent event) {
                    // Only ACTION_DOWN is handled. It pauses a playing video and keeps its
                    // position, or resumes a stopped one from savedPosition. Other actions return
                    // false and are not consumed.
                    switch (event.getAction()) {

                    case MotionEvent.ACTION_DOWN:
                        if(videoView.isPlaying()) {
                            savedPosition = videoView.getCurrentPosition();
                            videoView.pause();
                            pauseOverlay.setVisibility(View.VISIBLE);
                            soundContainer.setVisibility(View.INVISIBLE);
                        } else {
                            videoView.seekTo(savedPosition);
                            videoView.start();
                        }
                        break;
                    default:
                        return false;
                    }
                    return true;
                }
            });
            // Volume can only be set once the MediaPlayer exists, so the muted state is applied
            // here.
            videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    player = mp;
                    applyMuted();
                }
            });
            // On completion the overlay comes back, and a tap on it replays the video from 0.
            videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    savedPosition = 0;
                    pauseOverlay.setVisibility(View.VISIBLE);
                    soundContainer.setVisibility(View.INVISIBLE);
                }
            });
            // Resumes from savedPosition and swaps the overlay for the sound control again.
            pauseOverlay.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    pauseOverlay.setVisibility(View.INVISIBLE);
                    soundContainer.setVisibility(View.VISIBLE);
                    videoView.seekTo(savedPosition);
                    videoView.start();
                }
            });
            soundContainer.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    muted = !muted;
                    applyMuted();
                }
            });
            // Playback starts at once, silent because muted starts true.
            videoView.start();
        }

        // One shared listener opens clickUrl in an ACTION_VIEW intent. The video view has no click
        // listener, because its touches pause and resume the video.
        View.OnClickListener listener = new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(adData.clickUrl));
                v.getContext().startActivity(intent);
            }
        };

        titleView.setOnClickListener(listener);
        bodyView.setOnClickListener(listener);
        iconView.setOnClickListener(listener);
        imageView.setOnClickListener(listener);
        ctaButton.setOnClickListener(listener);
    }

    /**
     * Applies the muted flag: volume 0 or 0.5 on both channels, with the matching sound icon.
     * Before onPrepared sets player only the icon changes, and onPrepared applies the volume.
     */
    private void applyMuted() {
        if(muted) {
            if(player != null) {
                player.setVolume(0, 0);
            }
            soundIcon.setImageDrawable(soundOffDrawable);
        } else {
            if(player != null) {
                player.setVolume(0.5f, 0.5f);
            }
            soundIcon.setImageDrawable(soundOnDrawable);
        }
    }

    @Override
    protected void initContent() {
        // closeIcon and soundIcon are taken as the first child of their containers, so those
        // children must stay first in the layout.
        closeView = findViewById(R.id.cz);
        closeIcon = (ImageView) closeView.getChildAt(0);
        adLayout = findViewById(R.id.b4);
        titleView = findViewById(R.id.be);
        bodyView = findViewById(R.id.b5);
        iconView = findViewById(R.id.b7);
        imageView = findViewById(R.id.b8);
        videoView = findViewById(R.id.bf);
        pauseOverlay = findViewById(R.id.hr);
        soundContainer = findViewById(R.id.gt);
        soundIcon = (ImageView) soundContainer.getChildAt(0);
        ctaButton = findViewById(R.id.b1);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

}
