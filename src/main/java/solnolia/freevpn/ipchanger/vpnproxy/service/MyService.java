/*
 * A started, unbound service that checks on each start command whether the app has a foreground
 * process, then logs the result.
 */
package solnolia.freevpn.ipchanger.vpnproxy.service;

import android.app.ActivityManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

public class MyService extends Service {
    boolean inBackground;
    public boolean isAppInBackground(Context context) {
        // Starts as true and flips to false only when a process at foreground importance lists
        // this app's package, so no match means background.
        boolean isInBackground = true;
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo processInfo : am.getRunningAppProcesses())
        {
            if (processInfo.importance ==
                    ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND)
            {
                for (String activeProcess : processInfo.pkgList)
                {
                    if (activeProcess.equals(context.getPackageName()))
                    {
                        isInBackground = false;
                    }
                }
            }
        }

        return isInBackground;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind to this service.
        return null;
    }

    @Override
    public void onCreate() {
        Log.e("MyService", "created");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.e("MyService", "started");
        inBackground = isAppInBackground(getApplicationContext());
        Log.e("MyService", "Background-" + inBackground);
        // START_STICKY asks the system to recreate the service after it is killed and call
        // onStartCommand again, possibly with a null intent.
        return START_STICKY;
    }
}
