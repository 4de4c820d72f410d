// Stand-in for the MoPub ad SDK (not served by any registry here): only the members this app calls.
package com.mopub.nativeads;

/** View ids for {@link MoPubStaticNativeAdRenderer}. */
public class ViewBinder {

    final int titleId;
    final int textId;
    final int callToActionId;

    private ViewBinder(int titleId, int textId, int callToActionId) {
        this.titleId = titleId;
        this.textId = textId;
        this.callToActionId = callToActionId;
    }

    /** Builds a {@link ViewBinder}; keeps only the title, text and call-to-action ids. */
    public static class Builder {

        private int titleId;
        private int textId;
        private int callToActionId;

        /**
         * MoPub keeps the layout, image and privacy icon ids; this stub drops them.
         */
        public Builder(int layoutId) {
        }

        public Builder mainImageId(int id) {
            return this;
        }

        public Builder iconImageId(int id) {
            return this;
        }

        public Builder titleId(int id) {
            titleId = id;
            return this;
        }

        public Builder textId(int id) {
            textId = id;
            return this;
        }

        public Builder callToActionId(int id) {
            callToActionId = id;
            return this;
        }

        public Builder privacyInformationIconImageId(int id) {
            return this;
        }

        public ViewBinder build() {
            return new ViewBinder(titleId, textId, callToActionId);
        }
    }
}
