/*
 * Shows the signed-in user's profile and prepares an update of it. AfterViews sizes the status bar
 * and toolbar, sets the title and calls GetProfileData, whose callbacks store any returned User
 * and always call InitData. InitData either leaves the screen when no user was loaded, or copies
 * id and name into MainApplication.sMyPrefs and fills the name, email, mobile and gender views.
 * send_btn builds a JSON update from the loaded user and the email and mobile fields, then passes
 * it to SendActionTOServer, which shows a blocking dialog and sends it through LoginController.UpdateProfile.
 * The user field is the shared state, and send_btn does nothing until it is set.
 */
package com.norvaro.performanceIndicators.modules.Profile;

import android.app.ProgressDialog;
import android.support.design.widget.TextInputLayout;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.norvaro.performanceIndicators.R;
import com.norvaro.performanceIndicators.Utils.Utils;
import com.norvaro.performanceIndicators.api.RetrofitHelper;
import com.norvaro.performanceIndicators.app.Constants;
import com.norvaro.performanceIndicators.app.MainApplication;
import com.norvaro.performanceIndicators.controller.LoginController;
import com.norvaro.performanceIndicators.model.User;
import com.norvaro.performanceIndicators.modules.base.BaseActivity;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@EActivity(R.layout.activity_profile)
public class ProfileActivity extends BaseActivity {

    @ViewById(R.id.status_bar)
    protected View status_bar;

    @ViewById(R.id.toolbar_and_statusbar_layout)
    protected LinearLayout toolbar_and_statusbar_layout;

    @ViewById(R.id.toolbar_title)
    protected TextView toolbar_title;

    @ViewById(R.id.progress_layout)
    protected LinearLayout progress_layout;

    @ViewById(R.id.et_layout_name)
    protected TextInputLayout et_layout_name;

    @ViewById(R.id.et_name)
    protected EditText et_name;

    @ViewById(R.id.et_layout_email)
    protected TextInputLayout et_layout_email;

    @ViewById(R.id.et_email)
    protected EditText et_email;

    @ViewById(R.id.et_layout_mobile)
    protected TextInputLayout et_layout_mobile;

    @ViewById(R.id.et_mobile)
    protected EditText et_mobile;

    @ViewById(R.id.send_btn)
    protected Button send_btn;

    @ViewById(R.id.gendar_layout)
    protected LinearLayout gendar_layout;

    @ViewById(R.id.gendar_meal)
    protected TextView gendar_meal;

    @ViewById(R.id.gendar_femeal)
    protected TextView gendar_femeal;

    @ViewById(R.id.meal_image)
    protected ImageView meal_image;

    @ViewById(R.id.femeal_image)
    protected ImageView femeal_image;

    /**
     * Set only by GenderChange; true means the gendar_meal side is shown as selected.
     */
    boolean Meal_Gender_Select;

    /**
     * Null until GetProfile returns a body; both InitData and send_btn check it before use.
     */
    User user;
    ProgressDialog pDialog;


    @AfterViews
    protected void AfterViews() {

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);


        // The spacer view takes exactly getStatusBarHeight(), and the toolbar container gets
        // Utils.getDp(this, 65) on top of that, so the toolbar content sits below the status bar.
        status_bar.getLayoutParams().height = getStatusBarHeight();
        toolbar_and_statusbar_layout.getLayoutParams().height = Utils.getDp(this, 65) + getStatusBarHeight();


        toolbar_title.setText("بياناتي");

        GetProfileData();

    }

    private void GetProfileData() {
        progress_layout.setVisibility(View.VISIBLE);
        RetrofitHelper.getRetrofit().create(LoginController.class).GetProfile()
                .enqueue(new Callback<User>() {
                    @Override
                    public void onResponse(Call<User> call, Response<User> response) {
                        // Non-2xx replies carry no body and leave user unchanged, just like a
                        // network failure; InitData decides what happens next.
                        if (response.body() != null && response.body() != null) {
                            user = response.body();
                        }
                        InitData();

                    }

                    @Override
                    public void onFailure(Call<User> call, Throwable t) {
                        Log.d("TAG", "onFailure : " + t.getMessage());
                        // A failure also goes through InitData, which shows the message and leaves
                        // the screen while user is still null.
                        InitData();

                    }
                });
    }

    private void InitData() {
        if (user == null) {
            // Leaving runs from the Runnable handed to MainApplication.Toast, using
            // ProfileActivity.super.onBackPressed, the inherited back behaviour.
            MainApplication.Toast("لا يمكن بيانات المستخدم", SweetAlertDialog.ERROR_TYPE, new Runnable() {
                @Override
                public void run() {
                    ProfileActivity.super.onBackPressed();
                }
            });

            return;
        }

        // Overwrites the id and name saved at login with the server's current values.
        MainApplication.sMyPrefs.UserLoginID().put(user.getId());
        MainApplication.sMyPrefs.UserName().put(user.getName());

        // Gender 1 selects the gendar_meal side; any other value, including 0, selects
        // gendar_femeal.
        GenderChange(user.getGender() == 1);

        et_name.setText(user.getName());
        et_email.setText(user.getEmail());
        et_mobile.setText(user.getMobile());


    }


    /**
     * Drives a two-option gender switch: the chosen side gets white text and icon over its
     * selected-tab background, and the other side gets colorPrimary. It changes only the display
     * and Meal_Gender_Select, never user.
     */
    private void GenderChange(boolean MealCilexk) {
        Meal_Gender_Select = MealCilexk;

        if (MealCilexk) {
            gendar_layout.setBackgroundResource(R.drawable.ic_tab_meal_select_st2);

            gendar_meal.setTextColor(getResources().getColor(R.color.white));
            meal_image.setColorFilter(getResources().getColor(R.color.white));
            gendar_femeal.setTextColor(getResources().getColor(R.color.colorPrimary));
            femeal_image.setColorFilter(getResources().getColor(R.color.colorPrimary));

        } else {

            gendar_layout.setBackgroundResource(R.drawable.ic_tab_femeal_select_st2);

            gendar_femeal.setTextColor(getResources().getColor(R.color.white));
            femeal_image.setColorFilter(getResources().getColor(R.color.white));
            gendar_meal.setTextColor(getResources().getColor(R.color.colorPrimary));
            meal_image.setColorFilter(getResources().getColor(R.color.colorPrimary));
        }

    }

    @Click(R.id.toolbar_back)
    protected void toolbar_back() {
        super.onBackPressed();
    }

    @Click(R.id.send_btn)
    protected void send_btn() {
        // Nothing is built before the profile has loaded.
        if (user == null)
            return;
        JSONObject jsonObject = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        JSONArray jsonArray_Pr = new JSONArray();

        try {
            // Only email and mobile come from the edit fields; id and gender are copied from the
            // loaded user, so the switch state is not what is sent. roles and preferences go as
            // empty arrays.
            jsonObject.put("id", user.getId());
            jsonObject.put("email", et_email.getText().toString());
            jsonObject.put("mobile", et_mobile.getText().toString());
            jsonObject.put("gender", user.getGender());
            jsonObject.put("updatedProfile", true);
            jsonObject.put("roles", jsonArray);
            jsonObject.put("preferences", jsonArray_Pr);

        } catch (JSONException e) {
            // A JSONException leaves the object holding only the keys put so far, and it is still
            // passed on.
            e.printStackTrace();
        }

        SendActionTOServer(jsonObject);

    }


    private void SendActionTOServer(JSONObject jsonObject) {

        // Not cancelable, so the screen stays blocked until a callback dismisses the dialog.
        pDialog = new ProgressDialog(this);
        pDialog.setMessage("يرجى الانتظار ...");
        pDialog.setCancelable(false);
        pDialog.setIndeterminate(false);
        pDialog.show();


        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());


        Callback<User> callback = new Callback<User>() {
            @Override
            public void onResponse(Call<User> call, Response<User> response) {
                if (response.isSuccessful() && response.body() != null) {
                    pDialog.dismiss();

                    // On success a success dialog is shown with an empty follow-up Runnable.
                    MainApplication.Toast("تم تعديل الملف الشخصي بنجاح", SweetAlertDialog.SUCCESS_TYPE, new Runnable() {
                        @Override
                        public void run() {

                        }
                    });
                } else {


                    pDialog.dismiss();
                    try {
                        // Constants.GetErrorString turns the raw error body into the message
                        // shown; if there is no error body (a success with no body) or reading it
                        // throws, the generic error toast is used instead.
                        MainApplication.Toast(Constants.GetErrorString(response.errorBody().string()));
                    } catch (Exception e) {
                        e.printStackTrace();

                        MainApplication.ErrorToast();

                    }
                }
            }

            @Override
            public void onFailure(Call<User> call, Throwable t) {
                Log.d("TAG", "onFailure : " + t.getMessage());
                MainApplication.ErrorToast();
                pDialog.dismiss();

            }
        };
        RetrofitHelper.getRetrofit().create(LoginController.class).UpdateProfile(body).enqueue(callback);

    }


}
