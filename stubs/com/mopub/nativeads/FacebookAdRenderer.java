// Stand-in for the MoPub ad SDK (not served by any registry here): only the members this app calls.
package com.mopub.nativeads;

/** Renders Facebook Audience Network native ads mediated by MoPub. */
public class FacebookAdRenderer extends MoPubAdRenderer {

    public FacebookAdRenderer(FacebookViewBinder binder) {
        super(binder.titleId, binder.textId, binder.callToActionId);
    }

    /** View ids for {@link FacebookAdRenderer}. */
    public static class FacebookViewBinder {

        final int titleId;
        final int textId;
        final int callToActionId;

        private FacebookViewBinder(int titleId, int textId, int callToActionId) {
            this.titleId = titleId;
            this.textId = textId;
            this.callToActionId = callToActionId;
        }

        /** Builds a {@link FacebookViewBinder}; keeps only the title, text and call-to-action ids. */
        public static class Builder {

            private int titleId;
            private int textId;
            private int callToActionId;

            /**
             * Layout ignored; the SDK inflates it.
             */
            public Builder(int layoutId) {
            }

            public Builder advertiserNameId(int id) {
                titleId = id;
                return this;
            }

            public Builder textId(int id) {
                textId = id;
                return this;
            }

            /**
             * This, media and AdChoices ids are dropped; the SDK binds them.
             */
            public Builder adIconViewId(int id) {
                return this;
            }

            public Builder mediaViewId(int id) {
                return this;
            }

            public Builder adChoicesRelativeLayoutId(int id) {
                return this;
            }

            public Builder callToActionId(int id) {
                callToActionId = id;
                return this;
            }

            public FacebookViewBinder build() {
                return new FacebookViewBinder(titleId, textId, callToActionId);
            }
        }
    }
}
