/*
 * Runs the app's start-up sequence behind a splash screen, then hands over to the welcome or home
 * screen. onCreate asks for storage and phone permissions on Lollipop and later; once they are
 * granted, initApp fetches the app settings. The settings reply either posts to the mps detect
 * link and calls authorizeSession, or calls checkLoginStatus. The login branches end in
 * continueStartup, which shows an update dialog or syncs notifications before openHome. The
 * request queue is built in onCreate before any request is added, and the snowflake animation
 * reads the screen size that addSnowflakes stores in rect.
 */
package com.seltevo.xemphim.screen.splash;

import android.Manifest;
import android.animation.ValueAnimator;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.belretra.viettelottcommons.WindmillConfiguration;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.seltevo.xemphim.R;
import com.seltevo.xemphim.auth.PushRegistrar;
import com.seltevo.xemphim.base.log.Logger2;
import com.seltevo.xemphim.common.prefs.AppPreferences;
import com.seltevo.xemphim.common.util.AppUtils;
import com.seltevo.xemphim.common.util.AuthFlow;
import com.seltevo.xemphim.common.util.DateUtils;
import com.seltevo.xemphim.common.util.DeviceUtils;
import com.seltevo.xemphim.common.util.DialogUtils;
import com.seltevo.xemphim.common.util.NetworkUtils;
import com.seltevo.xemphim.common.util.NotificationDb;
import com.seltevo.xemphim.common.util.RatingPrompt;
import com.seltevo.xemphim.network.ServiceBuilder;
import com.seltevo.xemphim.network.callback.BaseCallback;
import com.seltevo.xemphim.network.dto.AppSettings;
import com.seltevo.xemphim.network.dto.AuthenData;
import com.seltevo.xemphim.network.dto.Notification;
import com.seltevo.xemphim.screen.home.HomeBoxActivity;
import com.seltevo.xemphim.screen.home.language.LanguageManager;
import com.seltevo.xemphim.screen.welcome.WelcomeActivity;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.firebase.messaging.FirebaseMessaging;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;

/**
 * Splash activity containing entry animation
 */
public class SplashActivity extends AppCompatActivity {
    /**
     * Tag passed to Logger2 when the delayed navigation thread is interrupted.
     */
    private static final String TAG = SplashActivity.class.getSimpleName();

    /**
     * Created in onCreate; checkMps adds its POST here, so that path must not run before onCreate
     * has set it.
     */
    private RequestQueue requestQueue;

    /**
     * When true, each running snowflake animator cancels itself on its next frame instead of
     * restarting.
     */
    private boolean stopAnimation = false;
    /**
     * Shared by all flakes, it counts restarts across the whole screen. After 200 restarts in
     * total, any flake that reaches the bottom stops for good.
     */
    private int snowflakeCount = 0;
    /**
     * Filled with the display size in addSnowflakes; animateSnowflake uses its width for the
     * random x and its bottom for the fall distance.
     */
    private Rect rect = new Rect();

    /**
     * Whether activity returned from Settings screen
     */
    private boolean mIsReturnSettings = false;

    /**
     * Set asynchronously by the Firebase token listener in onCreate; it stays null if the token
     * task fails.
     */
    String fcmToken;

    /**
     * Load list of notifications
     */
    private void loadNotifications() {

        final String bearerToken = AppPreferences.getBearerToken(this);

        // The request sends the bearer token and current language. Both the success and error
        // paths end in openHome, so the splash is left whatever the server returns.
        ServiceBuilder.getService().getListNotify(bearerToken, LanguageManager.getCurrentLanguage().getCode()).enqueue(new BaseCallback<List<Notification>>() {
            @Override
            public void onResponse(List<Notification> response) {
                // A null or empty list skips saving but still reaches openHome below.
                if ((response != null) && (response.isEmpty() == false)) {

                    List<Notification> dataSave = new ArrayList<>();
                    for (int i = 0; i < response.size(); i++) {

                        Notification notify = response.get(i);
                        // Each item is tagged with the current user. With a creation timestamp of
                        // 123 and user id 45, the id built below is "12345".
                        notify.setUserId(AppPreferences.getUserId(SplashActivity.this));
                        // The notification id is the creation time stamp followed by the user
                        // id. Items whose id is already stored are skipped, so only new ones are
                        // saved.
                        notify.setNotifyId("" + DateUtils.toTimestamp(notify.getCreatedAt()) + AppPreferences.getUserId(SplashActivity.this));

                        if (!NotificationDb.hasNotification(SplashActivity.this, notify.getNotifyId())) {
                            dataSave.add(notify);
                        }
                    }

                    // Still called when every item was already stored, in which case the list
                    // passed is empty.
                    NotificationDb.saveNotifications(SplashActivity.this, dataSave);
                }

                openHome();
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                // A failed request still moves on to the next screen.
                openHome();
            }
        });
    }

    /**
     * Resume after initialization
     */
    private void continueStartup() {
        // Shared entry point that the login outcomes funnel into before routing.
        routeStartup();
    }

    /**
     * Initialize components
     */
    private void initApp() {
        // fetchSettings runs last because its callback drives the rest of start-up.
        initWindmill();
        RatingPrompt.getInstance().checkRatingPrompt(this);

        fetchSettings();
    }

    /**
     * Initialize Windmill
     */
    private void initWindmill() {
        WindmillConfiguration.init(this, WindmillConfiguration.LANGUAGE);
    }

    /**
     * Used when no login call is made, so the splash still shows for three seconds before routing.
     * If the thread is interrupted, the exception is only logged and routing does not run.
     */
    private void scheduleNavigation() {
        new Thread(new Runnable() {
            public void run() {
                try {
                    // The sleep runs on a new thread; the routing that follows, which may show a
                    // dialog, runs on the main thread.
                    Thread.sleep(3000);
                    runOnUiThread(new Runnable() {
                        public void run() {
                            continueStartup();
                        }
                    });
                } catch (InterruptedException e) {
                    Logger2.logTaggedException(TAG, e.toString(), e);
                }
            }
        }).start();
    }

    /**
     * A non-blank reply body is passed to authorizeSession as the detection value. A blank body,
     * an exception while handling it, or a network error goes straight to continueStartup.
     */
    private void checkMps(String link) {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, link,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            Logger2.logTaggedWarning("devlog", "mps response received");
                            if (!AppUtils.isBlank(response)) {
                                Logger2.logTaggedWarning("devlog", "check login");

                                authorizeSession(response);
                            } else {
                                continueStartup();
                            }
                        } catch (Exception err1) {
                            Logger2.logTaggedWarning("devlog", "exception ===" + err1.getMessage());
                            continueStartup();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Logger2.logTaggedWarning("devlog", "error=====");
                        continueStartup();
                    }
                }
        );
        // Timeout 5000 ms, one retry, backoff 1.0: Volley gives the second attempt 5000 + 5000 ×
        // 1.0 = 10000 ms, so there are two attempts before the error listener runs.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(5000,
                1,
                1.0f));
        requestQueue.add(stringRequest);
    }

    /**
     * Only the LOGGED_IN and REFRESH_TOKEN states call authorize, each passing mpsDetect as the
     * last argument. Any other state waits three seconds and routes without a login call.
     */
    private void authorizeSession(String mpsDetect) {

        AuthFlow.LoginState state = AuthFlow.resolveLoginState(this);
        if (state == AuthFlow.LoginState.LOGGED_IN) {
            // Try auto-login
            ServiceBuilder.getService().authorize(null,
                    "auto_login", null, null, null, null,
                    null, null, null, "Android",
                    DeviceUtils.getDeviceId(SplashActivity.this), LanguageManager.getCurrentLanguage().getCode(), mpsDetect)
                    .enqueue(new AuthCallback(AuthFlow.LoginState.AUTO_LOGIN));
        } else if (state == AuthFlow.LoginState.REFRESH_TOKEN) {
            // The refresh token goes in the sixth argument with grant type "refresh_token". The
            // callback is labelled REFRESH_TOKEN, so a failure logs the user out.
            String refreshToken = AppPreferences.getRefreshToken(this);
            ServiceBuilder.getService().authorize(null, "refresh_token", null, null, null, refreshToken, null, null, null, "Android",
                    DeviceUtils.getDeviceId(SplashActivity.this), LanguageManager.getCurrentLanguage().getCode(), mpsDetect)
                    .enqueue(new AuthCallback(AuthFlow.LoginState.REFRESH_TOKEN));
        } else {
            scheduleNavigation();
        }
    }

    /**
     * Check current login status
     */
    private void checkLoginStatus() {
        // Unlike authorizeSession, here AUTO_LOGIN, LOGGED_IN and LOGIN_REQUIRED all send an
        // "auto_login" request. checkLogin takes the language before the device id, the reverse of
        // authorize, and carries no mps value.
        AuthFlow.LoginState state = AuthFlow.resolveLoginState(this);

        if ((state == AuthFlow.LoginState.AUTO_LOGIN)
                || (state == AuthFlow.LoginState.LOGGED_IN)) {
            // Try auto-login
            ServiceBuilder.getService().checkLogin(null,
                    "auto_login", null, null, null, null,
                    null, null, null, "Android",
                    LanguageManager.getCurrentLanguage().getCode(), DeviceUtils.getDeviceId(SplashActivity.this))
                    .enqueue(new AuthCallback(AuthFlow.LoginState.AUTO_LOGIN));
        } else if (state == AuthFlow.LoginState.REFRESH_TOKEN) {
            String refreshToken = AppPreferences.getRefreshToken(this);
            ServiceBuilder.getService().checkLogin(null, "refresh_token", null, null, null, refreshToken, null, null, null, "Android",
                    LanguageManager.getCurrentLanguage().getCode(), DeviceUtils.getDeviceId(SplashActivity.this))
                    .enqueue(new AuthCallback(AuthFlow.LoginState.REFRESH_TOKEN));
        } else if (state == AuthFlow.LoginState.LOGIN_REQUIRED) {
            ServiceBuilder.getService().checkLogin(null, "auto_login", null, null, null, null,
                    null, null, null, "Android",
                    LanguageManager.getCurrentLanguage().getCode(), DeviceUtils.getDeviceId(SplashActivity.this)).enqueue(new AuthCallback(AuthFlow.LoginState.AUTO_LOGIN));
        } else {
            scheduleNavigation();
        }
    }

    /**
     * Request storage permissions
     */
    private void requestStoragePermission() {
        // Both read and write must be granted to skip the request; in that case phone state is
        // checked next through step 2.
        boolean isGrant = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
        if (isGrant) {
            requestPermissionFor(2);
        } else {
            // Request code 1 routes the result into the first case of onRequestPermissionsResult.
            ActivityCompat.requestPermissions(this, new String[]{
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
            }, 1);
        }
    }

    /**
     * Route to splash flow
     */
    private void routeStartup() {
        // A forced update wins over an optional one. With update 1 and force 1 the force dialog
        // shows; with update 1, force 0 and isShowUpdateApp true the optional dialog shows.
        // Neither dialog branch opens a screen from here.
        int mShowUpate = AppPreferences.getUpdateApp(this);
        int mShowUpateForce = AppPreferences.getForceUpdateApp(this);

        if (mShowUpate == 1 && mShowUpateForce == 1) {
            DialogUtils.showForceUpdateDialog(this);
        } else if (mShowUpate == 1 && AppPreferences.isShowUpdateApp(this)) {
            DialogUtils.showUpdateDialog(this);
        } else {
            if (AppPreferences.isLoggedIn(this)) {
                // Logged-in users have their notifications synced first; loadNotifications opens
                // home in both of its outcomes.
                loadNotifications();
            } else {
                openHome();
            }
        }
    }

    public void addSnowflakes() {
        Display dis = getWindowManager().getDefaultDisplay();
        dis.getRectSize(rect);

        DisplayMetrics displayMetrics = new DisplayMetrics();
        dis.getMetrics(displayMetrics);

        RelativeLayout view = (RelativeLayout) findViewById(R.id.splash);
        int resId = 0;
        // Creates 200 flake views, cycling three drawables by i % 3. For example, i = 4 gives 1
        // and snow_icon_white_1, i = 5 gives white_2, and i = 6 gives white_3.
        for (int i = 0; i < 200; i++) {
            ImageView imgView = new ImageView(this);

            int indexImg = i % 3;
            if (indexImg == 1)
                resId = R.drawable.snow_icon_white_1;
            else if (indexImg == 2)
                resId = R.drawable.snow_icon_white_2;
            else if (indexImg == 0)
                resId = R.drawable.snow_icon_white_3;


            imgView.setImageResource(resId);

            // random snowflake transparent
            if (new SecureRandom().nextInt(3) == 0) {
                imgView.setImageAlpha(new SecureRandom().nextInt(2) + 98);
            }


            // Flakes start hidden and become visible on their first animation frame, after their
            // random start delay.
            imgView.setVisibility(View.INVISIBLE);
            animateSnowflake(imgView, i);
            view.addView(imgView);
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();

        requestQueue = Volley.newRequestQueue(this);

        setContentView(R.layout.activity_splash);
        // Firebase is initialized before FirebaseMessaging.getInstance is used on the next call.
        FirebaseApp.initializeApp(getApplicationContext());

        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(new OnCompleteListener<String>() {
            @Override
            public void onComplete(@NonNull Task<String> task) {
                // A failed token task returns early and leaves fcmToken unset.
                if (!task.isSuccessful()) {
                    return;
                }
                fcmToken = task.getResult();

                String msg = "token = : " + fcmToken;
                String Header = AppPreferences.getBearerToken(SplashActivity.this.getBaseContext());
            }
        });

        // Below Lollipop, permissions are not requested and initApp runs at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            requestStoragePermission();
        } else {
            initApp();
        }

        // The snowflakes run alongside the start-up flow and do not affect its routing.
        if (AppPreferences.isShowAnimation(getApplicationContext())) {
            addSnowflakes();
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // requestPermissionFor(2) also asks for phone state with code 1, so a granted phone result
        // arrives in case 1; requestPermissionFor(2) then finds it granted and calls initApp. Case
        // 1 has no break when its first result is denied or empty, so control falls into case 2,
        // whose check also fails and reaches the denial dialogs.
        switch (requestCode) {
            case 1:
                // Request next permission
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    requestPermissionFor(2);
                    break;
                }
            case 2:
                // Only grantResults[0] is checked; for the storage request that entry is
                // READ_EXTERNAL_STORAGE.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    initApp();
                    break;
                }
                boolean shouldShowRationalePhone = ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_PHONE_STATE);
                boolean shouldShowRationaleStorage = ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission_group.STORAGE);
                // The first dialog shows only when the phone-state rationale is available and the
                // storage one is not; every other denial leads to the settings dialog.
                if (shouldShowRationalePhone && !shouldShowRationaleStorage) {
                    DialogInterface.OnClickListener positiveCallback = new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Closes the activity and then ends the whole process.
                            finish();
                            android.os.Process.killProcess(android.os.Process.myPid());
                        }
                    };

                    DialogInterface.OnClickListener negativeCallback = new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Asks for storage again, which restarts the permission sequence.
                            requestStoragePermission();
                        }
                    };

                    DialogUtils.showHtmlDialog(this, false,
                            getString(R.string.title_permission_deny),
                            getString(R.string.messsage_permission_deny),
                            getString(R.string.ok_permission_deny),
                            getString(R.string.cancel_permisson_deny),
                            positiveCallback, negativeCallback);
                } else {
                    DialogInterface.OnClickListener positiveCallback = new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            Uri uri = Uri.fromParts("package", SplashActivity.this.getPackageName(), null);
                            intent.setData(uri);
                            // Set before leaving so that onResume asks for the permissions again
                            // when the user returns from the app settings screen.
                            mIsReturnSettings = true;
                            startActivityForResult(intent, 3);
                        }
                    };

                    DialogUtils.showConfirmDialog(this, getString(R.string.title_permission_required),
                            getString(R.string.message_permission_required),
                            getString(R.string.aceptar), positiveCallback);
                }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mIsReturnSettings) {
            requestStoragePermission();
            // Cleared so that later resumes do not repeat the request.
            mIsReturnSettings = false;
        }
    }

    public void openHome() {
        Intent intentFirebaseMessageService = getIntent();

        String type = "";
        String id = "";
        String group_id = "";


        if (intentFirebaseMessageService != null) {
            // The "" prefix turns a missing type into the string "null". id and group_id stay null
            // when absent and are passed on as they are.
            type = "" + getIntent().getStringExtra("type");
            id = getIntent().getStringExtra("id");
            group_id = getIntent().getStringExtra("group_id");
        }

        // On a first start the welcome pages come first; they open home once passed.
        Intent myIntent = new Intent(this, AppPreferences.isWelcomeShow(this) ? WelcomeActivity.class : HomeBoxActivity.class);
        myIntent.putExtra("type", type);
        myIntent.putExtra("id", id);
        myIntent.putExtra("group_id", group_id);
        startActivity(myIntent);
        // Finishing removes the splash from the back stack, so Back does not return to it.
        finish();
    }

    public void animateSnowflake(final ImageView view, final int index) {

        // Picks a random x within the screen width held in rect, so addSnowflakes must fill rect
        // first.
        view.setX(new SecureRandom().nextInt(rect.width()));
        view.setY(-view.getHeight());

        // A start delay of 0–29999 ms spreads the flakes over the first 30 seconds.
        final long delay = (long) new SecureRandom().nextInt(30000);

        final ValueAnimator valueAnimator = ValueAnimator.ofFloat(0f, 1f);

        int indexImg = index % 3;

        // The duration follows index % 3, matching the drawable: remainder 1 falls in 15000–15999
        // ms, 2 in 10000–10999 ms, and 0 in 5000–5999 ms.
        if (indexImg == 1)
            valueAnimator.setDuration(new SecureRandom().nextInt(1000) + 15000);
        else if (indexImg == 2)
            valueAnimator.setDuration(new SecureRandom().nextInt(1000) + 10000);
        else
            valueAnimator.setDuration(new SecureRandom().nextInt(1000) + 5000);

        valueAnimator.setInterpolator(new AccelerateInterpolator());
        valueAnimator.setStartDelay(delay);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                float value = (float) valueAnimator.getAnimatedValue();
                // Maps progress to y: at 0 the flake sits just above the top (-height), at 1 at
                // rect.bottom. With height 40, bottom 1920 and value 0.5: 0.5 × 1960 − 40 = 940.
                view.setTranslationY((value * (rect.bottom + view.getHeight())) - view.getHeight());
                if (!stopAnimation) {
                    // On the last frame the flake restarts with a new x, delay and duration
                    // through a fresh animator, while the shared count is below 200.
                    if (value >= 1f) {
                        //Reset original start position
                        if (snowflakeCount < 200) {
                            snowflakeCount++;
                            animateSnowflake(view, index);
                        } else {
                            valueAnimator.cancel();
                        }

                    }
                } else {
                    valueAnimator.cancel();
                }

                if (view.getVisibility() == View.INVISIBLE) {
                    view.setVisibility(View.VISIBLE);
                }

            }
        });

        valueAnimator.start();
    }

    /**
     * Fetch app settings
     */
    public void fetchSettings() {

        final String bearerToken = AppPreferences.getBearerToken(this);

        Logger2.logWarning("tester01, tester02 language code: " + LanguageManager.getCurrentLanguage().getCode());

        // On success the settings are saved first, then the reply decides which login path runs.
        ServiceBuilder.getService().getSettings(bearerToken, LanguageManager.getCurrentLanguage().getCode()).enqueue(new BaseCallback<AppSettings>() {
            @Override
            public void onResponse(AppSettings response) {
                AppPreferences.saveAppSettings(SplashActivity.this, response);
                // MPS detection when connected and not logged in
                if (NetworkUtils.isConnected(SplashActivity.this) && !AppPreferences.isLoggedIn(SplashActivity.this)) {
                    AppPreferences.setMpsDetectLink(SplashActivity.this, response.getMpsDetectLink());
                    Logger2.logTaggedWarning("devlog", "mps link====" + response.getMpsDetectLink());
                    checkMps(response.getMpsDetectLink());
                } else
                    checkLoginStatus();
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                Logger2.logTaggedWarning("devlog", "getsetting error=====");
                // A settings failure skips every login call and goes straight to routing.
                continueStartup();
            }
        });
    }

    /**
     * Step 1 checks the storage group and step 2 the phone state. Both request with code 1, and
     * step 2 calls initApp once phone state is granted.
     */
    private void requestPermissionFor(final int permission) {
        switch (permission) {
            case 1:
                boolean isStorageGranted = ContextCompat.checkSelfPermission(this, Manifest.permission_group.STORAGE) == PackageManager.PERMISSION_GRANTED;
                if (!isStorageGranted) {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission_group.STORAGE}, 1);
                } else {
                    requestPermissionFor(2);
                }
                break;
            case 2:
                boolean isPhoneGranted = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED;
                if (!isPhoneGranted) {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_PHONE_STATE}, 1);
                } else {
                    initApp();
                }
        }
    }

    /**
     * Callback authentication
     */
    private class AuthCallback extends BaseCallback<AuthenData> {

        /**
         * Label of the request this callback answers; only onError reads it.
         */
        private AuthFlow.LoginState loginState;

        public AuthCallback(AuthFlow.LoginState loginState) {
            this.loginState = loginState;
        }

        @Override
        public void onResponse(AuthenData response) {
            SplashActivity activity = SplashActivity.this;

            // Any promotion flag other than "1" (ignoring case) clears the month-free registration
            // flag; "1" leaves the stored value unchanged.
            if (!"1".equalsIgnoreCase(response.getmIsShowPromotionAPP())) {
                AppPreferences.setRegisterMonthFree(SplashActivity.this, false);
            }
            AppPreferences.saveLoginSession(activity, response.getAccessToken(),
                    response.getRefressToken(), response.getFullName(),
                    response.getUserId(), response.getMsisdn(),
                    response.getExpiredTime(), response.getNeedShowMapAccount(),
                    response.getIsUpdateAPP(), response.getIsForceUpdateAPP()
            );

            // Register notification
            PushRegistrar.registerDevice(SplashActivity.this);

            // The session is saved and push registration started before routing.
            continueStartup();
        }

        @Override
        public void onError(String errorCode, String errorMessage) {
            // Only a failed refresh-token call logs out, passing false. A failed auto-login leaves
            // the stored session unchanged and still routes.
            if (loginState == AuthFlow.LoginState.REFRESH_TOKEN) {
                AppPreferences.logout(SplashActivity.this, false);
            }
            continueStartup();
        }
    }
}
