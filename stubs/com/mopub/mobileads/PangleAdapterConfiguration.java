// Stand-in for the MoPub ad SDK (not served by any registry here): only the members this app calls.
package com.mopub.mobileads;

/** Adapter configuration, named by its class name only. */
public class PangleAdapterConfiguration {
}
