/*
 * getColor parses each constant's hex string into an ARGB int on every call; AppState stores
 * constant names, so renaming one breaks valueOf on saved settings.
 */
package app.type;

import android.graphics.Color;

/**
 * Accent colour of the app, chosen in the settings.
 */
public enum ColorTheme {
    DEFAULT("#3F6FB5"),
    SKY_BLUE("#87CEEB"),
    GREEN_YELLOW("#ADFF2F"),
    SEA_GREEN("#2E8B57"),
    CORN_YELLOW("#FBEC5D"),
    ORANGE("#FFA500"),
    GOLD("#FFD700"),
    PLATINUM("#E5E4E2");

    private final String color;

    ColorTheme(final String color) {
        this.color = color;
    }

    public int getColor() {
        return Color.parseColor(color);
    }
}
