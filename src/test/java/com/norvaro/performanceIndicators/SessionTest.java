/*
 * Robolectric tests of HomeActivity_ under the server's access rules, and of signing out through
 * its menu. Each test starts the activity with the base class's start helper, passing what signIn
 * returns for a user name, or null. It then waits with waitFor until an asynchronous result
 * appears, and only then asserts. rowTexts reads the visible rows of a RecyclerView, and
 * devicesAccepted counts the logged device answers; the sign-out test relies on that count rising
 * from one to two.
 */
package com.norvaro.performanceIndicators;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.norvaro.performanceIndicators.app.MainApplication;
import com.norvaro.performanceIndicators.modules.Home.HomeActivity_;
import com.norvaro.performanceIndicators.modules.Login.LoginActivity_;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/** Home's calls under the server's rules, and signing out from Home's menu. */
public class SessionTest extends AppTestBase {

    /** The texts of the view `id` in each row the list shows. */
    static List<String> rowTexts(RecyclerView list, int id) {
        // Reads only the rows currently attached as children, so a row scrolled out of view is
        // left out; each row must hold a TextView with the given id.
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++)
            out.add(((TextView) list.getChildAt(i).findViewById(id)).getText().toString());
        return out;
    }

    /** How many device calls the server accepted, as HomeActivity logs them. */
    static long devicesAccepted() {
        // The count covers the whole test so far: the sign-out test expects 1 after the device is
        // added, and 2 once the delete is also accepted.
        return ShadowLog.getLogsForTag("TAG").stream().filter(l -> l.msg.equals("device : 200")).count();
    }

    @Test
    public void homeWithoutTokenIsRefused() {
        start(HomeActivity_.class, null);
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        assertEquals("Authorization has been denied for this request.", dialogText());
    }

    @Test
    public void programManagerSeesOnlyHisPrograms() {
        HomeActivity_ home = start(HomeActivity_.class, signIn("pmanager_user"));
        RecyclerView list = ((SuperRecyclerView) home.findViewById(R.id.recycler)).getRecyclerView();
        waitFor(() -> list.getChildCount() > 0);
        assertEquals(List.of("برنامج الإرشاد الطلابي", "برنامج محو الأمية"), rowTexts(list, R.id.name));
        assertEquals(View.GONE, home.findViewById(R.id.btn_add_program).getVisibility());
    }

    @Test
    public void signOutFromMenuRemovesDeviceAndClearsToken() {
        HomeActivity_ home = start(HomeActivity_.class, signIn("admin"));
        waitFor(() -> devicesAccepted() == 1);

        home.findViewById(R.id.toolbar_menu).performClick();
        RecyclerView menu = home.getSupportFragmentManager().findFragmentById(R.id.menu_fragment).getView().findViewById(R.id.recycler);
        waitFor(() -> menu.getChildCount() > 0);
        List<String> titles = rowTexts(menu, R.id.title);
        // Picks the row by its title so the menu's order does not matter; a missing title gives
        // index -1, and so no child to click.
        menu.getChildAt(titles.indexOf("تسجيل خروج")).performClick();
        assertEquals("هل أنت متأكد من تسجيل الخروج؟", dialogText());
        confirmDialog();

        Intent login = nextStarted(home);
        assertEquals(LoginActivity_.class.getName(), login.getComponent().getClassName());
        assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertTrue(home.isFinishing());
        assertEquals("", MainApplication.sMyPrefs.UserAccessToken().get());
        assertFalse(MainApplication.sMyPrefs.ISLogin().get());
        // The delete went with the token it was sent under.
        waitFor(() -> devicesAccepted() == 2);
    }
}
