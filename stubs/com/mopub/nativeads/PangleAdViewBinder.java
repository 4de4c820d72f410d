// Stand-in for the MoPub ad SDK (not served by any registry here): only the members this app calls.
package com.mopub.nativeads;

/** View ids for {@link PangleAdRenderer}. */
public class PangleAdViewBinder {

    final int titleId;
    final int textId;

    private PangleAdViewBinder(int titleId, int textId) {
        this.titleId = titleId;
        this.textId = textId;
    }

    /** Builds a {@link PangleAdViewBinder}; keeps only the title and text ids. */
    public static class Builder {

        private int titleId;
        private int textId;

        public Builder(int layoutId) {
        }

        public Builder titleId(int id) {
            titleId = id;
            return this;
        }

        /** The text id (name spelled as the app calls it). */
        public Builder decriptionTextId(int id) {
            textId = id;
            return this;
        }

        public Builder iconImageId(int id) {
            return this;
        }

        /** The media view id (name spelled as the app calls it). */
        public Builder mediaViewIdId(int id) {
            return this;
        }

        public Builder logoViewId(int id) {
            return this;
        }

        public Builder callToActionId(int id) {
            return this;
        }

        public PangleAdViewBinder build() {
            return new PangleAdViewBinder(titleId, textId);
        }
    }
}
