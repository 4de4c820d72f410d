// Stand-in for the MoPub ad SDK (not served by any registry here): only the members this app calls.
package com.mopub.nativeads;

/** View ids for {@link PangleAdRenderer}. */
public class PangleAdViewBinder {

    final int titleId;
    final int textId;
    final int callToActionId;

    private PangleAdViewBinder(int titleId, int textId, int callToActionId) {
        this.titleId = titleId;
        this.textId = textId;
        this.callToActionId = callToActionId;
    }

    /** Builds a {@link PangleAdViewBinder}; keeps only the title, text and call-to-action ids. */
    public static class Builder {

        private int titleId;
        private int textId;
        private int callToActionId;

        /**
         * The adapter's binder keeps the layout, icon, media and logo ids; this stub drops them.
         */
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
            callToActionId = id;
            return this;
        }

        public PangleAdViewBinder build() {
            return new PangleAdViewBinder(titleId, textId, callToActionId);
        }
    }
}
