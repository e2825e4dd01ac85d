// Stand-in for the Play Billing library (the real one only answers through the Play Store app, which is not here).
package com.android.billingclient.api;

/**
 * Empty, unlike the library's, which carries price and title.
 */
public class SkuDetails {
}
