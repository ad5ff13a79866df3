/*
 * Tests the sign-in screen under Robolectric: its fields and buttons, the local input checks, the
 * three ways to sign in, and what a failed or refused sign-in leaves behind. Each test either
 * starts LoginActivity_ or uses the shared signIn helper, acts on views, then checks the next
 * started activity, the latest SweetAlertDialog and the values kept in MainApplication.sMyPrefs. A
 * success is judged by an intent to HomeActivity_ together with the stored role, login ID, name
 * and bearer token. A failure is judged by an error dialog, an empty token and no started
 * activity.
 */
package com.norvaro.performanceIndicators;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.norvaro.performanceIndicators.app.Constants;
import com.norvaro.performanceIndicators.app.MainApplication;
import com.norvaro.performanceIndicators.modules.Home.HomeActivity_;
import com.norvaro.performanceIndicators.modules.Login.LoginActivity_;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class LoginTest extends AppTestBase {

    @Test
    public void launcherOpensSignInScreen() {
        // A null intent starts the screen the way the launcher does, with no extras.
        LoginActivity_ login = start(LoginActivity_.class, null);
        assertTrue(login.findViewById(R.id.et_ID) instanceof EditText);
        assertTrue(login.findViewById(R.id.et_password) instanceof EditText);
        // isShown is true only if the view and all its ancestors are visible, so these checks also
        // cover the containers around the buttons.
        assertTrue(login.findViewById(R.id.login_btn).isShown());
        assertTrue(login.findViewById(R.id.login_admin).isShown());
        assertTrue(login.findViewById(R.id.login_pmanager).isShown());
    }

    @Test
    public void emptyFieldsShowTheirErrorAndSendNothing() {
        LoginActivity_ login = start(LoginActivity_.class, null);
        EditText id = login.findViewById(R.id.et_ID);
        EditText password = login.findViewById(R.id.et_password);
        // The password is filled and the ID left empty, so only the ID field should carry an
        // error.
        password.setText(PASSWORD);
        login.findViewById(R.id.login_btn).performClick();
        assertEquals("يرجى إدخال اسم المستخدم", id.getError().toString());
        assertNull(password.getError());

        id.setText("admin");
        // A password of a single space is rejected just like an empty one, so the check does not
        // accept blank input.
        password.setText(" ");
        login.findViewById(R.id.login_btn).performClick();
        assertEquals("يرجى إدخال كلمة المرور", password.getError().toString());
        // No dialog at all means neither a progress nor a result dialog appeared, so no request
        // was sent and the stored token stays empty.
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals("", MainApplication.sMyPrefs.UserAccessToken().get());
    }

    @Test
    public void systemManagerSignsInAndLandsOnHome() {
        // signIn returns the intent the sign-in screen started, which these assertions inspect.
        Intent home = signIn("admin");
        assertEquals(HomeActivity_.class.getName(), home.getComponent().getClassName());
        // The flag is tested as a bit in the flags mask; FLAG_ACTIVITY_CLEAR_TASK clears the
        // existing task, so back from Home cannot return to sign-in.
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertEquals(1, (int) MainApplication.sMyPrefs.UserRoleNumber().get());
        assertEquals("1", MainApplication.sMyPrefs.UserLoginID().get());
        assertEquals("مدير النظام", MainApplication.sMyPrefs.UserName().get());
        assertTrue(MainApplication.sMyPrefs.ISLogin().get());
        // The stored token carries the "bearer " scheme prefix, so it can be used as it stands.
        assertTrue(MainApplication.sMyPrefs.UserAccessToken().get().startsWith("bearer "));
    }

    @Test
    public void shortcutButtonsSignInAsAdminAndProgramManager() {
        LoginActivity_ login = start(LoginActivity_.class, null);
        // The shortcut buttons sign in without any typing; a fresh screen is started for the
        // second button because the first one has already left.
        login.findViewById(R.id.login_admin).performClick();
        assertEquals(HomeActivity_.class.getName(), nextStarted(login).getComponent().getClassName());
        assertEquals("1", MainApplication.sMyPrefs.UserLoginID().get());

        login = start(LoginActivity_.class, null);
        login.findViewById(R.id.login_pmanager).performClick();
        assertEquals(HomeActivity_.class.getName(), nextStarted(login).getComponent().getClassName());
        assertEquals(2, (int) MainApplication.sMyPrefs.UserRoleNumber().get());
        assertEquals("2", MainApplication.sMyPrefs.UserLoginID().get());
        assertEquals("أحمد علي", MainApplication.sMyPrefs.UserName().get());
    }

    @Test
    public void arabicIndicDigitsAreSentAsLatin() {
        LoginActivity_ login = submitSignIn("pmanager\u0662", PASSWORD);
        assertEquals(HomeActivity_.class.getName(), nextStarted(login).getComponent().getClassName());
        assertEquals("3", MainApplication.sMyPrefs.UserLoginID().get());
    }

    @Test
    public void wrongPasswordShowsCredentialsMessageAndStoresNothing() {
        LoginActivity_ login = submitSignIn("admin", "wrong");
        // The answer arrives asynchronously, so the test polls until the latest dialog has turned
        // into the error type.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && dialog().getAlerType() == SweetAlertDialog.ERROR_TYPE);
        assertEquals("خطأ في اسم المستخدم أو كلمة المرور.", dialogText());
        assertEquals("", MainApplication.sMyPrefs.UserAccessToken().get());
        assertFalse(MainApplication.sMyPrefs.ISLogin().get());
        // getNextStartedActivity returning null shows the screen stayed on sign-in.
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void tokenSuccessCarryingAnErrorShowsItAndFreesTheScreen() throws Exception {
        // Port 0 lets the OS pick a free port, which getAddress().getPort() reads back below.
        HttpServer token = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        token.createContext("/token", ex -> {
            // The reply has status 200 but its body holds only error_description and no token.
            byte[] body = "{\"error_description\": \"الحساب موقوف\"}".getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        token.start();
        // Points the app's requests at the local server for this test.
        Constants.BASE_URL = "http://127.0.0.1:" + token.getAddress().getPort() + "/";
        try {
            submitSignIn("admin", PASSWORD);
            // The progress dialog is captured now, before the result dialog replaces it as the
            // latest.
            SweetAlertDialog progress = dialog();
            // The test waits until the latest dialog is no longer the progress type, meaning the
            // result has been shown.
            waitFor(() -> dialog().getAlerType() != SweetAlertDialog.PROGRESS_TYPE);
            assertEquals("الحساب موقوف", dialogText());
            // The progress dialog is dismissed, so the screen is free again for another try.
            assertFalse(progress.isShowing());
            assertEquals("", MainApplication.sMyPrefs.UserAccessToken().get());
        } finally {
            // stop(0) closes the server at once, with no grace period for open exchanges.
            token.stop(0);
        }
    }

    @Test
    public void userWithoutManagerRoleIsRefusedAndTokenCleared() {
        // This account's credentials are valid on the server, but it has no manager role, so the
        // app must not keep the token the server issues.
        LoginActivity_ login = submitSignIn("viewer", PASSWORD);
        waitFor(() -> ShadowDialog.getLatestDialog() != null && dialog().getAlerType() == SweetAlertDialog.ERROR_TYPE);
        assertEquals("لا يمكنك استخدام التطبيق. من فضلك قم بزيارة الموقع الإلكتروني", dialogText());
        assertEquals("", MainApplication.sMyPrefs.UserAccessToken().get());
        assertFalse(MainApplication.sMyPrefs.ISLogin().get());
        assertNull(shadowOf(login).getNextStartedActivity());
    }
}
