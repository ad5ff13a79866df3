/*
 * Application class: shared preferences, image loader, screen width and the SweetAlert dialogs
 * that the screens show over the activity in front.
 */
package com.norvaro.performanceIndicators.app;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import org.androidannotations.annotations.EApplication;

@EApplication
public class MainApplication extends Application {

    /**
     * Assigned in onCreate, so any static read before the application is created sees null.
     */
    public static MyPrefs_ sMyPrefs;
    public static Typeface typeface;

    /**
     * The last resumed activity, which the dialogs below are shown over.
     */
    private static Activity currentActivity;

    @Override
    public void onCreate() {
        super.onCreate();
        sMyPrefs = new MyPrefs_(this);
        typeface = Typeface.DEFAULT;
        // Set up once per process here, before any activity is created, so screens can use
        // getInstance directly.
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        // Stores the width in pixels once at start-up; nothing here updates it on rotation.
        sMyPrefs.Screenwidth().put(getResources().getDisplayMetrics().widthPixels);

        // Only resume and destroy matter here: the last resumed activity hosts the dialogs, and it
        // is cleared only when that same activity is destroyed, so a paused but still live
        // activity can remain the host.
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityResumed(Activity activity) {
                currentActivity = activity;
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                if (currentActivity == activity)
                    currentActivity = null;
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }
        });
    }

    /**
     * Returns null when no live activity can host a dialog; every caller here checks for null and
     * then shows nothing. The empty title leaves only the message unless the caller sets one.
     */
    private static SweetAlertDialog dialog(int type) {
        if (currentActivity == null || currentActivity.isFinishing())
            return null;
        return new SweetAlertDialog(currentActivity, type).setTitleText("");
    }

    /**
     * The shorter overloads pass down to the three-argument form, with the error icon as the
     * default type.
     */
    public static void Toast(String message) {
        Toast(message, SweetAlertDialog.ERROR_TYPE);
    }

    public static void Toast(String message, int type) {
        Toast(message, type, null);
    }

    public static void Toast(String message, int type, final Runnable onConfirm) {
        SweetAlertDialog dialog = dialog(type);
        if (dialog == null)
            return;
        dialog.setContentText(message).setConfirmText("حسنا");
        // With no onConfirm, the confirm button keeps SweetAlert's default behaviour.
        if (onConfirm != null) {
            dialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                @Override
                public void onClick(SweetAlertDialog sDialog) {
                    sDialog.dismiss();
                    onConfirm.run();
                }
            });
        }
        dialog.show();
    }

    /**
     * Asks for confirmation; onConfirm runs only on the confirm button.
     */
    public static void Toast2(String message, int type, final Runnable onConfirm) {
        SweetAlertDialog dialog = dialog(type);
        if (dialog == null)
            return;
        dialog.setContentText(message)
                .setConfirmText("نعم")
                .setCancelText("إلغاء")
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        sDialog.dismiss();
                        // Unlike Toast, there is no null check here, so onConfirm must not be
                        // null.
                        onConfirm.run();
                    }
                })
                .show();
    }

    public static void ErrorToast() {
        Toast(Constants.ERROR_MESSAGE);
    }

    /**
     * A hint about the target view; then runs once the hint is closed.
     */
    public static void viewSpotLight(View target, String title, String text, final Runnable then) {
        SweetAlertDialog dialog = dialog(SweetAlertDialog.NORMAL_TYPE);
        // With no host activity, then still runs at once, so the flow goes on without the hint.
        if (dialog == null) {
            then.run();
            return;
        }
        dialog.setTitleText(title).setContentText(text).setConfirmText("حسنا");
        // Runs then on any dismissal, by the button or otherwise, so what follows happens only
        // after the hint closes.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                then.run();
            }
        });
        dialog.show();
    }
}
