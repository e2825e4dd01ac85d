// Stand-in for the Audience Network ads SDK (an ad service, not reachable here): lets the app's ad code run, shows no real ads.
package com.facebook.ads;

/**
 * No error code or message here, unlike the SDK's AdError.
 */
public class AdError {
}
