/*
 * Shows centred toasts and themed alert dialogs, keeps one progress dialog shared by every
 * activity, and can restart the app. Several dialog methods first dismiss the progress dialog and
 * return without showing anything when the activity is null or finishing. Session and update flows
 * end here. A failed token refresh lands in showSessionExpiredDialog, which logs out and opens the
 * login screen. The notification dialog prepares the activity and then restarts the process
 * through an alarm.
 */
package com.seltevo.xemphim.common.util;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.seltevo.xemphim.R;
import com.seltevo.xemphim.base.BaseActivity;
import com.seltevo.xemphim.base.log.Logger2;
import com.seltevo.xemphim.common.prefs.AppPreferences;
import com.seltevo.xemphim.screen.splash.SplashActivity;

public class DialogUtils {

    /**
     * One static dialog for the whole process. Showing a new one replaces the old one, and a
     * dismiss from any live activity closes whichever one is showing.
     */
    private static Dialog progressDialog;

    public static void showLongToast(Context context, String message) {
        Toast toast = Toast.makeText(context, message, Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    // Schedules the splash screen shortly ahead and kills the process.
    private static void restartApp(Context context) {
        // With FLAG_CANCEL_CURRENT, a pending restart already registered under this request code
        // is replaced instead of reused.
        int PENDING_REQUEST_CODE = 123456;
        int DELAY_MILLIS = 100;
        Intent mStartActivity = new Intent(context, SplashActivity.class);
        int mPendingIntentId = PENDING_REQUEST_CODE;
        PendingIntent mPendingIntent = PendingIntent.getActivity(context, mPendingIntentId,
                mStartActivity, PendingIntent.FLAG_CANCEL_CURRENT);
        AlarmManager mgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // An RTC alarm does not wake the device; it fires 100 ms after the current time.
        mgr.set(AlarmManager.RTC, System.currentTimeMillis() + DELAY_MILLIS, mPendingIntent);
        // System.exit ends the process at once, so nothing after this call runs, and the alarm
        // starts SplashActivity in a new process.
        System.exit(0);
    }

    public static void showShortToast(Context context, String message) {
        Toast toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    public static synchronized void
    showProgressDialog(Activity activity) {
        try {
            if (activity == null || activity.isFinishing()) {
                return;
            }
            // The previous dialog is dismissed before the field is overwritten; otherwise a
            // showing dialog would lose its only reference and could no longer be closed.
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            progressDialog = new Dialog(activity, R.style.MyThemeDialog);
            int DIALOG_SIZE = 200;
            // Window.setLayout takes pixels, so the dialog is 200 × 200 px whatever the screen
            // density.
            progressDialog.getWindow().setLayout(DIALOG_SIZE, DIALOG_SIZE);
            View layout = LayoutInflater.from(activity).inflate(R.layout.layout_progress_bar, null);
            progressDialog.setContentView(layout);
            progressDialog.show();
        } catch (Exception e) {
            final String TAG = "DialogUtils";
            Logger2.logTaggedException(TAG, "showProgressDialog --" + e.toString(), e);
        }
    }

    /**
     * Returns the shown dialog, or null when the activity is finishing; setCancelable(false) means
     * only the single button closes it.
     */
    public static AlertDialog showConfirmDialog(Activity activity, String title, String message,
                                                String messageOk,
                                                DialogInterface.OnClickListener clickListener) {
        if (activity.isFinishing()) {
            return null;
        }
        DialogUtils.dismissProgressDialog(activity);
        if (activity == null || activity.isFinishing()) {
            return null;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.MyPoupTheme);
        builder.setMessage(message);
        builder.setTitle(title);
        builder.setPositiveButton(messageOk, clickListener);
        builder.setCancelable(false);
        AlertDialog dialog = builder.create();
        dialog.show();
        return dialog;
    }

    public static void showNetworkErrorDialog(final BaseActivity activity) {
        dismissProgressDialog(activity);
        // isContextAlive rejects a null or finishing activity.
        if (!isContextAlive(activity)) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.MyPoupTheme);
        builder.setMessage(activity.getString(R.string.msg_network_error));
        builder.setTitle(activity.getString(R.string.title_network_lost));
        // The positive button opens the system wireless settings; the negative one only closes the
        // dialog.
        builder.setPositiveButton(activity.getString(R.string.title_setting), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (!activity.isFinishing()) {
                    activity.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
                }
            }
        });
        builder.setNegativeButton(activity.getString(R.string.cancel_payment), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    public static void showHtmlDialog(Activity activity, boolean cancelable, String title,
                                      String message, String positiveText, String negativeText,
                                      DialogInterface.OnClickListener onPositiveClickListener,
                                      DialogInterface.OnClickListener onNegativeClickListener) {
        if (activity == null) {
            return;
        }
        if (activity.isFinishing()) {
            return;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.MyPoupTheme);
        // The message is parsed as HTML, so tags in it are rendered rather than shown as text.
        builder.setMessage(Html.fromHtml(message));
        builder.setTitle(title);
        builder.setNegativeButton(negativeText, onNegativeClickListener);
        builder.setPositiveButton(positiveText, onPositiveClickListener);
        Dialog dialog = builder.create();
        dialog.show();
        // The cancel flags are set after show on the live dialog, which blocks both the back
        // button and outside taps.
        if (!cancelable) {
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
        }
    }

    /**
     * Any non-null context that is not an Activity counts as alive, for example the application
     * context.
     */
    public static boolean isContextAlive(Context context) {
        if (context == null) {
            return false;
        }
        return !(context instanceof Activity) || !((Activity) context).isFinishing();
    }

    /**
     * The negative slot carries the confirm label and opens the SMS composer; the positive slot
     * carries the cancel label and only closes.
     */
    public static void showBuyPackageDialog(final BaseActivity activity, String message,
                                            final String address, final String body) {
        dismissProgressDialog(activity);
        if (activity == null) {
            return;
        }
        if (activity.isFinishing()) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.MyPoupTheme);
        builder.setMessage(Html.fromHtml(message));
        builder.setTitle(activity.getString(R.string.buy_package));
        builder.setNegativeButton(activity.getString(R.string.ok_up), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                sendSms(activity, address, body);
            }
        });
        builder.setPositiveButton(activity.getString(R.string.cancel_payment), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Update opens the store and finishes the splash screen. Ignore stores false through
     * setShowUpdateApp and continues to home. Cancel only continues to home. No liveness check is
     * made first.
     */
    public static void showUpdateDialog(final SplashActivity activity) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.MyPoupTheme);
        builder.setMessage(activity.getString(R.string.update_message));
        builder.setTitle(activity.getString(R.string.update_title));
        builder.setPositiveButton(activity.getString(R.string.update_ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                DeviceUtils.openStore(activity);
                activity.finish();
            }
        });
        builder.setNeutralButton(activity.getString(R.string.update_ignore), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                AppPreferences.setShowUpdateApp(activity, false);
                activity.openHome();
            }
        });
        builder.setNegativeButton(activity.getString(R.string.cancel_payment),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        activity.openHome();
                    }
                });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Both buttons finish the splash screen, so this dialog offers no path to home.
     */
    public static void showForceUpdateDialog(final SplashActivity activity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.MyPoupTheme);
        builder.setMessage(activity.getString(R.string.update_force_message));
        builder.setTitle(activity.getString(R.string.update_title));
        builder.setPositiveButton(activity.getString(R.string.update_ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                DeviceUtils.openStore(activity);
                activity.finish();
            }
        });

        builder.setNegativeButton(activity.getString(R.string.update_exit),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        activity.finish();
                    }
                });

        AlertDialog dialog = builder.create();
        dialog.show();
    }


    /**
     * The title comes from a resource. The accept button calls prepareRestart before restartApp,
     * because the restart kills the process.
     */
    public static void showNotificationDialog(final BaseActivity activity, String message,
                                              String title) {
        dismissProgressDialog(activity);
        if (activity == null) {
            return;
        }
        if (activity.isFinishing()) {
            return;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.MyPoupTheme);
        builder.setTitle(activity.getString(R.string.notification_title));
        builder.setMessage(message);
        builder.setNegativeButton(activity.getString(R.string.aceptar), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                activity.prepareRestart();
                DialogUtils.restartApp(activity);
            }
        });
        builder.setPositiveButton(activity.getString(R.string.cancel_payment), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    public static void sendSms(Activity activity, String address, String body) {
        // Opens the SMS composer through the legacy mms-sms MIME type with the address and body as
        // extras; if no app handles it, startActivity throws ActivityNotFoundException.
        Intent sendIntent = new Intent(Intent.ACTION_VIEW);
        sendIntent.setType("vnd.android-dir/mms-sms");
        sendIntent.putExtra("address", address);
        sendIntent.putExtra("sms_body", body);
        activity.startActivity(sendIntent);
    }

    public static void dismissProgressDialog(final Activity activity) {
        try {
            // Given a null or finishing activity, nothing is dismissed, even if the shared dialog
            // belongs to another activity.
            if (activity == null || activity.isFinishing()) {
                return;
            }
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } catch (Exception e) {
            final String TAG = "DialogUtils";
            Logger2.logTaggedException(TAG, "dismissProgressDialog --" + e.toString(), e);
        }
    }

    /**
     * No liveness check is made. The login-again button clears the session and then opens login
     * for result through AuthFlow.
     */
    public static void showSessionExpiredDialog(final BaseActivity activity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.MyPoupTheme);
        builder.setMessage(activity.getString(R.string.msg_login_session_expried));
        builder.setTitle(activity.getString(R.string.title_error));
        builder.setPositiveButton(activity.getString(R.string.button_login_again), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                AppPreferences.logout(activity, true);
                AuthFlow.openLoginScreen(activity);
            }
        });
        builder.setNegativeButton(activity.getString(R.string.cancel_payment), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });

        AlertDialog dialog = builder.create();
        dialog.show();
    }
}
