// Stand-in for the MoPub ad SDK (not served by any registry here): only the members this app calls.
package com.mopub.nativeads;

/** View ids for {@link MoPubStaticNativeAdRenderer}. */
public class ViewBinder {

    final int titleId;
    final int textId;

    private ViewBinder(int titleId, int textId) {
        this.titleId = titleId;
        this.textId = textId;
    }

    /** Builds a {@link ViewBinder}; keeps only the title and text ids. */
    public static class Builder {

        private int titleId;
        private int textId;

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
            return this;
        }

        public Builder privacyInformationIconImageId(int id) {
            return this;
        }

        public ViewBinder build() {
            return new ViewBinder(titleId, textId);
        }
    }
}
