// Stand-in for the MoPub ad SDK (not served by any registry here): only the members this app calls.
package com.mopub.common.logging;

/** MoPub logging. */
public class MoPubLog {

    /** Log levels. */
    public enum LogLevel { DEBUG }
}
