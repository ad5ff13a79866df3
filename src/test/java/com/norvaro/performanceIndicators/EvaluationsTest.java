/*
 * Drives the evaluation screens end to end under Robolectric against the local API server that
 * AppTestBase gives each test. Every test signs in as a user and walks from Home to the
 * evaluations list and then to EvaluationsPostActivity_ by tapping, then reads results back from
 * the view tree. Every action goes through tap or type, which idle the main looper afterwards, and
 * message waits for the next dialog to show text, so assertions see the state after Retrofit's
 * callbacks. Rows are addressed as criterion c and indicator k on the current stage page, and are
 * scrolled into view first because RecyclerView only creates holders for visible positions.
 */
package com.norvaro.performanceIndicators;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.norvaro.performanceIndicators.app.Constants;
import com.norvaro.performanceIndicators.app.MainApplication;
import com.norvaro.performanceIndicators.model.Criteria;
import com.norvaro.performanceIndicators.model.Evaluatio;
import com.norvaro.performanceIndicators.model.KeyIndicators;
import com.norvaro.performanceIndicators.model.Program;
import com.norvaro.performanceIndicators.modules.EvaluationPost.AdminKeyIndicatoresListRow;
import com.norvaro.performanceIndicators.modules.EvaluationPost.EvaluationsPostActivity_;
import com.norvaro.performanceIndicators.modules.EvaluationPost.KeyIndicatoresListRow;
import com.norvaro.performanceIndicators.modules.EvaluationPost.StageKeyIndicatoresFragment;
import com.norvaro.performanceIndicators.modules.FinalEvaluation.FinalEvaluationListActivity_;
import com.norvaro.performanceIndicators.modules.Home.HomeActivity_;
import com.norvaro.performanceIndicators.modules.ProgramEvaluations.ProgramEvaluationsListActivity_;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** Evaluations through their screens: seed evaluation 1 (program 1, pmanager_user) is under way, 2 (program 2) done. */
public class EvaluationsTest extends AppTestBase {

    /**
     * The program manager of program 1. In these tests "admin" is the user that sees the start
     * button and the approve and reject buttons.
     */
    private static final String PM = "pmanager_user";

    // ---- the evaluations list ----

    @Test
    public void listShowsEachStatusAndOnlySystemManagerStartsAnEvaluation() {
        // As admin, program row 1 lists two evaluations. Status and dates are checked row by row
        // in list order.
        ProgramEvaluationsListActivity_ list = evaluations("admin", 1);
        assertEquals(List.of("معتمد", "ملغى"), texts(list, R.id.tvStatus));
        assertEquals(List.of("2023/09/01", "2024/01/10"), texts(list, R.id.tvDateStart));
        assertEquals("2023/12/20", texts(list, R.id.tvDateEnd).get(0));
        // The second evaluation has no end date, so its end-date label is hidden.
        assertEquals(View.GONE, listRows(list).getChildAt(1).findViewById(R.id.txtDateEnd).getVisibility());

        // Tapping start creates a third evaluation. waitFor is needed because the refreshed list
        // arrives from a server answer.
        tap(list.findViewById(R.id.btn_start_new_evaluation));
        waitFor(() -> listRows(list).getChildCount() == 3);
        assertEquals("تحت الإجراء", texts(list, R.id.tvStatus).get(2));
        // The new evaluation starts today, formatted yyyy/MM/dd, and its name carries the number
        // 3, following the two existing ones.
        assertEquals(Constants.GetDateString(new Date(), "yyyy/MM/dd"), texts(list, R.id.tvDateStart).get(2));
        assertEquals("تقييم رقم 3", texts(list, R.id.name).get(2));

        // The program manager, on program row 0, does not get the start button.
        assertEquals(View.GONE, evaluations(PM, 0).findViewById(R.id.btn_start_new_evaluation).getVisibility());
    }

    // ---- an evaluation's pages ----

    @Test
    public void evaluationShowsAPagePerStageWithRowsByRole() {
        EvaluationsPostActivity_ pm = open(PM);
        // The pager holds five pages: four stages plus the final page reached in
        // finalStageAndFinalScreenShowTheStageTotalsAndTheOverallResult.
        assertEquals(5, pm.getViewPager().getAdapter().getCount());
        assertEquals("1", text(pm, R.id.current_stage));
        assertEquals("من 5", text(pm, R.id.stage_count));
        assertEquals("المدخلات", text(pm, R.id.stage_name));
        // The program manager gets the editable row type, while admin gets
        // AdminKeyIndicatoresListRow for the same indicator.
        assertTrue(row(pm, 0, 0) instanceof KeyIndicatoresListRow);
        assertEquals("8/10", values(pm, 0, 0)); // saved
        assertEquals("0/0", values(pm, 1, 0)); // defaults
        assertEquals("3", text(row(pm, 0, 1), R.id.val1));
        // Criterion 5's indicator is a yes/no switch. It starts unchecked, and its label shows the
        // "no" text.
        SwitchCompat yesNo = row(pm, 5, 0).findViewById(R.id.result_status);
        assertTrue(yesNo.isShown() && !yesNo.isChecked());
        assertEquals("لا", ((TextView) row(pm, 5, 0).findViewById(R.id.result_status_text)).getText().toString());
        // The program manager does not see the totals. The previous-page arrow is invisible on the
        // first page.
        assertEquals(View.GONE, page(pm).findViewById(R.id.admin_total_layout).getVisibility());
        assertEquals(View.INVISIBLE, page(pm).findViewById(R.id.prive_icon).getVisibility());

        EvaluationsPostActivity_ admin = open("admin");
        assertTrue(row(admin, 0, 0) instanceof AdminKeyIndicatoresListRow);
        // 8/10 saved for the first indicator gives 80%.
        assertEquals(" % 80", ((TextView) row(admin, 0, 0).findViewById(R.id.result_val)).getText().toString());
        // The 0.75 is row (0,1)'s 3 on its 0 to 4 scale: 1.55 / 13 = 0.1192 gives 11.92, and 1.55
        // / 2 / 8 = 0.0969 gives 9.69.
        assertEquals(" % 11.92", text(page(admin), R.id.arithmetic_average)); // (0.8 + 0.75) / 13 indicators
        assertEquals(" % 9.69", text(page(admin), R.id.final_total)); // (0.8 + 0.75) / 2 / 8 criteria
    }

    // ---- filling, saving and sending a stage (program manager) ----

    @Test
    public void programManagerFillsStageAndSaveKeepsTheValues() {
        EvaluationsPostActivity_ pm = open(PM);
        // Plus on the second number takes 10 to 11. Criterion 3's first indicator copies that
        // second number.
        tap(row(pm, 0, 0).findViewById(R.id.val2_plus));
        assertEquals("8/11", values(pm, 0, 0));
        assertEquals("0/11", values(pm, 3, 0)); // its second number is the first indicator's
        // Minus takes the first number from 8 to 7, then typing 20 replaces the second, and the
        // copy follows to 0/20.
        tap(row(pm, 0, 0).findViewById(R.id.val1_minus));
        type(pm, 0, 0, R.id.val2, "20");
        assertEquals("7/20", values(pm, 0, 0));
        assertEquals("0/20", values(pm, 3, 0));
        // Plus on the copied second number is refused with a message, and the value stays at 20.
        assertEquals("المتغير الثاني لهذا المؤشر يساوي قيمة المتغير الثاني للمؤشر الأول دائما ولا يمكن تغييره",
                message(() -> tap(row(pm, 3, 0).findViewById(R.id.val2_plus))));
        assertEquals("0/20", values(pm, 3, 0));
        tap(row(pm, 5, 0).findViewById(R.id.result_status));
        assertEquals("نعم", ((TextView) row(pm, 5, 0).findViewById(R.id.result_status_text)).getText().toString());
        // Fills the remaining fields with values that pass validation, so the save goes through.
        fillValidStage1(pm);
        assertEquals("تم الحفظ بنجاح", message(() -> tap(page(pm).findViewById(R.id.btn_save))));
        confirmDialog();

        // A fresh sign-in and open reads what the server stored: 7/20 is kept, and row (3,0) shows
        // the 6 typed by fillValidStage1 with the copied 20.
        EvaluationsPostActivity_ again = open(PM);
        assertEquals("7/20", values(again, 0, 0));
        assertEquals("6/20", values(again, 3, 0));
        assertEquals("5/8", values(again, 1, 1));
        assertTrue(((SwitchCompat) row(again, 5, 0).findViewById(R.id.result_status)).isChecked());
        // Saving leaves the stage editable, so the program manager's buttons stay visible.
        assertEquals(View.VISIBLE, page(again).findViewById(R.id.action_layput).getVisibility());
    }

    @Test
    public void sendShowsTheFirstBrokenRuleElseTheStageWaitsForApproval() {
        EvaluationsPostActivity_ pm = open(PM);
        // Send asks for confirmation first. Confirming runs validation, whose message names the
        // first failing indicator by its code.
        assertEquals("هل أنت متأكد من إرسال المرحلة؟", message(() -> tap(page(pm).findViewById(R.id.btn_send))));
        assertEquals("خطأ في قيم مؤشر مؤشر 1-2-2: المتغير الثاني لا يمكن أن يساوي صفر ويجب أن يكون أكبر من أو يساوي المتغير الاول",
                message(AppTestBase::confirmDialog));
        fillValidStage1(pm);
        send(pm);
        // After sending, the program manager's buttons are hidden and each row is covered by
        // overView.
        assertEquals(View.GONE, page(pm).findViewById(R.id.action_layput).getVisibility());
        assertEquals(View.VISIBLE, row(pm, 0, 0).findViewById(R.id.overView).getVisibility());
        // Moving on is blocked until the stage is approved, so the pager stays on page 0.
        assertEquals("لا يمكن الانتقال للمرحلة التالية , لم يتم اعتماد المرحلة الحالية",
                message(() -> tap(page(pm).findViewById(R.id.next_icon))));
        assertEquals(0, pm.getViewPager().getCurrentItem());
        // This screen never changed the first indicator's second number, so the sent row (3,0)
        // holds 6 over the original 10.
        assertEquals("6/10", values(open(PM), 3, 0));
    }

    // ---- approving and rejecting (system manager) ----

    @Test
    public void systemManagerRejectsWithAReasonThenApproves() {
        EvaluationsPostActivity_ pm = open(PM);
        fillValidStage1(pm);
        send(pm);

        EvaluationsPostActivity_ admin = open("admin");
        assertEquals(View.VISIBLE, page(admin).findViewById(R.id.admin_action_layput).getVisibility());
        // Reject opens a dialog with a reason field. Confirming it empty sets an error on the
        // field and keeps the dialog open.
        tap(page(admin).findViewById(R.id.btn_reject));
        Dialog reject = ShadowDialog.getLatestDialog();
        // The reason field is found by walking the dialog's view tree for its first EditText.
        EditText reason = all(reject.getWindow().getDecorView(), EditText.class).get(0);
        confirmDialog();
        assertEquals("يرجى إضافة سبب الرفض", reason.getError().toString());
        assertTrue(reject.isShowing());
        reason.setText("القيم ناقصة");
        // With a reason typed, confirming yields the rejection message; the next confirmDialog
        // dismisses it.
        assertEquals("تم رفض المرحلة، وسيتم تنبيه مدير البرنامج برسالة بريدية", message(AppTestBase::confirmDialog));
        confirmDialog();
        waitFor(() -> page(admin).findViewById(R.id.admin_action_layput).getVisibility() == View.GONE);

        EvaluationsPostActivity_ again = open(PM);
        // A rejected stage is editable again for the program manager and can be sent a second
        // time.
        assertEquals(View.VISIBLE, page(again).findViewById(R.id.action_layput).getVisibility());
        send(again);

        EvaluationsPostActivity_ admin2 = open("admin");
        assertEquals("تم اعتماد المرحلة، وسيتم تنبيه مدير البرنامج برسالة بريدية",
                message(() -> tap(page(admin2).findViewById(R.id.btn_approval))));
        confirmDialog();
        waitFor(() -> page(admin2).findViewById(R.id.admin_action_layput).getVisibility() == View.GONE);

        EvaluationsPostActivity_ results = open(PM);
        assertEquals(View.GONE, page(results).findViewById(R.id.action_layput).getVisibility());
        // After approval each row shows its final result, for example 8/10 as 80.0.
        assertEquals(View.VISIBLE, row(results, 0, 0).findViewById(R.id.final_result).getVisibility());
        assertEquals("80.0", ((TextView) row(results, 0, 0).findViewById(R.id.result_val)).getText().toString());
        // An approved stage lets the program manager move to stage 2 and back again.
        tap(page(results).findViewById(R.id.next_icon));
        assertEquals("2", text(results, R.id.current_stage));
        assertEquals("العمليات", text(results, R.id.stage_name));
        tap(page(results).findViewById(R.id.prive_icon));
        assertEquals(0, results.getViewPager().getCurrentItem());
    }

    // ---- every stage in turn, with the average indicators, to the evaluation's end ----

    @Test
    public void evaluationGoesThroughEveryStageToItsEnd() {
        // Indexed by stage. A non-null entry marks a stage whose criterion 8 has an average
        // button, with the value expected after pressing it.
        String[] averages = {null, null, "43.88", "37.5"}; // the stand-in's mean of the stage's other indicators
        for (int stage = 0; stage < 4; stage++) {
            EvaluationsPostActivity_ pm = open(PM);
            // Each open starts on page 0, so next is tapped once per earlier stage to reach the
            // current one.
            for (int i = 0; i < stage; i++)
                tap(page(pm).findViewById(R.id.next_icon));
            waitLoaded(pm);
            fillEveryField(pm);
            if (averages[stage] != null) {
                // The average button saves the page, and the computed mean then arrives in row
                // (8,0)'s first number, hence the waitFor.
                assertEquals("تم الحفظ بنجاح", message(() -> tap(row(pm, 8, 0).findViewById(R.id.btn_sum_average))));
                confirmDialog();
                String expected = averages[stage];
                waitFor(() -> text(row(pm, 8, 0), R.id.val1).equals(expected));
            }
            send(pm);

            // Admin approves each stage in turn so the next stage opens to the program manager on
            // the following pass.
            EvaluationsPostActivity_ admin = open("admin");
            for (int i = 0; i < stage; i++)
                tap(page(admin).findViewById(R.id.next_icon));
            waitFor(() -> page(admin).findViewById(R.id.admin_action_layput).getVisibility() == View.VISIBLE);
            message(() -> tap(page(admin).findViewById(R.id.btn_approval)));
            confirmDialog();
        }
        // Once all four stages are approved, the evaluation shows as approved with today as its
        // end date.
        ProgramEvaluationsListActivity_ list = evaluations(PM, 0);
        assertEquals("معتمد", texts(list, R.id.tvStatus).get(0));
        assertEquals(Constants.GetDateString(new Date(), "yyyy/MM/dd"), texts(list, R.id.tvDateEnd).get(0));
    }

    // ---- the final evaluation ----

    @Test
    @Config(qualifiers = "h900dp") // every stage's row on screen
    public void finalStageAndFinalScreenShowTheStageTotalsAndTheOverallResult() {
        ProgramEvaluationsListActivity_ list = evaluations("admin", 1);
        tap(listRows(list).getChildAt(0));
        EvaluationsPostActivity_ post = start(EvaluationsPostActivity_.class, nextStarted(list));
        waitLoaded(post);
        // Three taps reach stage 4, page index 3.
        for (int i = 0; i < 3; i++)
            tap(page(post).findViewById(R.id.next_icon));
        // stage 4 locks the first number of its 6th indicator to stage 3's 6th result, 29 of 50 there
        KeyIndicators locked = ((Criteria) fragment(post).getCriteriasListAdapter().getItem(5)).getKeyIndicators().get(0);
        // The lock flag is set only after the earlier stage's result arrives. The 58 shown is 29 /
        // 50 as a percent.
        waitFor(locked::isVar1ReadOnly);
        assertEquals("58", text(row(post, 5, 0), R.id.val1));
        tap(page(post).findViewById(R.id.next_icon));
        // A fifth tap reaches the final page, whose list becomes visible once its data loads.
        waitFor(() -> page(post).findViewById(R.id.recycler).getVisibility() == View.VISIBLE);
        // Pairs of stage name and stage total, in page order.
        List<String> stages = List.of("المدخلات", "70.94%", "العمليات", "79.69%", "المخرجات", "76.88%", "النواتج", "84.38%");
        assertEquals(stages, finalRows(page(post)));
        assertEquals("78.4%", text(page(post), R.id.arithmetic_average));
        // The final total is the plain mean of the four stage totals: (70.94 + 79.69 + 76.88 +
        // 84.38) / 4 = 77.97.
        assertEquals("77.97%", text(page(post), R.id.final_total));

        // Started with the same program and evaluation extras the post screen received. Its list
        // adds one overall row after the four stages.
        FinalEvaluationListActivity_ screen = start(FinalEvaluationListActivity_.class, FinalEvaluationListActivity_.intent(post)
                .program((Program) post.getIntent().getSerializableExtra("program"))
                .evaluatio((Evaluatio) post.getIntent().getSerializableExtra("evaluatio")).get());
        waitFor(() -> screen.findViewById(R.id.recycler).getVisibility() == View.VISIBLE);
        List<String> all = new ArrayList<>(stages);
        all.addAll(List.of("التقييم النهائي", "77.97%"));
        assertEquals(all, finalRows(screen.getWindow().getDecorView()));
        assertEquals("78.4%", text(screen.getWindow().getDecorView(), R.id.average));
        assertEquals("77.97%", text(screen.getWindow().getDecorView(), R.id.totalValue));
    }

    @Test
    public void closingTheEvaluationBeforeItsStagesAnswerIsSafe() throws Exception {
        ProgramEvaluationsListActivity_ list = evaluations("admin", 1);
        tap(listRows(list).getChildAt(0));
        Intent open = nextStarted(list);
        ActivityController<EvaluationsPostActivity_> screen;
        synchronized (server) { // the list of stages waits at the server while the screen starts
            screen = Robolectric.buildActivity(EvaluationsPostActivity_.class, open).setup();
        }
        Thread.sleep(1000); // now its answer waits on the main thread
        synchronized (server) { // and each stage's own request waits until the screen is closed
            long end = System.currentTimeMillis() + 15000;
            // Steps the main looper one task at a time until the pager has created its five
            // fragments, giving up after 15 s.
            while (screen.get().getSupportFragmentManager().getFragments().size() < 5 && System.currentTimeMillis() < end)
                shadowOf(Looper.getMainLooper()).runOneTask();
            assertEquals(5, screen.get().getSupportFragmentManager().getFragments().size());
            // The screen is destroyed while the server is still held, so no stage request has been
            // answered yet.
            screen.pause().stop().destroy();
        }
        Thread.sleep(500);
        idle(); // the stages' answers find their pages' views gone
    }

    // ---- the rules the jobs rest on ----

    @Test
    public void eachValidationRuleStopsTheSaveWithItsMessage() {
        EvaluationsPostActivity_ pm = open(PM);
        // Prefix shared by most messages. Each step below corrects the previous fault and
        // introduces the next one.
        String bad = "خطأ في قيم مؤشر مؤشر ";
        type(pm, 0, 1, R.id.val1, "5");
        assertEquals(bad + "1-1-2: المتغير يجب أن يحتوي علي قيمة من صفر إلى ٤", save(pm)); // at most 4
        type(pm, 0, 1, R.id.val1, "3");
        type(pm, 1, 1, R.id.val1, "9");
        type(pm, 1, 1, R.id.val2, "8");
        assertEquals(bad + "1-2-2: المتغير الثاني لا يمكن أن يساوي صفر ويجب أن يكون أكبر من أو يساوي المتغير الاول", save(pm)); // 8 < 9
        type(pm, 1, 1, R.id.val1, "5");
        type(pm, 2, 0, R.id.val1, "4");
        assertEquals(bad + "1-3-1: المتغير الثاني لا يمكن أن يساوي صفر", save(pm)); // second is 0
        type(pm, 2, 0, R.id.val2, "5");
        type(pm, 2, 1, R.id.val2, "6");
        // This rule's message has its own wording without the shared prefix.
        assertEquals("يجب أن تكون قيمة المتغيرات في مؤشر مؤشر 1-3-2: أكبر من صفر.", save(pm)); // first is 0
        type(pm, 2, 1, R.id.val1, "3");
        type(pm, 3, 0, R.id.val1, "12");
        assertEquals(bad + "1-4-1: يجب أن يكون المتغير الاول أقل من أو يساوي المتغير الثاني", save(pm)); // 12 > 10
        type(pm, 3, 0, R.id.val1, "6");
        type(pm, 4, 0, R.id.val1, "3");
        assertEquals(bad + "1-5-1: المتغير يجب أن يحتوي علي قيمة من صفر إلى ٢", save(pm)); // at most 2
    }

    @Test
    public void stageButtonsFollowStatusAndRole() {
        // new stage, system manager: neither pair of buttons
        EvaluationsPostActivity_ admin = open("admin");
        assertEquals(View.GONE, page(admin).findViewById(R.id.action_layput).getVisibility());
        assertEquals(View.GONE, page(admin).findViewById(R.id.admin_action_layput).getVisibility());
        // approved stage: no buttons for either role; the program manager sees the results and may go on
        ProgramEvaluationsListActivity_ list = evaluations("pmanager2", 0);
        tap(listRows(list).getChildAt(0));
        EvaluationsPostActivity_ pm = start(EvaluationsPostActivity_.class, nextStarted(list));
        waitLoaded(pm);
        assertEquals(View.GONE, page(pm).findViewById(R.id.action_layput).getVisibility());
        assertEquals(View.GONE, page(pm).findViewById(R.id.admin_action_layput).getVisibility());
        assertEquals(View.VISIBLE, row(pm, 0, 0).findViewById(R.id.final_result).getVisibility());
        tap(page(pm).findViewById(R.id.next_icon));
        // An approved stage lets the user page forward.
        assertEquals(1, pm.getViewPager().getCurrentItem());
        // As admin, program row 1's first evaluation is the same approved one, and it shows no
        // approve or reject buttons.
        ProgramEvaluationsListActivity_ adminList = evaluations("admin", 1);
        tap(listRows(adminList).getChildAt(0));
        EvaluationsPostActivity_ admin2 = start(EvaluationsPostActivity_.class, nextStarted(adminList));
        waitLoaded(admin2);
        assertEquals(View.GONE, page(admin2).findViewById(R.id.admin_action_layput).getVisibility());
    }

    @Test
    public void aStaleScreenCannotSaveOverASentStage() {
        // Both screens load before the first one sends, so the second still shows the editable
        // stage. Its save is refused with the message checked below.
        EvaluationsPostActivity_ first = open(PM);
        fillValidStage1(first);
        message(() -> tap(page(first).findViewById(R.id.btn_save)));
        EvaluationsPostActivity_ second = open(PM);
        send(first);
        assertEquals("لا يمكن تعديل المرحلة بعد إرسالها أو اعتمادها", save(second));
    }

    // ---- helpers ----

    /** Signs in, taps the ratings icon of the Home row and returns the evaluations list it opens. */
    private static ProgramEvaluationsListActivity_ evaluations(String user, int programRow) {
        // signIn returns the intent the sign-in screen opened, and Home is started from it.
        HomeActivity_ home = start(HomeActivity_.class, signIn(user));
        RecyclerView programs = ((SuperRecyclerView) home.findViewById(R.id.recycler)).getRecyclerView();
        waitFor(() -> programs.getChildCount() > programRow);
        // The spotlight preference is read before the tap; it decides whether a hint dialog must
        // be dismissed afterwards.
        boolean hint = MainApplication.sMyPrefs.viewEvaluationsBtnSpotLight().get();
        tap(programs.getChildAt(programRow).findViewById(R.id.program_rating));
        if (hint)
            ShadowDialog.getLatestDialog().dismiss();
        // The list is started from the intent that Home fired.
        ProgramEvaluationsListActivity_ list = start(ProgramEvaluationsListActivity_.class, nextStarted(home));
        waitFor(() -> listRows(list).getChildCount() > 0);
        return list;
    }

    /** Opens seed evaluation 1 (program 1's first) as the user, from Home through the list. */
    private static EvaluationsPostActivity_ open(String user) {
        ProgramEvaluationsListActivity_ list = evaluations(user, 0);
        tap(listRows(list).getChildAt(0));
        EvaluationsPostActivity_ post = start(EvaluationsPostActivity_.class, nextStarted(list));
        waitLoaded(post);
        return post;
    }

    private static void waitLoaded(EvaluationsPostActivity_ post) {
        // Loaded means the pager has an adapter, the current stage's criteria adapter has items,
        // and its RecyclerView has laid out at least one child.
        waitFor(() -> post.getViewPager().getAdapter() != null && fragment(post).getCriteriasListAdapter().getItemCount() > 0
                && ((RecyclerView) page(post).findViewById(R.id.recycler)).getChildCount() > 0);
    }

    private static RecyclerView listRows(ProgramEvaluationsListActivity_ list) {
        return ((SuperRecyclerView) list.findViewById(R.id.recycler)).getRecyclerView();
    }

    private static StageKeyIndicatoresFragment fragment(EvaluationsPostActivity_ post) {
        // The fragment index is taken to match the pager's current item.
        return (StageKeyIndicatoresFragment) post.getSupportFragmentManager().getFragments().get(post.getViewPager().getCurrentItem());
    }

    private static View page(EvaluationsPostActivity_ post) {
        return fragment(post).getView();
    }

    /** The row of indicator k of criterion c on the current page, scrolled into view. */
    private static View row(EvaluationsPostActivity_ post, int c, int k) {
        RecyclerView criteria = page(post).findViewById(R.id.recycler);
        // Scrolls and idles so a holder exists for position c; findViewHolderForAdapterPosition
        // returns null for positions not laid out.
        criteria.scrollToPosition(c);
        idle();
        RecyclerView indicators = criteria.findViewHolderForAdapterPosition(c).itemView.findViewById(R.id.recycler);
        // Child index k matches indicator k while all of the criterion's indicators are laid out.
        return indicators.getChildAt(k);
    }

    private static String values(EvaluationsPostActivity_ post, int c, int k) {
        View row = row(post, c, k);
        return text(row, R.id.val1) + "/" + text(row, R.id.val2);
    }

    private static void type(EvaluationsPostActivity_ post, int c, int k, int field, String value) {
        ((EditText) row(post, c, k).findViewById(field)).setText(value);
        // Idling lets the effects of the text change settle, such as the copied second number.
        idle();
    }

    /** Stage 1 values that pass validate(), beside the seed's first criterion. */
    private static void fillValidStage1(EvaluationsPostActivity_ pm) {
        // Each first number is at most its second and no second is zero, as the rules checked in
        // eachValidationRuleStopsTheSaveWithItsMessage require.
        type(pm, 1, 1, R.id.val1, "5");
        type(pm, 1, 1, R.id.val2, "8");
        type(pm, 2, 0, R.id.val1, "4");
        type(pm, 2, 0, R.id.val2, "5");
        type(pm, 2, 1, R.id.val1, "3");
        type(pm, 2, 1, R.id.val2, "6");
        type(pm, 3, 0, R.id.val1, "6");
        type(pm, 7, 0, R.id.val1, "2");
    }

    /** Types 50 of 100 into every editable pair and 1 into every editable single number of the page. */
    private static void fillEveryField(EvaluationsPostActivity_ pm) {
        // The indicator count for each criterion is read from the parent list of its row 0.
        int criteria = fragment(pm).getCriteriasListAdapter().getItemCount();
        for (int c = 0; c < criteria; c++)
            for (int k = 0; k < ((RecyclerView) row(pm, c, 0).getParent()).getChildCount(); k++) {
                View row = row(pm, c, k);
                // A visible type2 layout marks a pair of numbers. Rows without a visible
                // type_input_layout, such as the yes/no switch, are skipped, and disabled fields
                // are left as they are.
                boolean pair = row.findViewById(R.id.type2_input_layout).getVisibility() == View.VISIBLE;
                if (row.findViewById(R.id.type_input_layout).getVisibility() != View.VISIBLE)
                    continue;
                if (row.findViewById(R.id.val1).isEnabled())
                    type(pm, c, k, R.id.val1, pair ? "50" : "1");
                // The row is looked up again, because type scrolls and the earlier view may no
                // longer be the row at that position.
                if (pair && row(pm, c, k).findViewById(R.id.val2).isEnabled())
                    type(pm, c, k, R.id.val2, "100");
            }
    }

    private static String save(EvaluationsPostActivity_ pm) {
        return message(() -> tap(page(pm).findViewById(R.id.btn_save)));
    }

    /** Sends the stage (confirming) and waits for the reload that hides the buttons. */
    private static void send(EvaluationsPostActivity_ pm) {
        // The first dialog is the confirmation. Confirming it returns the success message, the
        // next confirmDialog dismisses that message, and the wait covers the reload.
        message(() -> tap(page(pm).findViewById(R.id.btn_send)));
        assertEquals("تم إرسال تقييم المرحلة بنجاح، وسيتم تنبيهك في حالة اعتماد أو رفض تقييمك من قبل مدير التطبيق",
                message(AppTestBase::confirmDialog));
        confirmDialog();
        waitFor(() -> page(pm).findViewById(R.id.action_layput).getVisibility() == View.GONE);
    }

    /** Runs the action and returns the text of the next message dialog it brings up. */
    private static String message(Runnable action) {
        // Remembers the dialog already showing, so it is not taken for the new one.
        Dialog before = ShadowDialog.getLatestDialog();
        action.run();
        waitFor(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            // Also requires non-empty text, so a dialog without content text does not count.
            return d != before && d != null && d.isShowing() && !dialogText().isEmpty();
        });
        return dialogText();
    }

    private static List<String> finalRows(View root) {
        RecyclerView rows = root.findViewById(R.id.recycler);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < rows.getChildCount(); i++) {
            // Each row contributes its title, then its percentage.
            out.add(text(rows.getChildAt(i), R.id.title));
            out.add(text(rows.getChildAt(i), R.id.percentage));
        }
        return out;
    }

    private static List<String> texts(ProgramEvaluationsListActivity_ list, int id) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < listRows(list).getChildCount(); i++)
            out.add(text(listRows(list).getChildAt(i), id));
        return out;
    }

    private static String text(EvaluationsPostActivity_ post, int id) {
        return text(post.getWindow().getDecorView(), id);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Collects depth-first, starting with v itself.
     */
    private static <T extends View> List<T> all(View v, Class<T> type) {
        List<T> out = new ArrayList<>();
        if (type.isInstance(v))
            out.add(type.cast(v));
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
                out.addAll(all(((ViewGroup) v).getChildAt(i), type));
        return out;
    }

    private static void tap(View v) {
        // Idles after the click so work the click posted to the main looper runs before the next
        // check.
        v.performClick();
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
