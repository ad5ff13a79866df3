/*
 * Tests the profile screen reached from Home's toolbar icon. The screen loads the signed-in user's
 * data, saves edits so that a reopened screen shows them, and after a failed load closes itself
 * once its error is confirmed. openProfile and text are small shared helpers; both tests sign in
 * first, then open the profile through Home.
 */
package com.norvaro.performanceIndicators;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.norvaro.performanceIndicators.modules.Home.HomeActivity_;
import com.norvaro.performanceIndicators.modules.Profile.ProfileActivity_;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class ProfileTest extends AppTestBase {

    /** Opens the profile from Home's profile icon. */
    static Intent openProfile(HomeActivity_ home) {
        home.findViewById(R.id.toolbar_profile).performClick();
        // Returns the intent Home started; callers start ProfileActivity_ with it themselves.
        return nextStarted(home);
    }

    static String text(ProfileActivity_ p, int id) {
        // Reads any TextView on the profile; the tests use it as the condition in waitFor while
        // the data loads.
        return ((TextView) p.findViewById(id)).getText().toString();
    }

    @Test
    public void profileLoadsAndUpdateIsKept() {
        HomeActivity_ home = start(HomeActivity_.class, signIn("pmanager_user"));
        ProfileActivity_ profile = start(ProfileActivity_.class, openProfile(home));
        // The fields fill only after the load returns, so the test waits for a non-empty name.
        waitFor(() -> !text(profile, R.id.et_name).isEmpty());
        assertEquals("أحمد علي", text(profile, R.id.et_name));
        assertEquals("ahmad@example.com", text(profile, R.id.et_email));
        assertEquals("0500000002", text(profile, R.id.et_mobile));
        int white = profile.getResources().getColor(R.color.white);
        // The two gender options differ in text colour, white on the male option and the primary
        // colour on the female one, and that is how the loaded gender shows here.
        assertEquals(white, ((TextView) profile.findViewById(R.id.gendar_meal)).getCurrentTextColor());
        assertEquals(profile.getResources().getColor(R.color.colorPrimary), ((TextView) profile.findViewById(R.id.gendar_femeal)).getCurrentTextColor());

        ((EditText) profile.findViewById(R.id.et_email)).setText("ahmad.ali@example.com");
        ((EditText) profile.findViewById(R.id.et_mobile)).setText("0511111111");
        profile.findViewById(R.id.send_btn).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof SweetAlertDialog);
        assertEquals(SweetAlertDialog.SUCCESS_TYPE, dialog().getAlerType());
        assertEquals("تم تعديل الملف الشخصي بنجاح", dialogText());
        // The progress is a plain ProgressDialog, separate from the SweetAlert result, so it is
        // searched among all shown dialogs; get() fails the test if none was shown.
        Dialog progress = ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof ProgressDialog).findFirst().get();
        assertFalse(progress.isShowing());
        confirmDialog();

        // Reopening loads the profile from the server again, so the new values prove the update
        // was kept there.
        ProfileActivity_ again = start(ProfileActivity_.class, openProfile(home));
        waitFor(() -> !text(again, R.id.et_email).isEmpty());
        assertEquals("ahmad.ali@example.com", text(again, R.id.et_email));
        assertEquals("0511111111", text(again, R.id.et_mobile));
    }

    @Test
    public void profileWithoutAnswerTellsAndLeaves() {
        HomeActivity_ home = start(HomeActivity_.class, signIn("admin"));
        Intent intent = openProfile(home);
        // The server is stopped after the intent is built but before the screen starts, so the
        // profile request gets no answer.
        server.stop();
        ProfileActivity_ profile = start(ProfileActivity_.class, intent);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof SweetAlertDialog
                && dialog().getContentText().equals("لا يمكن بيانات المستخدم"));
        // The screen stays open while the error shows and finishes only when the dialog is
        // confirmed.
        assertFalse(profile.isFinishing());
        confirmDialog();
        assertTrue(profile.isFinishing());
    }
}
