/*
 * Builds a two-state outline drawable whose focused colour is the accent, read once at
 * construction.
 */
package app.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;

import app.model.AppState;

/**
 * Edit field background for the light mode: outlined in the theme colour while focused, else grey.
 */
public class LightEditTextBackground extends StateListDrawable {

    public LightEditTextBackground(final Context context) {
        addState(new int[]{android.R.attr.state_focused}, outline(AppState.getTheme().getColor(), context));
        // The empty state set matches any state, so it must come after the focused entry or focus
        // would never show.
        addState(new int[]{}, outline(Color.parseColor("#9E9E9E"), context));
    }

    private static GradientDrawable outline(final int color, final Context context) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setStroke((int) UiUtils.dpToPx(1f, context), color);
        return drawable;
    }
}
