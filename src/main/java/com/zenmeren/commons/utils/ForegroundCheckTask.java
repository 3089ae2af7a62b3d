/*
 * Checks off the main thread whether the app is in the foreground and returns the answer as the
 * task's Boolean result. Up to KitKat it compares the package of the top running task's activity
 * with the app's package. On later versions it looks for the app's process among running processes
 * with foreground importance.
 */
package com.zenmeren.commons.utils;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;

import java.util.List;

/**
 * Tarea capaz de comprobar si la aplicacion esta en foreground
 */
public class ForegroundCheckTask extends AsyncTask<Context, Void, Boolean> {

    @Override
    protected Boolean doInBackground(Context... params) {
        // Only the first argument is used. Taking its application context avoids keeping an
        // activity referenced while the task runs.
        final Context context = params[0].getApplicationContext();
        return isAppOnForeground(context);
    }

    private boolean isAppOnForeground(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (activityManager != null) {
            if(Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
                try {
                    List<ActivityManager.RunningTaskInfo> tasks = activityManager.getRunningTasks(1);
                    if (tasks != null && !tasks.isEmpty()) {
                        ComponentName topActivity = tasks.get(0).topActivity;
                        return Boolean.TRUE.equals(topActivity.getPackageName().equals(context.getPackageName()));
                    }
                } catch (SecurityException ex) {
                    // Without the permission the call throws, and the check then falls through to
                    // false.
                    LogUtils.e("Es necesario declarar el permiso GET_TASK con maxSdkVersion 19 para que funcionen correctamente las notificaciones en KitKat e inferiores");
                }
            } else {
                List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
                if (appProcesses != null) {
                    for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
                        // Matches only a process named exactly like the package, so processes
                        // whose names add a suffix are not counted.
                        if (appProcess.processName.equals(context.getPackageName())) {
                            if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                                return true;
                            }
                        }
                    }
                }
            }

        }
        return false;
    }

}
