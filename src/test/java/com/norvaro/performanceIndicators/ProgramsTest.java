/*
 * Drives the programs feature against the test server: Home's list and drawer menu, row actions
 * that depend on the role, adding, editing and deleting, the details screen with its chart,
 * manager details, edit history and the best-programs report. Each test signs in through openHome,
 * which keeps Home's ActivityController in homeCtl. Later steps use it to pause Home while another
 * screen is open, and to pause and resume it so the list reloads. Helpers read rows by adapter
 * position, collect one text view from every laid-out row, tap through one-time hint dialogs and
 * draw frames so drawer animations finish. Changes sent through the app's own Retrofit client act
 * as edits made by other clients.
 */
package com.norvaro.performanceIndicators;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.AppCompatAutoCompleteTextView;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.UnderlineSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarEntry;
import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.norvaro.performanceIndicators.api.RetrofitHelper;
import com.norvaro.performanceIndicators.app.MainApplication;
import com.norvaro.performanceIndicators.controller.BaseController;
import com.norvaro.performanceIndicators.model.Program;
import com.norvaro.performanceIndicators.modules.Home.HomeActivity_;
import com.norvaro.performanceIndicators.modules.Program.AddEditProgramActivity_;
import com.norvaro.performanceIndicators.modules.Program.BestProgramListActivity_;
import com.norvaro.performanceIndicators.modules.Program.ProgramAdminDetailsActivity_;
import com.norvaro.performanceIndicators.modules.Program.ProgramDetailsActivity_;
import com.norvaro.performanceIndicators.modules.ProgramEvaluations.ProgramEvaluationsListActivity_;
import com.norvaro.performanceIndicators.modules.ProgramHistories.ProgramHistoriesListActivity_;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * Programs: Home's list and menu, the row actions by role, adding, editing and deleting, the details with
 * their chart, the manager's details, the edit history and the best programs.
 */
@Config(qualifiers = "h2000dp")
public class ProgramsTest extends AppTestBase {

    /**
     * Program titles in the order Home lists them for the system manager; other tests expect
     * subsets or reorderings of them.
     */
    static final String P1 = "برنامج الإرشاد الطلابي", P2 = "برنامج التدريب الصيفي", P3 = "برنامج محو الأمية";

    /**
     * Kept so tests can pause or pause-and-resume Home after it was built with setup().
     */
    ActivityController<HomeActivity_> homeCtl;
    HomeActivity_ home;

    /** Signs the user in and opens Home as the sign-in screen does, with its rows loaded. */
    void openHome(String user) {
        // setup() takes Home through create, start and resume with the intent that sign-in
        // produced, as the real flow does.
        homeCtl = Robolectric.buildActivity(HomeActivity_.class, signIn(user)).setup();
        home = homeCtl.get();
        // Waits for rows to load and for every row to be laid out; the tall h2000dp screen from
        // @Config makes room for all of them, which row and texts rely on.
        waitFor(() -> list(home).getAdapter().getItemCount() > 0 && list(home).getChildCount() == list(home).getAdapter().getItemCount());
    }

    static RecyclerView list(android.app.Activity a) {
        return ((SuperRecyclerView) a.findViewById(R.id.recycler)).getRecyclerView();
    }

    static View row(RecyclerView rv, int position) {
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, so callers
        // use positions already on screen.
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    static List<String> texts(RecyclerView rv, int id) {
        List<String> out = new ArrayList<>();
        // Walks attached children in layout order, so the result matches the on-screen order only
        // while every row is laid out.
        for (int i = 0; i < rv.getChildCount(); i++)
            out.add(((TextView) rv.getChildAt(i).findViewById(id)).getText().toString());
        return out;
    }

    /** Reloads Home as coming back to it does, and waits for the list to show the expected titles. */
    void backToHome(String... titles) {
        // Pausing and resuming Home makes it reload, the same as returning to it from another
        // screen.
        homeCtl.pause().resume();
        waitFor(() -> texts(list(home), R.id.name).equals(Arrays.asList(titles)));
    }

    /** Taps the view: its one-time hint shows first and its action waits for the hint to close. */
    Intent tapThroughHint(View v, String hint) {
        v.performClick();
        // Idling the main looper lets the hint dialog show before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(hint, dialogText());
        // peekNextStartedActivity does not consume the intent, so this checks that nothing started
        // while the hint is still open.
        assertNull(shadowOf(home).peekNextStartedActivity());
        confirmDialog();
        // After the hint is confirmed, the deferred action starts its screen, and this returns
        // that intent.
        return nextStarted(home);
    }

    /** Taps the view; its action runs at once. */
    Intent tap(View v) {
        v.performClick();
        return nextStarted(home);
    }

    static int iconOf(View row, int id) {
        // Reads which drawable resource the icon was created from, so tests can tell the rating
        // icon from the edit icon.
        return shadowOf(((ImageView) row.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /** The add/edit screen in a visible window that has the focus, as the autocomplete needs to show its list. */
    static AddEditProgramActivity_ editScreen(Intent intent) {
        // The property makes Robolectric windows count as visible; together with window focus,
        // this lets the autocomplete dropdown show.
        System.setProperty("robolectric.areWindowsMarkedVisible", "true");
        try {
            return Robolectric.buildActivity(AddEditProgramActivity_.class, intent).setup().windowFocusChanged(true).get();
        } finally {
            // Cleared in finally so screens built afterwards get the default window behaviour.
            System.clearProperty("robolectric.areWindowsMarkedVisible");
        }
    }

    /** Draws a second of frames, as the screen does, so the drawer's slide runs to its end. */
    static void frames(android.app.Activity a) {
        View root = a.getWindow().getDecorView();
        Canvas canvas = new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888));
        // 60 frames of 16 ms each come to 960 ms of drawing, enough time for the drawer's slide to
        // finish.
        for (int i = 0; i < 60; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            root.draw(canvas);
        }
        // A final idle runs anything posted by the last frame.
        shadowOf(Looper.getMainLooper()).idle();
    }

    List<String> menuTitles() {
        // The drawer's menu is a fragment with its own recycler, and its rows carry titles in
        // R.id.title.
        RecyclerView menu = home.findViewById(R.id.menu_fragment).findViewById(R.id.recycler);
        return texts(menu, R.id.title);
    }

    /** Another client's delete, through the app's own API client. */
    static boolean deleteOnServer(int programId) throws Exception {
        // execute() sends the request synchronously, so the program is gone on the server before
        // the test continues.
        return RetrofitHelper.getRetrofit().create(BaseController.class).DeletingProgram(programId).execute().body().isSuccess();
    }

    /** What the list's pull-to-refresh layout calls when pulled. */
    static SwipeRefreshLayout.OnRefreshListener refreshListener(SuperRecyclerView recycler) throws Exception {
        // SwipeRefreshLayout keeps its listener in the private field mListener, so reflection
        // reads the listener the screen registered and calls it directly, without simulating a
        // pull gesture.
        Field f = SwipeRefreshLayout.class.getDeclaredField("mListener");
        f.setAccessible(true);
        return (SwipeRefreshLayout.OnRefreshListener) f.get(recycler.getSwipeToRefresh());
    }

    @Test
    public void systemManagerHomeListsAllProgramsWithMenuAddButtonAndAllRowIcons() throws Exception {
        // The system manager sees all three programs, the add button, and the edit and delete
        // icons on each row.
        openHome("admin");
        assertEquals(Arrays.asList(P1, P2, P3), texts(list(home), R.id.name));
        assertEquals("أحمد علي", ((TextView) row(list(home), 0).findViewById(R.id.user_name)).getText().toString());
        assertTrue(home.findViewById(R.id.btn_add_program).isShown());
        View row = row(list(home), 0);
        assertTrue(row.findViewById(R.id.img_program_edit).isShown());
        assertTrue(row.findViewById(R.id.program_delete).isShown());
        assertEquals(R.drawable.ic_program_rating, iconOf(row, R.id.program_rating));

        // The menu icon opens the drawer; back closes it before leaving Home.
        DrawerLayout drawer = home.findViewById(R.id.drawer_layout);
        // The drawer opens from Gravity.RIGHT, so the frames must run before its open state
        // settles.
        home.findViewById(R.id.toolbar_menu).performClick();
        frames(home);
        assertTrue(drawer.isDrawerOpen(Gravity.RIGHT));
        assertEquals(Arrays.asList("الرئيسية", "إضافة برنامج ", "أفضل البرامج تقييما", "تسجيل خروج"), menuTitles());
        // Back while the drawer is open only closes the drawer, and Home keeps running.
        home.onBackPressed();
        frames(home);
        assertFalse(drawer.isDrawerOpen(Gravity.RIGHT));
        assertFalse(home.isFinishing());

        // Pull to refresh shows what the server now holds (another client deleted a program).
        assertTrue(deleteOnServer(3));
        SuperRecyclerView recycler = home.findViewById(R.id.recycler);
        refreshListener(recycler).onRefresh();
        waitFor(() -> texts(list(home), R.id.name).equals(Arrays.asList(P1, P2)));
    }

    @Test
    public void programManagerSeesHisProgramsWithRatingsAsEditIconOnly() {
        // The program manager sees only his own programs, P1 and P3, and has no add button.
        openHome("pmanager_user");
        assertEquals(Arrays.asList(P1, P3), texts(list(home), R.id.name));
        assertFalse(home.findViewById(R.id.btn_add_program).isShown());
        View row = row(list(home), 1);
        assertEquals(View.GONE, row.findViewById(R.id.img_program_edit).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.program_delete).getVisibility());
        // On his rows the rating slot shows the edit drawable, while the edit and delete icons are
        // gone.
        assertEquals(R.drawable.ic_program_edit, iconOf(row, R.id.program_rating));

        home.findViewById(R.id.toolbar_menu).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // His menu lacks the add-program row, so it has three titles against the system manager's
        // four.
        assertEquals(Arrays.asList("الرئيسية", "أفضل البرامج تقييما", "تسجيل خروج"), menuTitles());

        // Ratings: the hint on the first tap, then the program's evaluations; at once the next time.
        Intent evaluations = tapThroughHint(row.findViewById(R.id.program_rating), "يمكنك الضغط علي هذه الأيكونة لعرض تقييمات البرنامج");
        assertEquals(ProgramEvaluationsListActivity_.class.getName(), evaluations.getComponent().getClassName());
        assertEquals(P3, ((Program) evaluations.getSerializableExtra("program")).getTitle());
        // The second tap opens evaluations at once, so the hint appears only the first time.
        assertEquals(ProgramEvaluationsListActivity_.class.getName(), tap(row.findViewById(R.id.program_rating)).getComponent().getClassName());
    }

    @Test
    public void systemManagerAddsProgramThroughAddButtonAndSeesItOnReturn() {
        openHome("admin");
        Intent add = tapThroughHint(home.findViewById(R.id.btn_add_program), "يمكنك الضغط علي هذا الزر لإضافة برنامج جديد");
        // Home is paused as it would be behind the add screen, so backToHome can resume it later.
        homeCtl.pause();
        AddEditProgramActivity_ screen = editScreen(add);
        EditText title = screen.findViewById(R.id.et_program_name), des = screen.findViewById(R.id.et_program_des);
        AppCompatAutoCompleteTextView manager = screen.findViewById(R.id.et_program_admins_name);
        View send = screen.findViewById(R.id.send_btn);

        // Validation runs in field order: title first, then description, then manager, each
        // blocking the save until it is filled.
        send.performClick();
        assertEquals("يرجى إدخال اسم البرنامج", title.getError().toString());
        title.setText("برنامج جديد");
        send.performClick();
        assertEquals("يرجى إدخال وصف البرنامج", des.getError().toString());
        des.setText("وصف جديد");
        manager.requestFocus();
        manager.setText("سار");
        // Typing "سار" narrows the suggestions to one manager, and the popup shows only because
        // the window is focused and visible.
        waitFor(() -> manager.getAdapter().getCount() == 1 && manager.isPopupShowing());
        assertEquals("سارة محمد", manager.getAdapter().getItem(0).toString());
        send.performClick();
        // Text that matches a suggestion but was not picked from the list is still rejected.
        assertEquals("يرجى اختيار مدير البرنامج", manager.getError().toString());

        manager.setListSelection(0);
        // Choosing row 0 and completing sets the manager as a real selection, and the field now
        // shows the full name.
        manager.performCompletion();
        assertEquals("سارة محمد", manager.getText().toString());
        send.performClick();
        waitFor(() -> dialog().isShowing() && dialogText().equals("تم إضافة البرنامج بنجاح"));
        confirmDialog();
        assertTrue(screen.isFinishing());

        // The new program is appended at position 3 with the chosen manager.
        backToHome(P1, P2, P3, "برنامج جديد");
        assertEquals("سارة محمد", ((TextView) row(list(home), 3).findViewById(R.id.user_name)).getText().toString());
        // The add button now opens its screen directly because its hint has already been shown.
        assertEquals(AddEditProgramActivity_.class.getName(), tap(home.findViewById(R.id.btn_add_program)).getComponent().getClassName());
    }

    @Test
    public void editOpensFilledAndKeepsTheUnchangedManager() {
        openHome("admin");
        // The edit screen opens pre-filled with row 0's program, P1.
        Intent intent = tapThroughHint(row(list(home), 0).findViewById(R.id.img_program_edit), "يمكنك الضغط علي هذه الأيكونة لتعديل البرنامج");
        homeCtl.pause();
        AddEditProgramActivity_ screen = editScreen(intent);
        EditText title = screen.findViewById(R.id.et_program_name);
        assertEquals(P1, title.getText().toString());
        assertEquals("متابعة الطلاب وتوجيههم", ((TextView) screen.findViewById(R.id.et_program_des)).getText().toString());
        AppCompatAutoCompleteTextView manager = screen.findViewById(R.id.et_program_admins_name);
        assertEquals("أحمد علي", manager.getText().toString());
        // Typing a valid name counts as not chosen, so the save is refused.
        manager.setText("سارة محمد"); // typed, not picked from the list
        screen.findViewById(R.id.send_btn).performClick();
        assertEquals("يرجى اختيار مدير البرنامج", manager.getError().toString());
        // Restoring the loaded name is accepted, because the original manager selection is kept
        // while the text is unchanged.
        manager.setText("أحمد علي");

        title.setText("برنامج الإرشاد المطور");
        screen.findViewById(R.id.send_btn).performClick();
        waitFor(() -> dialog().isShowing() && dialogText().equals("تم تعديل البرنامج بنجاح"));
        confirmDialog();
        assertTrue(screen.isFinishing());

        backToHome("برنامج الإرشاد المطور", P2, P3);
        assertEquals("أحمد علي", ((TextView) row(list(home), 0).findViewById(R.id.user_name)).getText().toString());
        assertEquals(AddEditProgramActivity_.class.getName(), tap(row(list(home), 0).findViewById(R.id.img_program_edit)).getComponent().getClassName());
    }

    @Test
    public void deleteAsksFirstCancelKeepsTheProgramConfirmRemovesIt() {
        openHome("admin");
        String ask = "هل انت متاكد من حذف البرنامج " + P3 + " ؟";
        // Row 2 is P3, and the question dialog names that title.
        row(list(home), 2).findViewById(R.id.program_delete).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("يمكنك الضغط علي هذه الأيكونة لحذف البرنامج", dialogText());
        // Confirming the one-time hint leads straight to the delete question.
        confirmDialog();
        assertEquals(ask, dialogText());
        // Cancel closes the question, and reloading Home shows P3 still present.
        dialog().findViewById(cn.pedant.SweetAlert.R.id.cancel_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog().isShowing());
        backToHome(P1, P2, P3);

        // The second tap skips the hint and asks directly.
        row(list(home), 2).findViewById(R.id.program_delete).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ask, dialogText());
        confirmDialog();
        waitFor(() -> dialog().isShowing() && dialogText().equals("تم الحذف بنجاح"));
        // After the success message the list drops P3 on its own, without the test reloading Home.
        waitFor(() -> texts(list(home), R.id.name).equals(Arrays.asList(P1, P2)));
    }

    @Test
    public void menuRowsOpenBestProgramsInReportOrderAndAddProgram() {
        openHome("admin");
        DrawerLayout drawer = home.findViewById(R.id.drawer_layout);
        RecyclerView menu = home.findViewById(R.id.menu_fragment).findViewById(R.id.recycler);
        home.findViewById(R.id.toolbar_menu).performClick();
        frames(home);
        // For the system manager, menu row 2 is best programs and row 1 is add program, in the
        // menu order checked above.
        Intent best = tap(row(menu, 2));
        frames(home);
        // Choosing a menu row also closes the drawer.
        assertFalse(drawer.isDrawerOpen(Gravity.RIGHT));
        assertEquals(AddEditProgramActivity_.class.getName(), tap(row(menu, 1)).getComponent().getClassName());

        BestProgramListActivity_ report = start(BestProgramListActivity_.class, best);
        waitFor(() -> list(report).getChildCount() == 3);
        // The report numbers each program by rank and orders them by rating, which differs from
        // Home's order.
        assertEquals(Arrays.asList("1 - " + P2, "2 - " + P1, "3 - " + P3), texts(list(report), R.id.name));
    }

    @Test
    public void rowOpensDetailsWithManagerLinkChartAndEditList() throws Exception {
        openHome("admin");
        // Row 1 is P2, whose manager is the user with ID 3.
        ProgramDetailsActivity_ details = start(ProgramDetailsActivity_.class, tap(row(list(home), 1)));
        BarChart chart = details.findViewById(R.id.chart);
        waitFor(() -> chart.isShown());
        assertEquals(P2, ((TextView) details.findViewById(R.id.toolbar_title)).getText().toString());
        TextView name = details.findViewById(R.id.name);
        assertEquals("سارة محمد", name.getText().toString());
        // The manager's name carries exactly one underline span, marking it as a link.
        assertEquals(1, ((Spanned) name.getText()).getSpans(0, name.length(), UnderlineSpan.class).length);
        assertEquals("تدريب الطلاب في الإجازة", ((TextView) details.findViewById(R.id.des)).getText().toString());
        assertEquals("2023/08/21", ((TextView) details.findViewById(R.id.date)).getText().toString());
        // One bar: the accepted evaluations (1) at x, all of them (2) as its height.
        BarEntry bar = chart.getBarData().getDataSetByIndex(0).getValues().get(0);
        assertEquals(1f, bar.getX(), 0);
        assertEquals(2f, bar.getY(), 0);
        int width = MainApplication.sMyPrefs.Screenwidth().get();
        assertTrue(width > 0);
        // The chart height is 60 % of the stored screen width; for example, a width of 1080 gives
        // a height of 648.
        assertEquals((int) (width * .6), chart.getLayoutParams().height);
        // This hint for the manager's name appears when details open, and must be confirmed before
        // the name is tapped.
        assertEquals("يمكنك الضغط علي اسم مدير البرنامج لإظهار التفاصيل", dialogText());
        confirmDialog();

        name.performClick();
        Intent manager = nextStarted(details);
        assertEquals(ProgramAdminDetailsActivity_.class.getName(), manager.getComponent().getClassName());
        // The manager screen receives the manager's user ID, 3, rather than the program ID.
        assertEquals(3, manager.getIntExtra("programAdminID", 0));
        details.findViewById(R.id.btn_edit_list).performClick();
        Intent history = nextStarted(details);
        assertEquals(ProgramHistoriesListActivity_.class.getName(), history.getComponent().getClassName());
        assertEquals(2, ((Program) history.getSerializableExtra("program")).getId());

        // A program gone from the server meanwhile: the report has nothing, so no chart.
        assertTrue(deleteOnServer(3));
        ProgramDetailsActivity_ gone = start(ProgramDetailsActivity_.class, tap(row(list(home), 2)));
        // Waits for the loading dialog to close before checking that no chart was drawn.
        waitFor(() -> !dialog().isShowing());
        assertEquals(View.GONE, gone.findViewById(R.id.chart).getVisibility());
    }

    @Test
    public void rowManagerAreaOpensManagerDetails() {
        openHome("admin");
        // The manager area of the row opens manager details directly, without a hint.
        Intent intent = tap(row(list(home), 1).findViewById(R.id.user_layout));
        ProgramAdminDetailsActivity_ screen = start(ProgramAdminDetailsActivity_.class, intent);
        TextView name = screen.findViewById(R.id.name);
        waitFor(() -> name.length() > 0);
        assertEquals("سارة محمد", name.getText().toString());
        assertEquals("1002", ((TextView) screen.findViewById(R.id.employee_no)).getText().toString());
        assertEquals("sara@example.com", ((TextView) screen.findViewById(R.id.email)).getText().toString());
        assertEquals("0500000003", ((TextView) screen.findViewById(R.id.mobile)).getText().toString());
    }

    @Test
    public void editListShowsEarlierVersionsThatOpenInHistoryMode() throws Exception {
        openHome("admin");
        // Another session edits program 1, as AddEditProgramActivity sends it.
        String edit = "{\"programId\":1,\"title\":\"برنامج الإرشاد المطور\",\"description\":\"وصف آخر\",\"EmployeeNo\":1001}";
        // The update goes through the app's own client with the same JSON body the edit screen
        // sends, so it shows up as an edit made elsewhere.
        assertTrue(RetrofitHelper.getRetrofit().create(BaseController.class)
                .UpdatingProgram(RequestBody.create(MediaType.parse("application/json"), edit)).execute().body().isSuccess());

        backToHome("برنامج الإرشاد المطور", P2, P3);
        ProgramDetailsActivity_ details = start(ProgramDetailsActivity_.class, tap(row(list(home), 0)));
        // After an edit, the details name who edited the program, here the system manager who made
        // the update.
        assertEquals("مدير النظام", ((TextView) details.findViewById(R.id.edit_name)).getText().toString());
        // The date shows the creation date and today's edit date, formatted with Locale.US so the
        // digits are Latin.
        assertEquals("2023/08/20   --  " + new SimpleDateFormat("yyyy/MM/dd", Locale.US).format(new Date()),
                ((TextView) details.findViewById(R.id.date)).getText().toString());
        details.findViewById(R.id.btn_edit_list).performClick();
        ProgramHistoriesListActivity_ history = start(ProgramHistoriesListActivity_.class, nextStarted(details));
        waitFor(() -> list(history).getChildCount() == 1);
        // The history lists the earlier version under the title it had before the edit.
        assertEquals(P1, texts(list(history), R.id.name).get(0));

        row(list(history), 0).performClick();
        Intent intent = nextStarted(history);
        // History rows open details with IsHistories set to true.
        assertTrue(intent.getBooleanExtra("IsHistories", false));
        ProgramDetailsActivity_ old = start(ProgramDetailsActivity_.class, intent);
        // A fixed second of idling gives the history details time to fill, since there is no
        // single view to wait on.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(P1, ((TextView) old.findViewById(R.id.toolbar_title)).getText().toString());
        assertEquals("متابعة الطلاب وتوجيههم", ((TextView) old.findViewById(R.id.des)).getText().toString());
        assertEquals("مدير النظام", ((TextView) old.findViewById(R.id.name)).getText().toString());
        // History mode hides the chart and the edit-list button.
        assertEquals(View.GONE, old.findViewById(R.id.chart).getVisibility());
        assertEquals(View.GONE, old.findViewById(R.id.btn_edit_list).getVisibility());
        old.findViewById(R.id.name).performClick();
        // Tapping the manager's name in history mode starts nothing.
        assertNull(shadowOf(old).peekNextStartedActivity());
    }
}
