/*
 * Home screen: the signed-in user's programs (pull to refresh, reloaded on every return), the menu
 * in a drawer on the right, the profile icon and, for a system manager, the add-program button.
 * Registers this device for the user when it opens; DeleteUserDevice removes it on sign-out.
 */
package com.norvaro.performanceIndicators.modules.Home;

import android.provider.Settings;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.norvaro.performanceIndicators.R;
import com.norvaro.performanceIndicators.Utils.UImagePauseOnScrollListener;
import com.norvaro.performanceIndicators.Utils.Utils;
import com.norvaro.performanceIndicators.api.RetrofitHelper;
import com.norvaro.performanceIndicators.app.Constants;
import com.norvaro.performanceIndicators.app.MainApplication;
import com.norvaro.performanceIndicators.controller.BaseController;
import com.norvaro.performanceIndicators.controller.LoginController;
import com.norvaro.performanceIndicators.model.BaseModel;
import com.norvaro.performanceIndicators.model.BaseResponse.ProgramBaseModel;
import com.norvaro.performanceIndicators.model.Program;
import com.norvaro.performanceIndicators.model.User;
import com.norvaro.performanceIndicators.modules.Profile.ProfileActivity_;
import com.norvaro.performanceIndicators.modules.Program.AddEditProgramActivity_;
import com.norvaro.performanceIndicators.modules.base.BaseActivity;
import com.norvaro.performanceIndicators.recyclerview.DataAdapter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * HomeActivity_ inflates the layout, binds these fields and then calls AfterViews, so that
 * subclass is the one to start. The pull gesture and onResume share onRefresh.
 */
@EActivity(R.layout.activity_home)
public class HomeActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    @ViewById(R.id.drawer_layout)
    protected DrawerLayout drawer_layout;
    @ViewById(R.id.toolbar_and_statusbar_layout)
    protected FrameLayout toolbar_and_statusbar_layout;
    @ViewById(R.id.status_bar)
    protected View status_bar;
    @ViewById(R.id.toolbar_title)
    protected TextView toolbar_title;
    @ViewById(R.id.toolbar_back)
    protected View toolbar_back;
    @ViewById(R.id.btn_add_program)
    protected Button btn_add_program;
    @ViewById(R.id.recycler)
    protected SuperRecyclerView recycler;

    /**
     * Created once in InitRecyclerView and then refilled by each loadData; setAdapter is called
     * again after every load.
     */
    private DataAdapter adapter;

    @AfterViews
    protected void AfterViews() {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        // The status bar spacer is sized to the real status bar, and the toolbar frame is 65 dp
        // plus that height: at density 2 that is 130 px plus the status bar.
        status_bar.getLayoutParams().height = getStatusBarHeight();
        toolbar_and_statusbar_layout.getLayoutParams().height = (Utils.getDp(this, 65) + getStatusBarHeight());
        toolbar_title.setText("البرامج");
        toolbar_back.setVisibility(View.GONE);

        // Decided once, when the views are bound; a later role change shows only after the screen
        // is created again.
        if (User.IS_SYSTEM_MANAGER()) btn_add_program.setVisibility(View.VISIBLE);
        else btn_add_program.setVisibility(View.GONE);

        InitRecyclerView();
        // Runs on every creation of the activity, since AfterViews runs each time the views are
        // bound.
        AddUserDevice();
    }

    private void InitRecyclerView() {
        recycler.getRecyclerView().setHasFixedSize(true);
        // With no item animator, a reload replaces the rows without animating them.
        recycler.getRecyclerView().setItemAnimator(null);
        recycler.getRecyclerView().setLayoutManager(new LinearLayoutManager(this));

        // Starts empty; rows arrive only through loadData.
        adapter = new DataAdapter(R.layout.row_program_list, new ArrayList<Program>(), recycler.getRecyclerView());
        recycler.setAdapter(adapter);
        recycler.setRefreshListener(this);
        recycler.setRefreshingColorResources(R.color.colorAccent, R.color.colorAccent, R.color.colorAccent, R.color.colorAccent);
        // Arguments false, true: dragging keeps images loading and only a fling pauses them.
        recycler.getRecyclerView().addOnScrollListener(new UImagePauseOnScrollListener(ImageLoader.getInstance(), false, true));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Also the first load: programs added, edited or deleted elsewhere show on return.
        onRefresh();
    }

    private void loadData() {
        // getRetrofit is called for each request, so the header carries the token saved at that
        // moment.
        RetrofitHelper.getRetrofit().create(BaseController.class)
                .GetPrograms()
                .enqueue(new Callback<ProgramBaseModel>() {
                    @Override
                    public void onResponse(Call<ProgramBaseModel> call, Response<ProgramBaseModel> response) {
                        // Error path: setting the adapter again ends the progress first, then the
                        // server's error text is shown; if the body cannot be read, the generic
                        // message is shown instead.
                        if (!response.isSuccessful()) {
                            recycler.setAdapter(adapter);
                            try {
                                MainApplication.Toast(Constants.GetErrorString(response.errorBody().string()));
                            } catch (IOException e) {
                                e.printStackTrace();
                                MainApplication.ErrorToast();
                            }
                            return;
                        }

                        // A missing body or result becomes an empty list, so setItems never
                        // receives null.
                        List<Program> data = null;
                        if (response.body() != null)
                            data = response.body().getResult();
                        if (data == null)
                            data = new ArrayList<>();
                        adapter.setItems(data);
                        // Hides the progress, ends the pull to refresh and shows the empty view for no rows.
                        recycler.setAdapter(adapter);
                    }

                    @Override
                    public void onFailure(Call<ProgramBaseModel> call, Throwable e) {
                        Log.d("TAG", "onFailure : " + e.getMessage());
                        // Ends the progress just as the other paths do, then shows the generic
                        // error.
                        recycler.setAdapter(adapter);
                        MainApplication.ErrorToast();
                    }
                });
    }

    @Override
    public void onRefresh() {
        // Every path in loadData calls setAdapter, so this progress always ends when the request
        // does.
        recycler.showProgress();
        loadData();
    }

    @Click(R.id.toolbar_menu)
    protected void toolbar_menu() {
        // The drawer sits on the right edge, so it opens and closes with Gravity.RIGHT.
        drawer_layout.openDrawer(Gravity.RIGHT);
    }

    @Click(R.id.toolbar_profile)
    protected void toolbar_profile() {
        ProfileActivity_.intent(this).start();
    }

    @Click(R.id.btn_add_program)
    protected void btn_add_program() {
        // A true flag means the hint has not been shown: this tap shows it and opens the add
        // screen after it closes. The flag is cleared at once, not on dismissal, so later taps go
        // straight to the screen.
        if (MainApplication.sMyPrefs.viewAddProgBtnSpotLight().get()) {
            MainApplication.viewSpotLight(btn_add_program,
                    "إضافة برنامج",
                    "يمكنك الضغط علي هذا الزر لإضافة برنامج جديد",
                    new Runnable() {
                        @Override
                        public void run() {
                            AddEditProgramActivity_.intent(HomeActivity.this).start();
                        }
                    });
            MainApplication.sMyPrefs.viewAddProgBtnSpotLight().put(false);
        } else {
            AddEditProgramActivity_.intent(this).start();
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes an open drawer first; only with the drawer shut does it leave the screen.
        if (drawer_layout.isDrawerOpen(Gravity.RIGHT))
            drawer_layout.closeDrawer(Gravity.RIGHT);
        else
            super.onBackPressed();
    }

    /**
     * The body both device calls send: the signed-in user and this device.
     */
    private RequestBody DeviceBody() {
        // If a put fails, the partly filled object is still sent.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", MainApplication.sMyPrefs.UserLoginID().get());
            // ANDROID_ID gives this device's identifier, which both calls send along with the user
            // id.
            jsonObject.put("deviceId", Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
    }

    private void AddUserDevice() {
        RetrofitHelper.getRetrofit().create(LoginController.class).AddUserDevice(DeviceBody()).enqueue(new DeviceCallback());
    }

    /**
     * Sends the same userId and deviceId pair as AddUserDevice, read from preferences at call
     * time, so it must run while the signed-in user's id is still saved.
     */
    public void DeleteUserDevice() {
        RetrofitHelper.getRetrofit().create(LoginController.class).DeleteUserDevice(DeviceBody()).enqueue(new DeviceCallback());
    }

    /**
     * The device calls run in the background of the screen: their outcome is only logged.
     */
    private static class DeviceCallback implements Callback<BaseModel> {
        /**
         * Being static, the callback holds no reference to the activity; only the status code is
         * logged, and the user never sees the outcome.
         */
        @Override
        public void onResponse(Call<BaseModel> call, Response<BaseModel> response) {
            Log.d("TAG", "device : " + response.code());
        }

        @Override
        public void onFailure(Call<BaseModel> call, Throwable t) {
            Log.d("TAG", "onFailure : " + t.getMessage());
        }
    }
}
