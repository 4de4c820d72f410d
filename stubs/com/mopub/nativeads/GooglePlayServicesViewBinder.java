// Stand-in for the MoPub ad SDK (not served by any registry here): only the members this app calls.
package com.mopub.nativeads;

/** View ids for {@link GooglePlayServicesAdRenderer}. */
public class GooglePlayServicesViewBinder {

    final int titleId;
    final int textId;

    private GooglePlayServicesViewBinder(int titleId, int textId) {
        this.titleId = titleId;
        this.textId = textId;
    }

    /** Builds a {@link GooglePlayServicesViewBinder}; keeps only the title and text ids. */
    public static class Builder {

        private int titleId;
        private int textId;

        public Builder(int layoutId) {
        }

        public Builder iconImageId(int id) {
            return this;
        }

        public Builder mediaLayoutId(int id) {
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

        public Builder addExtra(String key, int resId) {
            return this;
        }

        public GooglePlayServicesViewBinder build() {
            return new GooglePlayServicesViewBinder(titleId, textId);
        }
    }
}
