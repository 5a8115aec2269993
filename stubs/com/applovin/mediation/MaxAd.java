// Stand-in for the AppLovin SDK's ad.
package com.applovin.mediation;

/**
 * Lacks the SDK's getters, such as getAdUnitId.
 */
public interface MaxAd {
}
