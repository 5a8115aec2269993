/*
 * Receives the store's update info as a success callback, and only when an update is available and
 * the immediate type is allowed, passes that same info, the held activity and request code 11 to
 * the held update manager. The result of the flow then comes back to that activity. A failure to
 * send the intent is printed and goes no further.
 */
package app.update.listener;

import android.app.Activity;
import android.content.IntentSender;

import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.android.play.core.tasks.OnSuccessListener;

/**
 * Starts the immediate update flow, with request code 11, when the store offers an update that
 * allows it.
 */
public class UpdateCheckListener implements OnSuccessListener<AppUpdateInfo>
{
    private final Activity activity;
    private final AppUpdateManager appUpdateManager;

    public UpdateCheckListener(Activity activity, AppUpdateManager appUpdateManager)
    {
        this.activity = activity;
        this.appUpdateManager = appUpdateManager;
    }

    @Override
    public void onSuccess(AppUpdateInfo appUpdateInfo)
    {
        if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE
                && appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)) {
            try {
                // The activity's result handling has to match this 11; SplashScreenTest checks the
                // same number on the started flow.
                appUpdateManager.startUpdateFlowForResult(appUpdateInfo, AppUpdateType.IMMEDIATE, activity, 11);
            } catch (IntentSender.SendIntentException e) {
                e.printStackTrace();
            }
        }
    }
}
