/*
 * A program manager's details (name, employee number, email, mobile), read with
 * BaseController.getUserInfo for the id passed in programAdminID.
 */
package com.norvaro.performanceIndicators.modules.Program;

import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.norvaro.performanceIndicators.R;
import com.norvaro.performanceIndicators.Utils.Utils;
import com.norvaro.performanceIndicators.api.RetrofitHelper;
import com.norvaro.performanceIndicators.app.Constants;
import com.norvaro.performanceIndicators.app.MainApplication;
import com.norvaro.performanceIndicators.controller.BaseController;
import com.norvaro.performanceIndicators.model.ProgramAdmins;
import com.norvaro.performanceIndicators.modules.base.BaseActivity;

import java.io.IOException;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@EActivity(R.layout.activity_program_admin_details)
public class ProgramAdminDetailsActivity extends BaseActivity {

    @ViewById(R.id.toolbar_and_statusbar_layout)
    protected FrameLayout toolbar_and_statusbar_layout;
    @ViewById(R.id.status_bar)
    protected View status_bar;
    @ViewById(R.id.toolbar_title)
    protected TextView toolbar_title;
    @ViewById(R.id.name)
    protected TextView name;
    @ViewById(R.id.employee_no)
    protected TextView employee_no;
    @ViewById(R.id.email)
    protected TextView email;
    @ViewById(R.id.mobile)
    protected TextView mobile;

    /**
     * Set from the intent extra before the views are bound; if the extra is missing it stays 0,
     * and the request is sent with 0.
     */
    @Extra
    int programAdminID;

    /**
     * Kept in a field so the asynchronous callbacks can dismiss the same dialog that GetUserInfo
     * showed.
     */
    SweetAlertDialog pDialog;

    @AfterViews
    protected void AfterViews() {
        status_bar.getLayoutParams().height = getStatusBarHeight();
        toolbar_and_statusbar_layout.getLayoutParams().height = (Utils.getDp(this, 65) + getStatusBarHeight());
        toolbar_title.setText("مدير البرنامج");

        // The request is sent once per view binding; there is no refresh gesture on this screen.
        GetUserInfo();
    }

    private void GetUserInfo() {
        pDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
        pDialog.getProgressHelper().setBarColor(getResources().getColor(R.color.colorAccent));
        pDialog.setTitleText("");
        // Not cancelable, so the screen stays blocked until one of the two callbacks dismisses the
        // dialog.
        pDialog.setCancelable(false);
        pDialog.show();

        RetrofitHelper.getRetrofit().create(BaseController.class)
                .getUserInfo(programAdminID)
                .enqueue(new Callback<ProgramAdmins>() {
                    @Override
                    public void onResponse(Call<ProgramAdmins> call, Response<ProgramAdmins> response) {
                        // Dismissed first, so the dialog closes on every response path, including
                        // errors and an empty body.
                        pDialog.dismiss();
                        if (!response.isSuccessful()) {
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
                        ProgramAdmins admin = response.body();
                        // A successful response with no body leaves the fields unchanged and shows
                        // the generic error toast.
                        if (admin == null) {
                            MainApplication.ErrorToast();
                            return;
                        }
                        // Only these four values from the response are shown.
                        name.setText(admin.getName());
                        employee_no.setText(admin.getEmployeeNo());
                        email.setText(admin.getEmail());
                        mobile.setText(admin.getMobile());
                    }

                    @Override
                    public void onFailure(Call<ProgramAdmins> call, Throwable t) {
                        Log.d("TAG", "onFailure : " + t.getMessage());
                        // Network or parsing failures also close the blocking dialog before the
                        // error toast, so the user is never left stuck.
                        pDialog.dismiss();
                        MainApplication.ErrorToast();
                    }
                });
    }

    @Click(R.id.toolbar_back)
    protected void toolbar_back() {
        super.onBackPressed();
    }
}
