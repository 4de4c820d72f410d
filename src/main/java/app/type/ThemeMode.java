package app.type;

import org.renvotra.quickeycalculator.R;

/**
 * Light or dark look of the app. The value is what the settings store.
 */
public enum ThemeMode {
    /**
     * The value string is what the settings store, so changing it loses saved choices.
     */
    LIGHT("light", R.style.light_theme),
    DARK("dark", R.style.dark_theme);

    private final String value;
    private final int styleResId;

    ThemeMode(final String value, final int styleResId) {
        this.value = value;
        this.styleResId = styleResId;
    }

    public String value() {
        return value;
    }

    public int getStyleResId() {
        return styleResId;
    }
}
