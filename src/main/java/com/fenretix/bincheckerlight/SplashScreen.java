package com.fenretix.bincheckerlight;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import app.update.listener.UpdateCheckListener;
import b.c.a.a.a_2;
import b.c.a.b.a.a.d;
import b.c.a.b.a.a.i;

import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.tasks.Task;
import com.google.android.play.core.tasks.TaskExecutors;

/**
 * Launch screen: checks for an app update, then opens the home screen.
 */
public class SplashScreen extends Activity
{
    @Override
    public void onCreate( Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.splash );
        // Creates the shared update component only once
        d component;
        // The lock keeps two activities from both building the shared component. It is created
        // only while a_2.a_4 is null, then reused.
        synchronized (a_2.class) {
            if (a_2.a_4 == null) {
                Context applicationContext = getApplicationContext();
                // The application context is preferred so the shared component does not keep this
                // activity alive. The activity is used only if that context is null.
                i module = new i(applicationContext == null ? this : applicationContext);
                a_2.G(module, i.class);
                a_2.a_4 = new d(module);
            }
            component = a_2.a_4;
        }
        // Creates instance of the manager
        AppUpdateManager appUpdateManager = (AppUpdateManager) component.f.a();
        // Task that delivers the current update info
        Task<AppUpdateInfo> appUpdateInfoTask = appUpdateManager.getAppUpdateInfo();
        // The update listener runs on the main thread, independent of the timed jump to the home
        // screen.
        appUpdateInfoTask.addOnSuccessListener( TaskExecutors.MAIN_THREAD, new UpdateCheckListener(SplashScreen.this, appUpdateManager));

        // The home screen opens after 2200 ms whether or not the update check has finished, unless
        // the splash was left before then. finish() removes the splash from the back stack.
        new Handler().postDelayed( new Runnable()
        {

            @Override
            public void run()
            {
                if (isFinishing()) return;
                startActivity(new Intent(SplashScreen.this, P1_Home.class));
                finish();
            }
        }, 2200);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results for request code 11 are handled. The toast shows only for RESULT_OK.
        if (requestCode == 11){
            if (resultCode!=RESULT_OK){
                Log.d("Update", "Update Flow Failed"+resultCode);
            } else {
                Toast.makeText(this,"Start Download",Toast.LENGTH_SHORT).show();
            }
        }
    }

}
