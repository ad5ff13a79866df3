package com.norvaro.performanceIndicators.modules.base;

import android.support.v7.app.AppCompatActivity;
import android.view.WindowManager;

import com.norvaro.performanceIndicators.app.MainApplication;

import org.androidannotations.annotations.App;

public class BaseActivity extends AppCompatActivity {

    @App
    protected MainApplication mApp;

    /**
     * Called by each `_` activity once its views are bound, before its own @AfterViews method.
     * The screens draw their own status bar strip (a view of getStatusBarHeight() at the top), so
     * the system status bar is made translucent over it.
     */
    public void onAfterViewsAnnotation() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }

    public int getStatusBarHeight() {
        int result = 0;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0)
            result = getResources().getDimensionPixelSize(resourceId);
        return result;
    }

    /**
     * Arabic-Indic digits to 0-9; other characters unchanged.
     */
    public String convertNumberToEN(String text) {
        StringBuilder builder = new StringBuilder(text.length());
        for (char c : text.toCharArray()) {
            if (c >= '\u0660' && c <= '\u0669')
                c = (char) ('0' + (c - '\u0660'));
            builder.append(c);
        }
        return builder.toString();
    }
}
