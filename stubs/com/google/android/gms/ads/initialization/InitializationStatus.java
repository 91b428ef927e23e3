// Stand-in for the ad service's initialization status; the ad service is not rebuilt.
package com.google.android.gms.ads.initialization;

/**
 * The real InitializationStatus is an interface reporting each adapter's state; this is an empty
 * class.
 */
public class InitializationStatus {
}
