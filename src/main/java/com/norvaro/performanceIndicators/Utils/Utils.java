/*
 * Static helpers that the screens share: converting dp to pixels, formatting numbers for display,
 * and the dialog that confirms signing out.
 */
package com.norvaro.performanceIndicators.Utils;

import android.content.Context;
import android.util.TypedValue;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.norvaro.performanceIndicators.modules.base.BaseActivity;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class Utils {

    public static int getDp(Context context, float dp) {
        // applyDimension multiplies by the screen density and the cast truncates: 65 dp at density
        // 1.5 gives 97.5, which becomes 97.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    /**
     * At most two decimals, none on whole numbers, Latin digits: 40.0 gives "40", 1/3 gives "0.33".
     */
    public static String doublefmt(double d) {
        // A new formatter on each call; Locale.ENGLISH symbols keep the decimal separator a dot on
        // any device locale.
        return new DecimalFormat("#.##", new DecimalFormatSymbols(Locale.ENGLISH)).format(d);
    }

    /**
     * Asks to confirm signing out; onLogOut runs on yes.
     */
    public static void LogOutDialog(BaseActivity activity, final Runnable onLogOut) {
        new SweetAlertDialog(activity, SweetAlertDialog.WARNING_TYPE)
                .setTitleText("تسجيل خروج")
                .setContentText("هل أنت متأكد من تسجيل الخروج؟")
                .setConfirmText("نعم")
                .setCancelText("إلغاء")
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        // Only the confirm button has a listener; the dialog is dismissed first,
                        // and then onLogOut runs.
                        sDialog.dismiss();
                        onLogOut.run();
                    }
                })
                .show();
    }
}
