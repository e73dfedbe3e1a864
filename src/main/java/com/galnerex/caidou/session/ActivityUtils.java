/*
 * Static helpers for launching activities, checking whether a named activity is on top while the
 * app is in the foreground, and showing two dialogs. Both launch helpers build an explicit intent
 * and copy extras only when the bundle is non-null. The foreground check first matches the top
 * task's activity class name, and only then looks at this package's process importance. Each
 * dialog helper builds its dialog and shows it at once. The token dialog logs the user out
 * whichever button is pressed.
 */
package com.galnerex.caidou.session;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.example.ui.widget.dialog.DialogBuilder;
import com.example.ui.widget.dialog.MessageDialog;
import com.readboy.oral.R;
import com.singsong.corelib.utils.XSSpUtil;

public class ActivityUtils {

    public static void launchActivity(Activity activity, Class<?> clazz, Bundle extras){
        Intent intent = new Intent(activity, clazz);
        if(extras != null){
            intent.putExtras(extras);
        }
        activity.startActivity(intent);
    }

    public static void launchActivityAndFinish(Activity activity, Class<?> clazz, Bundle extras){
        Intent intent = new Intent(activity, clazz);
        if (extras != null){
            intent.putExtras(extras);
        }
        activity.startActivity(intent);
        // Finishing after startActivity removes the caller from the back stack, so Back from the
        // new screen does not return to it.
        activity.finish();
    }

    public static boolean isTopActivityInApp(Activity activity ,String activityName) {

        ActivityManager am = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
        // Only the first entry of the running task list is read, and its top activity is the one
        // compared.
        ComponentName cn = am.getRunningTasks(1).get(0).topActivity;
        String className = cn.getClassName();
        // The match is a substring test, so "LoginActivity" also matches "ReadboyLoginActivity".
        if (className.contains(activityName)) {
            // The first process of this package decides whether the app is in the foreground
            for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
                if (info.processName.equals(activity.getPackageName())) {
                    // Any importance other than IMPORTANCE_BACKGROUND counts as foreground. If no
                    // process has this package's name, the loop ends and the method falls through
                    // to false.
                    return info.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_BACKGROUND;
                }
            }
        }
        return false;
    }

    public static void showAlertDialog(Activity activity, String title ,String message ,String message2){
        MessageDialog.Builder builder = new MessageDialog.Builder(activity);
        builder.setTitle(title)
                .setMessage(message)
                .setMessage2(message2)
                .setPositiveButton("好哒",(dialog, which) -> {
                    dialog.dismiss();
                }).create().show();
    }

    /**
     * Both buttons dismiss the dialog and then call XSSpUtil.logout(), so the choice of button
     * only changes its label, not the outcome.
     */
    public static void showTokenTimeoutDialog(Activity activity){
        DialogBuilder.with(activity)
                .setMessage(R.string.txt_token_time_out)
                .setNegativeText(R.string.txt_token_time_out_cancel)
                .setNegativeListener((dialog, which) -> {
                    dialog.dismiss();
                    XSSpUtil.logout();
                })
                .setPositiveText(R.string.txt_token_time_out_ok)
                .setPositiveListener((dialog, which) -> {
                    dialog.dismiss();
                    XSSpUtil.logout();
                })
                .build().show();
    }
}
