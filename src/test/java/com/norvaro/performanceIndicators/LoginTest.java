package com.norvaro.performanceIndicators;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.norvaro.performanceIndicators.app.MainApplication;
import com.norvaro.performanceIndicators.modules.Home.HomeActivity_;
import com.norvaro.performanceIndicators.modules.Login.LoginActivity_;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class LoginTest extends AppTestBase {

    @Test
    public void launcherOpensSignInScreen() {
        LoginActivity_ login = start(LoginActivity_.class, null);
        assertTrue(login.findViewById(R.id.et_ID) instanceof EditText);
        assertTrue(login.findViewById(R.id.et_password) instanceof EditText);
        assertTrue(login.findViewById(R.id.login_btn).isShown());
        assertTrue(login.findViewById(R.id.login_admin).isShown());
        assertTrue(login.findViewById(R.id.login_pmanager).isShown());
    }

    @Test
    public void emptyUserNameShowsItsErrorAndSendsNothing() {
        LoginActivity_ login = start(LoginActivity_.class, null);
        EditText password = login.findViewById(R.id.et_password);
        password.setText(PASSWORD);
        login.findViewById(R.id.login_btn).performClick();
        EditText id = login.findViewById(R.id.et_ID);
        assertEquals("يرجى إدخال اسم المستخدم", id.getError().toString());
        assertNull(password.getError());
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals("", MainApplication.sMyPrefs.UserAccessToken().get());
    }

    @Test
    public void systemManagerSignsInAndLandsOnHome() {
        assertEquals(HomeActivity_.class.getName(), signIn("admin").getComponent().getClassName());
        assertEquals(1, (int) MainApplication.sMyPrefs.UserRoleNumber().get());
        assertTrue(MainApplication.sMyPrefs.UserAccessToken().get().startsWith("bearer "));
    }
}
