// Stand-in for the Facebook Audience Network ad SDK (not served by any registry here): only the members this app calls.
package com.facebook.ads;

/** An ad. */
public interface Ad {
}
