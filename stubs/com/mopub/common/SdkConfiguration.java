// Stand-in for the MoPub ad SDK (not served by any registry here): only the members this app calls.
package com.mopub.common;

import com.mopub.common.logging.MoPubLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** What {@link MoPub#initializeSdk} is initialised with. */
public class SdkConfiguration {

    final String adUnitId;
    final List<String> additionalNetworks = new ArrayList<String>();
    final Map<String, Map<String, String>> mediatedNetworkConfigurations =
            new HashMap<String, Map<String, String>>();
    MoPubLog.LogLevel logLevel;

    private SdkConfiguration(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /** Builds a {@link SdkConfiguration}. */
    public static class Builder {

        private final SdkConfiguration configuration;

        public Builder(String adUnitId) {
            configuration = new SdkConfiguration(adUnitId);
        }

        /** Adds a mediated network by its adapter configuration class name. */
        public Builder withAdditionalNetwork(String className) {
            configuration.additionalNetworks.add(className);
            return this;
        }

        /** Keeps the configuration for the named adapter configuration class. */
        public Builder withMediatedNetworkConfiguration(String className,
                Map<String, String> mediatedConfiguration) {
            configuration.mediatedNetworkConfigurations.put(className, mediatedConfiguration);
            return this;
        }

        /** Sets the log level. */
        public Builder withLogLevel(MoPubLog.LogLevel level) {
            configuration.logLevel = level;
            return this;
        }

        /** Returns the configuration. */
        public SdkConfiguration build() {
            return configuration;
        }
    }
}
