/*
 * Tests MyActivity's static helpers: tintViews styles every control in a group according to the
 * stored theme mode and a given colour theme, and showToast, showSnackbar and runOnUiThreadAction
 * deliver messages and work on the main thread. The Controls group holds one control of each kind,
 * and one more button inside a nested group, all built on a started SettingsActivity, so the theme
 * mode stored before that start decides between light and dark styling.
 */
package org.renvotra.quickeycalculator.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.Toast;

import com.kyleduo.switchbutton.SwitchButton;

import app.callback.Action;
import app.type.ColorTheme;
import app.util.LightEditTextBackground;

import org.junit.Test;
import org.renvotra.quickeycalculator.R;
import org.robolectric.shadows.ShadowToast;

public class ControlsTest extends AppTestBase {

    @Test
    public void tintViewsTintsEachKindOfControlInLightMode() {
        // No theme mode is stored here, so light-mode styling is expected.
        Controls controls = new Controls(start(SettingsActivity.class));
        MyActivity.tintViews(controls.group, ColorTheme.SEA_GREEN);
        // In light mode the switch thumb takes the DEFAULT theme colour instead of the SEA_GREEN
        // passed in, while the seek bar takes the SEA_GREEN colour.
        assertEquals(tint(ColorTheme.DEFAULT.getColor()), controls.switchButton.getThumbDrawable().getColorFilter());
        assertEquals(ColorTheme.SEA_GREEN.getColor(), controls.seekBar.getProgressTintList().getDefaultColor());
        // stateResId tells which drawable resource a state of a StateListDrawable was built from;
        // state 3 is checked for the spinner and state 0 for the check box.
        assertEquals(R.drawable.ew, stateResId(controls.spinner.getBackground(), 3));
        assertEquals(R.drawable.eq, stateResId(controls.checkBox.getButtonDrawable(), 0));
        assertEquals(GREY, controls.button.getCurrentTextColor());
        // The nested button also turning grey shows that tintViews goes down into child groups.
        assertEquals(GREY, controls.nestedButton.getCurrentTextColor());
        // Light mode replaces the EditText background with a LightEditTextBackground, while dark
        // mode keeps the background it had.
        assertTrue(controls.editText.getBackground() instanceof LightEditTextBackground);
    }

    @Test
    public void tintViewsTintsEachKindOfControlInDarkMode() {
        // Both settings are stored before SettingsActivity starts so that its context is in dark
        // mode.
        prefs.edit().putString("theme_mode", "dark").putString("color_theme", ColorTheme.GOLD.name()).commit();
        Controls controls = new Controls(start(SettingsActivity.class));
        // The background is saved before tinting so it can be compared afterwards.
        Drawable editBackground = controls.editText.getBackground();
        MyActivity.tintViews(controls.group, ColorTheme.GOLD);
        // With GOLD in dark mode the thumb is tinted grey and, below, button text is white.
        assertEquals(tint(GREY), controls.switchButton.getThumbDrawable().getColorFilter());
        assertEquals(R.drawable.gi, stateResId(controls.spinner.getBackground(), 3));
        assertEquals(R.drawable.fd, stateResId(controls.checkBox.getButtonDrawable(), 0));
        assertEquals(WHITE, controls.button.getCurrentTextColor());
        assertEquals(editBackground, controls.editText.getBackground());
    }

    @Test
    public void checkedOrPressedControlsTakeTheThemeColour() {
        Controls controls = new Controls(start(SettingsActivity.class));
        MyActivity.tintViews(controls.group, ColorTheme.ORANGE);
        // Only the drawable for the current state gets the theme tint: checked gives an ORANGE
        // filter, unchecked gives none, and pressing the spinner does the same.
        controls.checkBox.setChecked(true);
        assertEquals(tint(ColorTheme.ORANGE.getColor()), controls.checkBox.getButtonDrawable().getCurrent().getColorFilter());
        controls.checkBox.setChecked(false);
        assertNull(controls.checkBox.getButtonDrawable().getCurrent().getColorFilter());
        controls.spinner.setPressed(true);
        assertEquals(tint(ColorTheme.ORANGE.getColor()), controls.spinner.getBackground().getCurrent().getColorFilter());
        controls.spinner.setPressed(false);
        assertNull(controls.spinner.getBackground().getCurrent().getColorFilter());
    }

    @Test
    public void toastsSnackbarsAndUiThreadActions() {
        start(MainActivity.class);
        // Both messages appear as toasts here; showToast uses LENGTH_SHORT and showSnackbar uses
        // LENGTH_LONG.
        MyActivity.showToast(R.string.ch);
        assertEquals("No network connection", ShadowToast.getTextOfLatestToast());
        assertEquals(Toast.LENGTH_SHORT, ShadowToast.getLatestToast().getDuration());
        MyActivity.showSnackbar(R.string.bc);
        assertEquals("Could not open the app store", ShadowToast.getTextOfLatestToast());
        assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());

        // A one-element array lets the anonymous Action change a flag the test can read.
        final boolean[] ran = {false};
        MyActivity.runOnUiThreadAction(new Action() {
            @Override
            public void run() throws Exception {
                ran[0] = true;
                // The exception is thrown after the flag is set; the test passes only if it does
                // not escape idle.
                throw new Exception("a failing action is only logged");
            }
        });
        // The action is posted, not run inline, so it has not run until idle(0) drains the main
        // looper.
        assertFalse(ran[0]);
        idle(0);
        assertTrue(ran[0]);
    }

    private static int stateResId(final Drawable drawable, final int index) {
        // The cast requires a StateListDrawable; the shadow reports the resource id the state
        // drawable was created from.
        return shadowOf(((StateListDrawable) drawable).getStateDrawable(index)).getCreatedFromResId();
    }

    /** One control of each kind, and a button in a nested group. */
    private static class Controls {
        /**
         * Parent group passed to tintViews; its last child is a second group that holds
         * nestedButton.
         */
        final LinearLayout group;
        final SwitchButton switchButton;
        final SeekBar seekBar;
        final Spinner spinner;
        final CheckBox checkBox;
        final Button button;
        final Button nestedButton;
        final EditText editText;

        Controls(final Context context) {
            group = new LinearLayout(context);
            switchButton = new SwitchButton(context);
            // The switch gets a plain colour thumb so there is a drawable whose colour filter can
            // be read afterwards.
            switchButton.setThumbDrawable(new ColorDrawable(0xFF888888));
            seekBar = new SeekBar(context);
            spinner = new Spinner(context);
            checkBox = new CheckBox(context);
            button = new Button(context);
            editText = new EditText(context);
            LinearLayout nested = new LinearLayout(context);
            nestedButton = new Button(context);
            nested.addView(nestedButton);
            group.addView(switchButton);
            group.addView(seekBar);
            group.addView(spinner);
            group.addView(checkBox);
            group.addView(button);
            group.addView(editText);
            group.addView(nested);
        }
    }
}
