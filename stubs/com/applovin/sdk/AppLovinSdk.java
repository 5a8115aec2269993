// Stand-in for the AppLovin SDK, which is not served on Maven Central; no ad service is reached.
package com.applovin.sdk;

import android.content.Context;

public class AppLovinSdk {
    public interface SdkInitializationListener {
        void onSdkInitialized(AppLovinSdkConfiguration configuration);
    }

    public static AppLovinSdk getInstance(Context context) {
        return new AppLovinSdk();
    }

    public void setMediationProvider(String mediationProvider) {
    }

    public static void initializeSdk(Context context, SdkInitializationListener listener) {
        // Calls back at once; the SDK first initializes.
        listener.onSdkInitialized(new AppLovinSdkConfiguration());
    }
}
