// Stand-in for Play Core's AppUpdateManager (Play Core 1.x is not served on Maven Central, and the
// store is not here). The store offers the versionCode in the system property store.versionCode;
// absent, the installed one, so no update.
package com.google.android.play.core.appupdate;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.android.play.core.tasks.Task;

public class AppUpdateManager {
    private final Context context;

    public AppUpdateManager(Context context) {
        this.context = context;
    }

    public Task<AppUpdateInfo> getAppUpdateInfo() {
        try {
            int installed = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
            boolean newer = Integer.getInteger("store.versionCode", installed) > installed;
            return new Task<>(new AppUpdateInfo(newer ? UpdateAvailability.UPDATE_AVAILABLE : UpdateAvailability.UPDATE_NOT_AVAILABLE));
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Opens the store's update screen for a result when an update is available. */
    public boolean startUpdateFlowForResult(AppUpdateInfo info, int appUpdateType, Activity activity, int requestCode)
            throws IntentSender.SendIntentException {
        if (info.updateAvailability() != UpdateAvailability.UPDATE_AVAILABLE) {
            return false;
        }
        // Play Core instead starts its own in-app update screen through an IntentSender, not a
        // market link.
        activity.startActivityForResult(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName())), requestCode);
        return true;
    }
}
