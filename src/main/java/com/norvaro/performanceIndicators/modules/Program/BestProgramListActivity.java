/*
 * The best-rated programs report (menu): BaseController.GetBestProgramsReport, best first, one
 * BestProgramListRow each.
 */
package com.norvaro.performanceIndicators.modules.Program;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.norvaro.performanceIndicators.R;
import com.norvaro.performanceIndicators.Utils.Utils;
import com.norvaro.performanceIndicators.api.RetrofitHelper;
import com.norvaro.performanceIndicators.app.Constants;
import com.norvaro.performanceIndicators.app.MainApplication;
import com.norvaro.performanceIndicators.controller.BaseController;
import com.norvaro.performanceIndicators.model.BaseResponse.ProgramBaseModel;
import com.norvaro.performanceIndicators.model.Program;
import com.norvaro.performanceIndicators.modules.base.BaseActivity;
import com.norvaro.performanceIndicators.recyclerview.DataAdapter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@EActivity(R.layout.activity_best_program_list)
public class BestProgramListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    @ViewById(R.id.toolbar_and_statusbar_layout)
    protected FrameLayout toolbar_and_statusbar_layout;
    @ViewById(R.id.status_bar)
    protected View status_bar;
    @ViewById(R.id.toolbar_title)
    protected TextView toolbar_title;
    @ViewById(R.id.recycler)
    protected SuperRecyclerView recycler;

    /**
     * Built once in AfterViews and kept for the activity's life; every load after that only swaps
     * its items through setItems.
     */
    private DataAdapter adapter;

    @AfterViews
    protected void AfterViews() {
        // Sizes the status-bar view to the inherited getStatusBarHeight so the toolbar below it is
        // not covered by the system bar.
        status_bar.getLayoutParams().height = getStatusBarHeight();
        // The container has to hold both the toolbar and the status-bar strip, so its height is
        // the getDp value for 65 plus that same status-bar height.
        toolbar_and_statusbar_layout.getLayoutParams().height = (Utils.getDp(this, 65) + getStatusBarHeight());
        toolbar_title.setText("أفضل البرامج تقييما");

        recycler.getRecyclerView().setHasFixedSize(true);
        // With no item animator, replacing the whole list on a refresh does not animate the
        // change.
        recycler.getRecyclerView().setItemAnimator(null);
        recycler.getRecyclerView().setLayoutManager(new LinearLayoutManager(this));
        // Starts with an empty list so nothing shows before the first response; each row is
        // inflated from row_best_program_list, whose root is BestProgramListRow_.
        adapter = new DataAdapter(R.layout.row_best_program_list, new ArrayList<Program>(), recycler.getRecyclerView());
        recycler.setAdapter(adapter);
        // A swipe-down gesture calls onRefresh on this activity, so a manual refresh and the first
        // load follow the same path.
        recycler.setRefreshListener(this);
        recycler.setRefreshingColorResources(R.color.colorAccent, R.color.colorAccent, R.color.colorAccent, R.color.colorAccent);
        // The first load is triggered here rather than in onCreate because the recycler and
        // adapter only exist once the views are bound.
        onRefresh();
    }

    /**
     * Sends the report request asynchronously; Retrofit delivers exactly one of onResponse or
     * onFailure, and both end by setting the adapter again.
     */
    private void loadData() {
        RetrofitHelper.getRetrofit().create(BaseController.class)
                .GetBestProgramsReport()
                .enqueue(new Callback<ProgramBaseModel>() {
                    @Override
                    public void onResponse(Call<ProgramBaseModel> call, Response<ProgramBaseModel> response) {
                        if (!response.isSuccessful()) {
                            // Setting the adapter again on SuperRecyclerView takes the list out of
                            // the progress state that onRefresh started, so every outcome has to
                            // do it, errors included.
                            recycler.setAdapter(adapter);
                            try {
                                // Reading the error body can throw IOException; in that case a
                                // generic error toast replaces the server message.
                                MainApplication.Toast(Constants.GetErrorString(response.errorBody().string()));
                            } catch (IOException e) {
                                e.printStackTrace();
                                MainApplication.ErrorToast();
                            }
                            return;
                        }

                        // A missing body or a null result becomes an empty list, so a refresh that
                        // returns nothing clears the old rows instead of keeping them.
                        List<Program> data = null;
                        if (response.body() != null)
                            data = response.body().getResult();
                        if (data == null)
                            data = new ArrayList<>();
                        adapter.setItems(data);
                        recycler.setAdapter(adapter);
                    }

                    @Override
                    public void onFailure(Call<ProgramBaseModel> call, Throwable e) {
                        // Only the message is logged; the user sees the generic error toast and
                        // the previous items stay in the adapter.
                        Log.d("TAG", "onFailure : " + e.getMessage());
                        recycler.setAdapter(adapter);
                        MainApplication.ErrorToast();
                    }
                });
    }

    @Override
    public void onRefresh() {
        // Shows the progress view until one of the callbacks sets the adapter again.
        recycler.showProgress();
        loadData();
    }

    @Click(R.id.toolbar_back)
    protected void toolbar_back() {
        // The toolbar's back button behaves exactly like the system back key.
        super.onBackPressed();
    }
}
