// Stand-in for the AppLovin SDK's ad error.
package com.applovin.mediation;

/**
 * Lacks the SDK's getCode and getMessage.
 */
public interface MaxError {
}
