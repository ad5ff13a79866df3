/*
 * Signs a user in through two chained Retrofit calls: a token request built from the ID and
 * password fields, then a user lookup that decides whether the account may enter. login_btn
 * validates the fields and builds the form. LoginTOServer shows a blocking progress dialog, posts
 * the form, and on success stores the token and a login flag in MainApplication.sMyPrefs before
 * calling GetUserData. GetUserData either stores the user's id, name and first role and opens
 * HomeActivity_ on a fresh task, or calls NotValidUser to undo what was stored. Both steps share
 * pDialog, so GetUserData must only run after LoginTOServer has created it.
 */
package com.norvaro.performanceIndicators.modules.Login;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.EditText;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.norvaro.performanceIndicators.R;
import com.norvaro.performanceIndicators.api.RetrofitHelper;
import com.norvaro.performanceIndicators.app.MainApplication;
import com.norvaro.performanceIndicators.controller.LoginController;
import com.norvaro.performanceIndicators.model.BaseResponse.UserBaseModel;
import com.norvaro.performanceIndicators.model.User;
import com.norvaro.performanceIndicators.modules.Home.HomeActivity_;
import com.norvaro.performanceIndicators.modules.base.BaseActivity;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@EActivity(R.layout.activity_login)
public class LoginActivity extends BaseActivity {

    @ViewById(R.id.et_ID)
    protected EditText et_ID;

    @ViewById(R.id.et_password)
    protected EditText et_password;

    /**
     * Created by LoginTOServer for each attempt and dismissed by whichever callback ends it,
     * including GetUserData's; it is null before the first attempt.
     */
    SweetAlertDialog pDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @AfterViews
    protected void AfterViews() {

    }


    /**
     * Fills both fields with fixed values and then runs the normal login_btn path, so validation
     * and both server calls apply exactly as for typed input.
     */
    @Click(R.id.login_admin)
    protected void login_admin() {
        et_ID.setText("admin");
        et_password.setText("PASSWORD_PLACEHOLDER");

        login_btn();
    }


    /**
     * Same shortcut as login_admin, with a different fixed user name.
     */
    @Click(R.id.login_pmanager)
    protected void login_pmanager() {
        et_ID.setText("pmanager_user");
        et_password.setText("PASSWORD_PLACEHOLDER");

        login_btn();
    }


    @Click(R.id.login_btn)
    protected void login_btn() {


        // Checks run in order, so only the first empty field gets the error and focus; because of
        // trim, whitespace-only input counts as empty.
        if (TextUtils.isEmpty(et_ID.getText().toString().trim())) {
            et_ID.setError("يرجى إدخال اسم المستخدم");
            et_ID.requestFocus();
        } else if (TextUtils.isEmpty(et_password.getText().toString().trim())) {
            et_password.setError("يرجى إدخال كلمة المرور");
            et_password.requestFocus();
        } else {
            Map<String, String> parames = new HashMap<String, String>();
            // The user name is trimmed but the password is not, so spaces around a password are
            // sent as typed. Both go through convertNumberToEN, and GetUserData repeats the same
            // conversion on the same fields.
            parames.put("UserName", convertNumberToEN(et_ID.getText().toString().trim()));
            parames.put("Password", convertNumberToEN(et_password.getText().toString()));
            // grant_type=password makes this an OAuth2 password-grant form for
            // LoginController.Token.
            parames.put("grant_type", "password");


            LoginTOServer(parames);

        }
    }


    private void LoginTOServer(Map<String, String> parames) {


        pDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
        pDialog.getProgressHelper().setBarColor(getResources().getColor(R.color.colorAccent));
        pDialog.setTitleText("");
        // Not cancelable, so the fields stay untouched while both requests run; this matters
        // because GetUserData re-reads them.
        pDialog.setCancelable(false);
        pDialog.show();


        RetrofitHelper.getRetrofit()
                .create(LoginController.class)
                .Token(parames)
                .enqueue(new Callback<User>() {
                    @Override
                    public void onResponse(Call<User> call, Response<User> response) {
                        String ddd = null;
                        try {
                            // A non-2xx reply, or a 2xx reply with no body, ends the attempt here.
                            // For a non-2xx reply the error body is parsed as JSON, and the
                            // credentials message is shown only if it has error_description. For
                            // an empty 2xx reply, Retrofit's errorBody() is null, so the read
                            // throws and the catch shows the generic error.
                            if (!response.isSuccessful() || response.body() == null) {
                                pDialog.dismiss();
                                ddd = response.errorBody().string();
                                if (new JSONObject(ddd).has("error_description"))
                                    MainApplication.Toast("خطأ في اسم المستخدم أو كلمة المرور.");
                                return;
                            }

                        } catch (Exception e) {
                            e.printStackTrace();

                            MainApplication.ErrorToast();
                            return;

                        }
                        // A 2xx body may still carry error_description; in that case it is shown
                        // and nothing is stored.
                        if (!TextUtils.isEmpty(response.body().getError_description())) {
                            pDialog.dismiss();
                            MainApplication.Toast(response.body().getError_description());
                            return;
                        }
                        // Stored as the token type, a space, then the token: type "Bearer" and
                        // token "abc" give "Bearer abc". If the next step rejects the user,
                        // NotValidUser resets it to an empty string.
                        MainApplication.sMyPrefs.UserAccessToken().put(response.body().getToken_type() + " " + response.body().getAccess_token());
                        MainApplication.sMyPrefs.ISLogin().put(true);
                        GetUserData();
                    }

                    @Override
                    public void onFailure(Call<User> call, Throwable t) {
                        Log.d("TAG", "onFailure : " + t.getMessage());
                        MainApplication.ErrorToast();

                        pDialog.dismiss();
                    }
                });
    }


    /**
     * Runs only after a token is stored. It sends the same converted ID and password again, read
     * from the fields rather than from the earlier map.
     */
    private void GetUserData() {
        RetrofitHelper.getRetrofit().create(LoginController.class).Login(convertNumberToEN(et_ID.getText().toString().trim()),
                convertNumberToEN(et_password.getText().toString())).enqueue(new Callback<UserBaseModel>() {
            @Override
            public void onResponse(Call<UserBaseModel> call, Response<UserBaseModel> response) {
                pDialog.dismiss();
                // Only the first role is checked and stored; for example, roles [3, 1] pass or
                // fail on 3 alone. A missing body, a missing user info or an empty role list all
                // go to NotValidUser.
                if (response.body() != null && response.body().getUserInfo() != null
                        && response.body().getUserInfo().getRoles() != null
                        && !response.body().getUserInfo().getRoles().isEmpty()
                        && User.ISValidRole(response.body().getUserInfo().getRoles().get(0))) {
                    MainApplication.sMyPrefs.UserLoginID().put(response.body().getUserInfo().getId());
                    MainApplication.sMyPrefs.UserName().put(response.body().getUserInfo().getName());
                    MainApplication.sMyPrefs.UserRoleNumber().put(response.body().getUserInfo().getRoles().get(0));

                    // These flags clear the existing task, so pressing Back from home does not
                    // return to this screen.
                    HomeActivity_.intent(LoginActivity.this).flags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK).start();
                } else {
                    NotValidUser();
                }
            }

            @Override
            public void onFailure(Call<UserBaseModel> call, Throwable t) {
                Log.d("TAG", "onFailure : " + t.getMessage());
                pDialog.dismiss();
                // A network failure is treated like a rejected user, so the token stored by
                // LoginTOServer is cleared.
                NotValidUser();
            }
        });
    }

    /**
     * Rolls back the token and login flag that LoginTOServer stored, leaving the app logged out,
     * then tells the user.
     */
    private void NotValidUser() {
        MainApplication.sMyPrefs.UserAccessToken().put("");
        MainApplication.sMyPrefs.ISLogin().put(false);
        MainApplication.Toast("لا يمكنك استخدام التطبيق. من فضلك قم بزيارة الموقع الإلكتروني");
    }


}
