/*
 * Screen listing the final-evaluation stage results for one program and evaluation, together with
 * the overall average and total shown as percentages. AfterViews sizes the toolbar, sets the title
 * and zeroes the totals. InitRecyclerView then attaches an empty adapter and calls loadData, which
 * issues one asynchronous request. Its callback either fills the adapter and totals or shows the
 * empty-state text. The ids sent in the request come from the program and evaluatio extras.
 */
package com.norvaro.performanceIndicators.modules.FinalEvaluation;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.norvaro.performanceIndicators.R;
import com.norvaro.performanceIndicators.Utils.UImagePauseOnScrollListener;
import com.norvaro.performanceIndicators.Utils.Utils;
import com.norvaro.performanceIndicators.api.RetrofitHelper;
import com.norvaro.performanceIndicators.app.Constants;
import com.norvaro.performanceIndicators.app.MainApplication;
import com.norvaro.performanceIndicators.controller.BaseController;
import com.norvaro.performanceIndicators.model.BaseResponse.StageDataBaseModel;
import com.norvaro.performanceIndicators.model.Evaluatio;
import com.norvaro.performanceIndicators.model.Program;
import com.norvaro.performanceIndicators.model.StageData;
import com.norvaro.performanceIndicators.model.StageDataObject;
import com.norvaro.performanceIndicators.modules.base.BaseActivity;
import com.norvaro.performanceIndicators.recyclerview.DataAdapter;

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

@EActivity(R.layout.activity_final_evaluation_list)
public class FinalEvaluationListActivity extends BaseActivity {


        @ViewById(R.id.toolbar_and_statusbar_layout)
        protected FrameLayout toolbar_and_statusbar_layout;
        @ViewById(R.id.status_bar)
        protected View status_bar;
        @ViewById(R.id.toolbar_title)
        protected TextView toolbar_title;

        @ViewById(R.id.average)
        protected TextView average;
        @ViewById(R.id.totalValue)
        protected TextView totalValue;

        @ViewById(R.id.recycler)
        protected RecyclerView recycler;
        @ViewById(R.id.recyclerView_progress_layout)
        protected LinearLayout recyclerView_progress_layout;
        @ViewById(R.id.no_data)
        protected TextView no_data;

        @SystemService
        LayoutInflater mLayoutInflater;

       private DataAdapter adapter;
        List<StageData> list_data;

        SweetAlertDialog pDialog;

        @Extra
        Program program;
        @Extra
        Evaluatio evaluatio;

        /**
         * -1 marks "not set"; these values are sent unchanged in the request whenever either extra
         * is missing.
         */
        int ProgID = -1;
        int evaluatioID = -1;

        @AfterViews
        protected void AfterViews() {

            // Keeps the keyboard hidden when the screen opens and pans the window instead of
            // resizing it.
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

            // The spacer takes the status bar height, and the toolbar block is Utils.getDp(this,
            // 65) plus that same height, so the title sits below the status bar.
            status_bar.getLayoutParams().height = getStatusBarHeight();
            toolbar_and_statusbar_layout.getLayoutParams().height = Utils.getDp(this, 65.0F) + getStatusBarHeight();

            toolbar_title.setText("");

            // The title and ids are set only when both extras are present; if either is null, the
            // title stays empty and both ids remain -1.
            if (program != null && evaluatio != null) {
                ProgID = program.getId();
                evaluatioID = evaluatio.getId();

                toolbar_title.setText(program.getTitle() + " - " + evaluatio.getName());
            }


            // Placeholders that the response replaces; they stay at 0% if the request fails or the
            // body carries no StageDataObject.
            average.setText("0%");
            totalValue.setText("0%");
            InitRecyclerView();
        }


        private void InitRecyclerView() {


            recycler.addOnScrollListener(new UImagePauseOnScrollListener(ImageLoader.getInstance(), false, true));
            recycler.setHasFixedSize(true);
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);


            // With no item animator, notifyDataSetChanged redraws the rows without change
            // animations.
            recycler.setItemAnimator(null);
            recycler.setLayoutManager(mLayoutManager);
            // Starts the adapter with an empty list so the isEmpty checks in the callbacks work
            // before any data arrives.
            list_data = new ArrayList<>();



            adapter = new DataAdapter(R.layout.row_final_evaluation_list, list_data, recycler);

            recycler.setAdapter(adapter);

            recyclerView_progress_layout.setVisibility(View.VISIBLE);
            loadData();
        }

        private void loadData() {

            // While loading, only the progress layout is visible; the callbacks decide between the
            // list and the no_data text.
            recycler.setVisibility(View.GONE);
            no_data.setVisibility(View.GONE);
            recyclerView_progress_layout.setVisibility(View.VISIBLE);

            BaseController taskService = RetrofitHelper.getRetrofit().create(BaseController.class);
            Call<StageDataBaseModel> call = taskService.GetFinalEvaluationStage(ProgID, evaluatioID, "getFinalEvaluationStage");
            // Retrofit on Android delivers these callbacks on the main thread, which is why they
            // update views directly.
            call.enqueue(new Callback<StageDataBaseModel>() {
                @Override
                public void onResponse(Call<StageDataBaseModel> call, Response<StageDataBaseModel> response) {
                    // The progress layout is hidden first, so it is cleared in both the success
                    // and the HTTP-error branch.
                    recyclerView_progress_layout.setVisibility(View.GONE);
                    if (response.isSuccessful()) {
                        recycler.setVisibility(View.VISIBLE);

                        List<StageData> data = null;

                        if (response.body() != null) {
                            StageDataObject stageDataObject = response.body().getStageDataObject();
                            if (stageDataObject != null) {
                                // The server values are fractions scaled by 100 before formatting;
                                // for example, an average of 0.856 becomes 85.6 before
                                // Utils.doublefmt and the "%" suffix.
                                average.setText(Utils.doublefmt(stageDataObject.getAverage() * 100) + "%");
                                totalValue.setText(Utils.doublefmt(stageDataObject.getTotalValue() * 100) + "%");

                                data = stageDataObject.getStageDataList();
                            }

                        }


                        // A null body, null StageDataObject or null list all become an empty list,
                        // so the adapter never receives null and the empty state is shown.
                        if (data == null) {
                            data = new ArrayList<StageData>();
                        }


                        adapter.setItems(data);
                        adapter.notifyDataSetChanged();

                        // The check runs against the adapter's contents after replacement, so an
                        // empty result hides the list and shows no_data.
                        if (adapter.getItem().isEmpty()) {
                            recycler.setVisibility(View.GONE);
                            no_data.setVisibility(View.VISIBLE);
                        }

                    } else {


                        // On an HTTP error the previous items are kept; the empty state appears
                        // only if the adapter already held nothing.
                        if (adapter.getItem().isEmpty()) {
                            recycler.setVisibility(View.GONE);
                            no_data.setVisibility(View.VISIBLE);
                        }

                        try {
                            // The raw error body goes through Constants.GetErrorString for the
                            // toast text; if reading the body throws IOException, a generic error
                            // toast is shown instead.
                            String ErrorMessage = Constants.GetErrorString(response.errorBody().string());
                            MainApplication.Toast(ErrorMessage);
                        } catch (IOException e) {
                            e.printStackTrace();
                            MainApplication.ErrorToast();
                        }
                        return;
                    }
                }

                @Override
                public void onFailure(Call<StageDataBaseModel> call, Throwable t) {
                    // A transport failure is only logged; unlike the HTTP-error branch, no toast
                    // is shown.
                    Log.d("TAG", "onFailure : " + t.getMessage());


                    recyclerView_progress_layout.setVisibility(View.GONE);

                    if (adapter.getItem().isEmpty()) {
                        recycler.setVisibility(View.GONE);
                        no_data.setVisibility(View.VISIBLE);
                    }
                    return;
                }
            });

        }


        @Click(R.id.toolbar_back)
        protected void toolbar_back() {
            // Calls the superclass back handling directly, bypassing any onBackPressed override in
            // this class.
            super.onBackPressed();

        }
    }
