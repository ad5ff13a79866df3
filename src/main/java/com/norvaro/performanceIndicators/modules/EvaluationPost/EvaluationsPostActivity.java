/*
 * Shows the stages of an evaluation as pages of a pager that cannot be swiped, with a header
 * giving the current stage number, the total and the stage title. After the views are bound,
 * AfterViews sizes the toolbar, reads the program and evaluation extras and calls GetStages, which
 * fetches the stage list asynchronously through Retrofit. Every response path, whether success,
 * HTTP error or network failure, ends in InitViews. InitViews either leaves the screen when there
 * are no stages or builds the adapter, fills the header for the first stage and keeps the header
 * in step with page changes. Each page is a StageKeyIndicatoresFragment_ built for one stage.
 */
package com.norvaro.performanceIndicators.modules.EvaluationPost;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.norvaro.performanceIndicators.R;
import com.norvaro.performanceIndicators.Utils.NonSwipeableViewPager;
import com.norvaro.performanceIndicators.Utils.Utils;
import com.norvaro.performanceIndicators.api.RetrofitHelper;
import com.norvaro.performanceIndicators.app.Constants;
import com.norvaro.performanceIndicators.app.MainApplication;
import com.norvaro.performanceIndicators.controller.BaseController;
import com.norvaro.performanceIndicators.model.BaseResponse.StageBaseModel;
import com.norvaro.performanceIndicators.model.Evaluatio;
import com.norvaro.performanceIndicators.model.Program;
import com.norvaro.performanceIndicators.model.Stage;
import com.norvaro.performanceIndicators.modules.base.BaseActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.SystemService;
import org.androidannotations.annotations.ViewById;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@EActivity(R.layout.activity_evaluations_post)
public class EvaluationsPostActivity extends BaseActivity {

    //region Views
    @ViewById(R.id.status_bar)
    protected View status_bar;
    @ViewById(R.id.toolbar_and_statusbar_layout)
    protected FrameLayout toolbar_and_statusbar_layout;
    @ViewById(R.id.toolbar_title)
    protected TextView toolbar_title;
    @ViewById(R.id.progress_layout)
    protected LinearLayout progress_layout;
    @ViewById(R.id.viewpager)
    protected NonSwipeableViewPager viewPager;
    @ViewById(R.id.stage_count)
    protected TextView stage_count;
    @ViewById(R.id.current_stage)
    protected TextView current_stage;
    @ViewById(R.id.stage_name)
    protected TextView stage_name;

    //endregion

    @Extra
    Program program;
    @Extra
    Evaluatio evaluatio;

    /**
     * Set only in InitViews; null until the stage request has finished with at least one stage.
     */
    ViewPagerAdapter mAdapter;
    /**
     * Null until a response arrives; after a successful response or a network failure it is never
     * null, only possibly empty.
     */
    List<Stage> allStages;

    /**
     * Tracks the stage whose page is selected; it is updated in onPageSelected.
     */
    Stage currentStage = null;

    /**
     * Keeps these defaults when the evaluation or program extra is absent.
     */
    int evaluatioID = -1;
    String programName = "";


    public NonSwipeableViewPager getViewPager() {
        return viewPager;
    }

    public void setViewPager(NonSwipeableViewPager viewPager) {
        this.viewPager = viewPager;
    }

    public ViewPagerAdapter getmAdapter() {
        return mAdapter;
    }

    public void setmAdapter(ViewPagerAdapter mAdapter) {
        this.mAdapter = mAdapter;
    }

    @SystemService
    LayoutInflater mLayoutInflater;

    @AfterViews
    protected void AfterViews() {
        // Keeps the soft keyboard hidden on entry and pans the window instead of resizing it when
        // the keyboard opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        // The spacer matches the system status bar height, and the toolbar container gets that
        // height plus Utils.getDp(this, 65), so the toolbar content sits below the status bar
        // area.
        status_bar.getLayoutParams().height = getStatusBarHeight();
        toolbar_and_statusbar_layout.getLayoutParams().height = Utils.getDp(this, 65) + getStatusBarHeight();
        toolbar_title.setText("");

        // The title shows the program name only when an evaluation extra is also present; with an
        // evaluation but no program, it stays empty.
        if (program != null)
            programName = program.getTitle();

        if (evaluatio != null) {
            evaluatioID = evaluatio.getId();
            toolbar_title.setText(programName);
        }

        // Runs after injected extras and bound views are in place, so the request and the pages it
        // creates can use both.
        GetStages();
    }

    @Click(R.id.toolbar_back)
    protected void toolbar_back() {
        super.onBackPressed();
    }

    protected void GetStages() {
        // The progress overlay is hidden only in InitViews after stages load; on the empty path it
        // stays visible until the screen closes.
        progress_layout.setVisibility(View.VISIBLE);

        RetrofitHelper.getRetrofit()
                .create(BaseController.class)
                .GetStages()
                .enqueue(new Callback<StageBaseModel>() {
                    @Override
                    public void onResponse(Call<StageBaseModel> call, Response<StageBaseModel> response) {

                        // An HTTP error shows the message parsed from the error body, or a generic
                        // error toast if the body cannot be read. allStages is not set on this
                        // path, so on a first load it is still null and InitViews closes the
                        // screen.
                        if (!response.isSuccessful()) {
                            try {
                                MainApplication.Toast(Constants.GetErrorString(response.errorBody().string()));
                            } catch (IOException ex) {
                                ex.printStackTrace();
                                MainApplication.ErrorToast();
                            }

                            InitViews();
                            return;
                        }

                        // Reset first so a missing body or a null result both end up as an empty
                        // list instead of leaving a list from an earlier call.
                        allStages = null;

                        if (response.body() != null)
                            allStages = response.body().getResult();

                        if (allStages == null)
                            allStages = new ArrayList<>();

                        InitViews();
                    }

                    @Override
                    public void onFailure(Call<StageBaseModel> call, Throwable t) {
                        Log.d("TAG", "onFailure : " + t.getMessage());
                        // A network failure is treated the same as an empty stage list.
                        allStages = new ArrayList<>();
                        InitViews();
                    }
                });
    }

    private void InitViews() {
        // With no stages there is nothing to page through, so an error dialog is shown and its
        // callback leaves the activity through the parent's onBackPressed. The qualified super
        // skips any override in this class.
        if (allStages == null || allStages.isEmpty()) {
            MainApplication.Toast("لا يمكن عرض التقييم حاليا", SweetAlertDialog.ERROR_TYPE, new Runnable() {
                @Override
                public void run() {
                    EvaluationsPostActivity.super.onBackPressed();
                }
            });
            return;
        }

        progress_layout.setVisibility(View.GONE);

        // The total is appended after a fixed prefix; for example, 3 stages end the label with
        // "3".
        stage_count.setText(("من " + allStages.size()));
        mAdapter = new ViewPagerAdapter(getSupportFragmentManager(), allStages);

        viewPager.setAdapter(mAdapter);

        // A limit equal to the stage count keeps every stage page alive once it has been created,
        // so moving between stages does not destroy and rebuild their fragments.
        viewPager.setOffscreenPageLimit(allStages.size());

        // Index 0 exists because the empty case returned above. The header for stage 1 is filled
        // here directly, so it is correct whether or not setCurrentItem(0) below triggers
        // onPageSelected.
        currentStage = allStages.get(0);
        current_stage.setText("1");
        stage_name.setText(currentStage.getTitle());


        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Positions start at 0 while the shown number starts at 1; for example, position 2
                // displays "3".
                currentStage = allStages.get(position);
                current_stage.setText(("" + (position + 1)));
                stage_name.setText(currentStage.getTitle());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        viewPager.setCurrentItem(0);
    }


    //region ViewPager

    public class ViewPagerAdapter extends FragmentStatePagerAdapter {
        /**
         * Never null after construction; a null list becomes empty, giving a page count of 0.
         */
        List<Stage> stages;

        public ViewPagerAdapter(FragmentManager fm, List<Stage> stages) {
            super(fm);
            this.stages = stages;

            if (stages == null)
                this.stages = new ArrayList<>();
        }

        @Override
        public Fragment getItem(int position) {
            // Builds a fresh fragment for one stage, passing the activity's program and
            // evaluation, the page index and that stage. The state pager adapter calls this only
            // when a page's fragment has to be created.
            return StageKeyIndicatoresFragment_.builder()
                    .program(program)
                    .evaluatio(evaluatio)
                    .SelectPosition(position)
                    .currentStage(stages.get(position))
                    .build();
        }

        @Override
        public int getCount() {
            return stages.size();
        }
    }
    //endregion
}
