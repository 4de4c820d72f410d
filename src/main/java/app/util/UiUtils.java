/*
 * Collects UI helpers that work through AppState's application context and current activity, so
 * they need setCurrentActivity to have run first. Besides toasts, store and network checks and
 * colour maths, it draws native ads: showNativeAd and showHouseAd replace a container's children
 * with a fresh layout b3 view wrapped in NativeAdViewHolder, then bind a MoPub ad or a house ad to
 * it.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.Toast;

import com.mopub.nativeads.NativeAd;

import app.callback.Action;
import app.model.AppState;
import app.model.HouseAd;
import app.type.ThemeMode;
import app.view.NativeAdViewHolder;

import logging.core.LogWriter;
import logging.core.LogWriters;

import org.renvotra.quickeycalculator.R;

public final class UiUtils {

    private static final LogWriter LOG = LogWriters.get("kite");

    private UiUtils() {
    }

    public static void showToast(final int textResId) {
        Toast.makeText(AppState.getContext(), textResId, Toast.LENGTH_SHORT).show();
    }

    /**
     * No snackbar library is at hand, so a longer toast stands in for it.
     */
    public static void showSnackbar(final int textResId) {
        Toast.makeText(AppState.getContext(), textResId, Toast.LENGTH_LONG).show();
    }

    /**
     * Runs the action later on the main thread; a failure is logged.
     */
    public static void runOnUiThread(final Action action) {
        // Always posts, even from the main thread, so the action runs after the current message;
        // only Exception is caught, and an Error still propagates.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                try {
                    action.run();
                } catch (Exception e) {
                    LOG.log("Error in UI action", e);
                }
            }
        });
    }

    public static boolean isAmazon() {
        // Compares the installing store's package; a null installer, as for a sideloaded build,
        // makes both isAmazon and isGooglePlay false.
        return "com.amazon.venezia".equals(getInstaller());
    }

    public static boolean isGooglePlay() {
        return "com.android.vending".equals(getInstaller());
    }

    private static String getInstaller() {
        Context context = AppState.getContext();
        return context.getPackageManager().getInstallerPackageName(context.getPackageName());
    }

    public static boolean isNetworkAvailable() {
        ConnectivityManager manager = (ConnectivityManager) AppState.getContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // No active network gives a null NetworkInfo, reported as unavailable.
        return info != null && info.isConnected();
    }

    public static DisplayMetrics getDisplayMetrics() {
        return AppState.getContext().getResources().getDisplayMetrics();
    }

    public static ThemeMode findThemeMode(final ThemeMode[] modes, final String value) {
        for (ThemeMode mode : modes) {
            if (mode.value().equals(value)) {
                return mode;
            }
        }
        // An unmatched or null value gives the first mode, and an empty array throws
        // ArrayIndexOutOfBoundsException. Example: "dark" with ThemeMode.values() gives DARK,
        // "sepia" gives LIGHT.
        return modes[0];
    }

    /**
     * Colours the status bar of the current screen.
     */
    public static void applyAccentColor(final int color) {
        Activity activity = AppState.getCurrentActivity();
        // Throws NullPointerException if no activity has been made current.
        activity.getWindow().setStatusBarColor(color);
    }

    public static float[] toHsv(final int color) {
        float[] hsv = new float[3];
        // Fills hue in 0 to 360, saturation and value in 0 to 1.
        Color.colorToHSV(color, hsv);
        return hsv;
    }

    public static float dpToPx(final float dp, final Context context) {
        // Example: 1 dp at density 1.5 gives 1.5 px, which an int cast turns into 1.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics());
    }

    public static void tintSeekBar(final SeekBar seekBar, final int color) {
        seekBar.setProgressTintList(ColorStateList.valueOf(color));
        seekBar.setThumbTintList(ColorStateList.valueOf(color));
    }

    public static void showNativeAd(final NativeAd nativeAd, final ViewGroup container) {
        bindNativeAd(nativeAd, new NativeAdViewHolder(inflateAdView(container)));
    }

    public static void showHouseAd(final HouseAd houseAd, final ViewGroup container) {
        bindHouseAd(houseAd, new NativeAdViewHolder(inflateAdView(container)));
    }

    private static View inflateAdView(final ViewGroup container) {
        // Clearing first leaves exactly one ad view in the container after each call.
        container.removeAllViews();
        // Inflating with the container but attachToRoot false gives the view the container's
        // layout params; addView then attaches it once.
        View view = LayoutInflater.from(container.getContext()).inflate(R.layout.b3, container, false);
        container.addView(view);
        return view;
    }

    public static void bindNativeAd(final NativeAd nativeAd, final NativeAdViewHolder holder) {
        // In MoPub, clear drops earlier tracking of the view, renderAdView fills it, and prepare
        // registers it for impression and click tracking.
        nativeAd.clear(holder.view);
        nativeAd.renderAdView(holder.view);
        nativeAd.prepare(holder.view);
    }

    /**
     * Fills the views with the house ad; a click anywhere opens its link.
     */
    public static void bindHouseAd(final HouseAd houseAd, final NativeAdViewHolder holder) {
        holder.titleView.setText(houseAd.title);
        holder.textView.setText(houseAd.body);
        holder.iconView.setImageBitmap(houseAd.icon);
        holder.callToActionButton.setText(houseAd.callToAction);
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(houseAd.clickUrl)));
            }
        };
        // The button gets the same listener because a clickable child takes its own taps, which
        // would not reach the root view's listener.
        holder.view.setOnClickListener(listener);
        holder.callToActionButton.setOnClickListener(listener);
    }
}
