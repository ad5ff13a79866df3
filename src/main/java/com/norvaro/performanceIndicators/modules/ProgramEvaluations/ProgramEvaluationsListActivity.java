/*
 * Lists the evaluations of one program and shows a start button to system managers. Once views are
 * bound, AfterViews sizes the toolbar, sets the title and button visibility, and calls
 * InitRecyclerView. That method builds the adapter over list_data and calls loadData, which
 * fetches the list for ProgID asynchronously and replaces the adapter items. Swipe-to-refresh and
 * a successful start of a new evaluation both go through onRefresh back to loadData.
 * ProgramEvaluationListRow reads this activity's program field when a row is tapped.
 */
package com.norvaro.performanceIndicators.modules.ProgramEvaluations;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.norvaro.performanceIndicators.R;
import com.norvaro.performanceIndicators.Utils.UImagePauseOnScrollListener;
import com.norvaro.performanceIndicators.Utils.Utils;
import com.norvaro.performanceIndicators.api.RetrofitHelper;
import com.norvaro.performanceIndicators.app.Constants;
import com.norvaro.performanceIndicators.app.MainApplication;
import com.norvaro.performanceIndicators.controller.BaseController;
import com.norvaro.performanceIndicators.model.BaseModel;
import com.norvaro.performanceIndicators.model.BaseResponse.EvaluatioBaseModel;
import com.norvaro.performanceIndicators.model.Evaluatio;
import com.norvaro.performanceIndicators.model.Program;
import com.norvaro.performanceIndicators.model.User;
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
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

@EActivity(R.layout.activity_program_evaluations_list)
public class ProgramEvaluationsListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    @ViewById(R.id.toolbar_and_statusbar_layout)
    protected FrameLayout toolbar_and_statusbar_layout;
    @ViewById(R.id.status_bar)
    protected View status_bar;
    @ViewById(R.id.toolbar_title)
    protected TextView toolbar_title;
    @ViewById(R.id.btn_start_new_evaluation)
    protected Button btn_start_new_evaluation;
    /**
     * Injected from the launching intent by ProgramEvaluationsListActivity_. When it is null, the
     * default title is kept and ProgID stays -1.
     */
    @Extra
    Program program;

    @SystemService
    LayoutInflater mLayoutInflater;
    SweetAlertDialog pDialog;

    @ViewById(R.id.recycler)
    protected SuperRecyclerView recycler;
    List<Evaluatio> list_data;
    private DataAdapter adapter;
    /**
     * Sent with every list request; it stays -1 when no program extra was given.
     */
    int ProgID = -1;

    @AfterViews
    protected void AfterViews() {
        // Keeps the soft keyboard hidden on entry and pans the window instead of resizing it.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        /*** Size the status bar and toolbar to the device's status bar height*/
        status_bar.getLayoutParams().height = getStatusBarHeight();
        // The outer block holds both the status bar strip and the toolbar, so its height is the
        // 65dp toolbar value plus the status bar height.
        toolbar_and_statusbar_layout.getLayoutParams().height = (Utils.getDp(this, 65) + getStatusBarHeight());

        toolbar_title.setText("تقييمات البرنامج");
        if (program != null) {
            ProgID = program.getId();
            toolbar_title.setText(program.getTitle());
        }
        // Program managers never see the button and system managers always do. Anyone else keeps
        // the visibility set in the layout.
        if (User.IS_PROGRAM_MANAGER()) btn_start_new_evaluation.setVisibility(View.GONE);
        else if (User.IS_SYSTEM_MANAGER()) btn_start_new_evaluation.setVisibility(View.VISIBLE);

        InitRecyclerView();
    }

    private void InitRecyclerView() {
        recycler.getRecyclerView().addOnScrollListener(
                new UImagePauseOnScrollListener(ImageLoader.getInstance(), false, true));
        recycler.getRecyclerView().setHasFixedSize(true);

        LinearLayoutManager linLayoutmanger = new LinearLayoutManager(this);
        recycler.getRecyclerView().setItemAnimator(null);
        recycler.getRecyclerView().setLayoutManager(linLayoutmanger);


        list_data = new ArrayList<>();

        // Rows use the row_programs_evaluation_list layout and are bound over list_data, which
        // stays empty until loadData fills it.
        adapter = new DataAdapter(R.layout.row_programs_evaluation_list, list_data, recycler.getRecyclerView());
        recycler.setAdapter(adapter);
        recycler.setRefreshListener(this);
        // Progress stays visible until a response or failure callback hides it.
        recycler.showProgress();
        recycler.setRefreshingColorResources(R.color.colorAccent, R.color.colorAccent, R.color.colorAccent, R.color.colorAccent);

        recycler.getRecyclerView().addOnScrollListener(new UImagePauseOnScrollListener(ImageLoader.getInstance(), false, true));
        loadData();
    }

    /**
     * Callbacks run later, so the adapter and recycler from InitRecyclerView must exist before
     * this is called.
     */
    private void loadData() {
        RetrofitHelper.getRetrofit().create(BaseController.class)
                .GetListEvaluatios(ProgID)
                .enqueue(new retrofit2.Callback<EvaluatioBaseModel>() {
                    @Override
                    public void onResponse(Call<EvaluatioBaseModel> call, Response<EvaluatioBaseModel> response) {

                        // On an HTTP error the items already shown stay. The empty view appears
                        // only when there are none, and the error body becomes the toast text
                        // through Constants.GetErrorString.
                        if (!response.isSuccessful()) {
                            recycler.hideProgress();
                            if (adapter.getItem().isEmpty())
                                recycler.getEmptyView().setVisibility(View.VISIBLE);
                            try {
                                MainApplication.Toast(Constants.GetErrorString(response.errorBody().string()));
                            } catch (IOException e) {
                                e.printStackTrace();
                                MainApplication.ErrorToast();
                            }
                            return;
                        }

                        // A missing body or missing result is treated as an empty list, so
                        // setItems always gets a non-null list that replaces the earlier items.
                        List<Evaluatio> data = null;
                        if (response.body() != null)
                            data = response.body().getResult();

                        if (data == null) {
                            data = new ArrayList<>();
                        }
                        adapter.setItems(data);
                        recycler.setAdapter(adapter);
                        if (data == null || data.isEmpty()) {
                            // For an empty result the progress is hidden here and the load-more
                            // listener is cleared.
                            recycler.hideProgress();
                            recycler.setupMoreListener(null, 1);
                        }

                        if (adapter.getItem().isEmpty())
                            recycler.getEmptyView().setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onFailure(Call<EvaluatioBaseModel> call, Throwable e) {
                        // A network failure keeps any items already shown and falls back to the
                        // empty view only when there are none.
                        Log.d("TAG", "onFailure : " + e.getMessage());
                        recycler.hideProgress();

                        if (adapter.getItem().isEmpty())
                            recycler.getEmptyView().setVisibility(View.VISIBLE);
                    }
                });

    }

    @Click(R.id.toolbar_back)
    protected void toolbar_back() {
        super.onBackPressed();
    }

    @Click(R.id.btn_start_new_evaluation)
    protected void btn_start_new_evaluation() {
        // Without a program there is no id to send, so the tap does nothing.
        if (program == null) return;
        // start new Evaluations
        int nProgramID = program.getId(); // Program ID

        // A non-cancelable progress dialog blocks the screen until one of the callbacks dismisses
        // it.
        pDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
        pDialog.getProgressHelper().setBarColor(getResources().getColor(R.color.colorAccent));
        pDialog.setTitleText("");
        pDialog.setCancelable(false);
        pDialog.show();

        RetrofitHelper.getRetrofit().create(BaseController.class)
                .startNewEvaluation(nProgramID)
                .enqueue(new retrofit2.Callback<BaseModel>() {
                    @Override
                    public void onResponse(Call<BaseModel> call, Response<BaseModel> response) {
                        pDialog.dismiss();
                        try {
                            // A failed status or empty body is parsed as a JSON error, and its
                            // error_description, when present, becomes the toast. An unreadable or
                            // non-JSON body lands in the catch and shows a generic error toast.
                            if (!response.isSuccessful() || response.body() == null) {
                                pDialog.dismiss();
                                String errorResponse = response.errorBody().string();
                                JSONObject jobjError = new JSONObject(errorResponse);
                                if (jobjError.has("error_description"))
                                    MainApplication.Toast(jobjError.getString("error_description"));
                                return;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            MainApplication.ErrorToast();
                            return;
                        }
                        // A true success flag reloads the list through onRefresh so the new
                        // evaluation appears. Otherwise the server message is shown, or a generic
                        // error when there is no message.
                        if (response.body() != null && response.body().isSuccess())
                            onRefresh();
                        else if (response.body() != null && !TextUtils.isEmpty(response.body().getMessage()))
                            MainApplication.Toast(response.body().getMessage());
                        else MainApplication.ErrorToast();
                    }


                    @Override
                    public void onFailure(Call<BaseModel> call, Throwable e) {
                        Log.d("TAG", "onFailure : " + e.getMessage());
                        MainApplication.ErrorToast();
                        pDialog.dismiss();
                    }
                });
    }

    @Override
    public void onRefresh() {
        if (recycler != null)
            recycler.showProgress();
        loadData();
    }

}
