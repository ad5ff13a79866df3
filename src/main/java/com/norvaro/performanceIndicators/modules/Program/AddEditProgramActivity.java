/*
 * Form screen that either creates a program or edits the one passed as the program extra, choosing
 * the mode by whether that extra is null. AfterViews sizes the status-bar area, sets the mode's
 * title and button labels, prefills the fields in edit mode, and wires the admin autocomplete.
 * Each change to the admin text requests matching admins from the server and refreshes the adapter
 * from programAdmins. Picking a suggestion sets programAdminsSelect, and editing the text away
 * from it clears the pick. send_btn validates the form and builds a JSON body, which
 * SendActionToServer posts to the add or update endpoint behind a blocking progress dialog,
 * closing the screen on success.
 */
package com.norvaro.performanceIndicators.modules.Program;

import android.support.v7.widget.AppCompatAutoCompleteTextView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.norvaro.performanceIndicators.R;
import com.norvaro.performanceIndicators.Utils.AutoCompleteAdapter;
import com.norvaro.performanceIndicators.Utils.Utils;
import com.norvaro.performanceIndicators.api.RetrofitHelper;
import com.norvaro.performanceIndicators.app.Constants;
import com.norvaro.performanceIndicators.app.MainApplication;
import com.norvaro.performanceIndicators.controller.BaseController;
import com.norvaro.performanceIndicators.model.BaseModel;
import com.norvaro.performanceIndicators.model.BaseResponse.ProgramAdminBaseModel;
import com.norvaro.performanceIndicators.model.Program;
import com.norvaro.performanceIndicators.model.ProgramAdmins;
import com.norvaro.performanceIndicators.modules.base.BaseActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.SystemService;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * تعديل اضافة برنامج
 */
@EActivity(R.layout.activity_add_edit_program)
public class AddEditProgramActivity extends BaseActivity {

    /**
     * Admin picked from the suggestions; null means nothing was picked or the text no longer
     * matches the pick. In edit mode, null together with unchanged text means the program's
     * current admin is kept.
     */
    ProgramAdmins programAdminsSelect;
    /**
     * Latest suggestion list, replaced by each successful lookup; both InitProgramAdminView and
     * UpdateData swap a null for an empty list before it reaches the adapter.
     */
    List<ProgramAdmins> programAdmins;

    //views
    @ViewById(R.id.toolbar_and_statusbar_layout)
    protected FrameLayout toolbar_and_statusbar_layout;
    @ViewById(R.id.status_bar)
    protected View status_bar;
    @ViewById(R.id.toolbar_title)
    protected TextView toolbar_title;
    @ViewById(R.id.et_program_name)
    protected EditText et_program_name;
    @ViewById(R.id.et_program_des)
    protected EditText et_program_des;
    @ViewById(R.id.et_program_admins_name)
    protected AppCompatAutoCompleteTextView et_program_admins_name;
    @ViewById(R.id.send_btn)
    protected Button send_btn;
    @ViewById(R.id.programAutoCompleteProgressBar)
    protected ProgressBar programAutoCompleteProgressBar;
    @SystemService
    LayoutInflater mLayoutInflater;
    /**
     * Read from the intent extras before AfterViews runs; non-null selects edit mode, and its
     * title, description, name, employee number and id feed both the prefill and the request body.
     */
    @Extra
    Program program;//that send when want to edit program

    AutoCompleteAdapter autoCompleteAdapter;
    /**
     * Progress dialog for the save request; it is created anew on each send and dismissed in both
     * callback paths.
     */
    SweetAlertDialog pDialog;
    @AfterViews
    protected void AfterViews() {
        // Keeps the keyboard hidden on entry and pans the window instead of resizing it when the
        // keyboard opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        // The toolbar container's height is Utils.getDp(this, 65) plus the status-bar height, so
        // the toolbar sits below a status-bar spacer of matching size.
        status_bar.getLayoutParams().height = getStatusBarHeight();
        toolbar_and_statusbar_layout.getLayoutParams().height = Utils.getDp(this, 65) + getStatusBarHeight();

        // A non-null program extra means edit mode, with edit labels and prefilled fields;
        // otherwise the add labels are set and the fields stay empty.
        if(program!=null) {//edit program
            toolbar_title.setText("تعديل برنامج");
            send_btn.setText("تعديل");
            InitData();
        }else{ //add program
            toolbar_title.setText("إضافة برنامج");
            send_btn.setText("إضافة");
        }

        // Runs after InitData, so the admin text set during the prefill happens before the
        // TextWatcher exists and starts no server lookup.
        InitProgramAdminView();
    }

    private void InitData() {
        et_program_name.setText(program.getTitle());
        et_program_des.setText(program.getDescription());
        // The admin field shows the program's name, and send_btn compares the text against this
        // value to tell whether the admin was left unchanged.
        et_program_admins_name.setText(program.getName());
    }

    private void InitProgramAdminView() {
        // The progress bar stays hidden until the first lookup starts.
        programAutoCompleteProgressBar.setVisibility(View.GONE);
        if (programAdmins == null)
            programAdmins = new ArrayList<>();
        autoCompleteAdapter = new AutoCompleteAdapter(this, R.layout.select_dialog_item_me, programAdmins);
        // Suggestions drop down after a single typed character.
        et_program_admins_name.setThreshold(1);
        et_program_admins_name.setAdapter(autoCompleteAdapter);
        et_program_admins_name.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Takes the picked admin from the adapter at the clicked position.
                programAdminsSelect = autoCompleteAdapter.getItem(position);
            }
        });
        et_program_admins_name.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each text change starts a new lookup with the field's current text, and each
                // response replaces the list when it arrives.
                GetProgramAdminsByName();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Clears the pick once the text differs, ignoring case, from the picked admin's
                // toString. Typing after choosing therefore forces a new choice before send_btn
                // accepts it.
                if (programAdminsSelect != null)
                    if (!programAdminsSelect.toString().equalsIgnoreCase(et_program_admins_name.getText().toString()))
                        programAdminsSelect = null;
            }
        });

    }

    private void GetProgramAdminsByName() {
        programAutoCompleteProgressBar.setVisibility(View.VISIBLE);
        // The query is the raw field text, without trimming.
        RetrofitHelper.getRetrofit().create(BaseController.class).ProgramAdminsByName(et_program_admins_name.getText().toString()).enqueue(new Callback<ProgramAdminBaseModel>() {
            @Override
            public void onResponse(Call<ProgramAdminBaseModel> call, Response<ProgramAdminBaseModel> response) {
                // On a 2xx response with a body, success replaces the list. A failure keeps the
                // old list and shows the server message, or a generic error when the message is
                // empty.
                if (response.isSuccessful() && response.body() != null) {
                    if (response.body().isSuccess()) {
                        programAdmins = response.body().getResult();
                    } else {
                        if (!TextUtils.isEmpty(response.body().getMessage()))
                            MainApplication.Toast(response.body().getMessage());
                        else
                            MainApplication.ErrorToast();
                    }
                    // Runs in both branches so the progress bar is hidden and the adapter shows
                    // the current list.
                    UpdateData();
                } else {
                    try {
                        // On a non-2xx response, the error body text goes through
                        // Constants.GetErrorString to build the toast; reading the body can throw
                        // IOException, which falls back to the generic error.
                        MainApplication.Toast(Constants.GetErrorString(response.errorBody().string()));
                    } catch (IOException e) {
                        e.printStackTrace();
                        MainApplication.ErrorToast();
                    }
                    UpdateData();
                }
            }

            @Override
            public void onFailure(Call<ProgramAdminBaseModel> call, Throwable t) {
                // A network failure is only logged, with no toast; UpdateData still hides the
                // progress bar.
                Log.d("TAG", "onFailure : " + t.getMessage());
                UpdateData();
            }

        });

    }

    private void UpdateData() {
        programAutoCompleteProgressBar.setVisibility(View.GONE);
        if (programAdmins == null)
            programAdmins = new ArrayList<>();
        // The adapter gets the current list and is told to redraw its suggestions.
        autoCompleteAdapter.setData(programAdmins);
        autoCompleteAdapter.notifyDataSetChanged();
    }

    @Click(R.id.toolbar_back)
    protected void toolbar_back() {
        // Calls the parent's back handling directly, bypassing any onBackPressed override in this
        // class or its subclass.
        super.onBackPressed();
    }

    @Click(R.id.send_btn)
    protected void send_btn() {
        // Checks run in order: name, description, admin pick, then admin text. The first failing
        // check sets an error on its field, moves focus there, and stops the send.
        if (TextUtils.isEmpty(et_program_name.getText().toString().trim())) {
            et_program_name.setError("يرجى إدخال اسم البرنامج");
            et_program_name.requestFocus();
        } else if (TextUtils.isEmpty(et_program_des.getText().toString().trim())) {
            et_program_des.setError("يرجى إدخال وصف البرنامج");
            et_program_des.requestFocus();
        } else if ((programAdminsSelect == null)&&(program==null||!et_program_admins_name.getText().toString().equals(program.getName()))) {
            et_program_admins_name.setError("يرجى اختيار مدير البرنامج");
            et_program_admins_name.requestFocus();
        } else if (TextUtils.isEmpty(et_program_admins_name.getText().toString())) {
            et_program_admins_name.setError("يرجى اختيار مدير البرنامج");
            et_program_admins_name.requestFocus();
        }else {
            //send data
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("title", et_program_name.getText().toString().trim());
                jsonObject.put("description", et_program_des.getText().toString().trim());
                // Edit mode with no new pick reuses the program's employee number. In every other
                // case the checks above ensure programAdminsSelect is non-null.
                if (program != null&&programAdminsSelect==null)//if program admin not changed
                    jsonObject.put("EmployeeNo", program.getEmployeeNumber());
                else//if program admin selected
                    jsonObject.put("EmployeeNo", programAdminsSelect.getEmployeeNo());
                // programId is included only for an update.
                if (program != null)// if update
                    jsonObject.put("programId", program.getId());
            } catch (JSONException e) {
                // On a JSONException the request is still sent, with whatever keys were already
                // put.
                e.printStackTrace();
            }
            // The JSON text is sent as an application/json request body.
            SendActionToServer(RequestBody.create(MediaType.parse("application/json"), jsonObject.toString()));//send Data to server

        }
    }

    private void SendActionToServer(RequestBody body) {
        pDialog = new SweetAlertDialog(AddEditProgramActivity.this, SweetAlertDialog.PROGRESS_TYPE);
        pDialog.getProgressHelper().setBarColor(getResources().getColor(R.color.colorAccent));
        pDialog.setTitleText("");
        // Non-cancelable, so the user cannot dismiss the dialog until a callback closes it.
        pDialog.setCancelable(false);
        pDialog.show();

        BaseController service = RetrofitHelper.getRetrofit().create(BaseController.class);
        Callback<BaseModel> callback = new Callback<BaseModel>() {
            @Override
            public void onResponse(Call<BaseModel> call, Response<BaseModel> response) {
                pDialog.dismiss();
                try {
                    // On a non-2xx response or an empty body, the error body is parsed as JSON and
                    // error_description is shown if present; a read or parse failure goes to the
                    // catch, which shows the generic error.
                    if (!response.isSuccessful() || response.body() == null) {
                        pDialog.dismiss();
                        JSONObject jObjError = new JSONObject(response.errorBody().string());
                        if (jObjError.has("error_description"))
                            MainApplication.Toast(jObjError.getString("error_description"));
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    MainApplication.ErrorToast();
                    return;
                }

                // On success, a success toast is shown for the mode in use, with a Runnable that
                // calls the parent's back handling to close the screen.
                if (response.body() != null && response.body().isSuccess()) {//successfully
                    if (program != null) {
                        MainApplication.Toast("تم تعديل البرنامج بنجاح", SweetAlertDialog.SUCCESS_TYPE, new Runnable() {
                            @Override
                            public void run() {
                                // Uses the parent's onBackPressed, as toolbar_back does.
                                AddEditProgramActivity.super.onBackPressed();
                            }
                        });
                    } else {
                        MainApplication.Toast("تم إضافة البرنامج بنجاح", SweetAlertDialog.SUCCESS_TYPE, new Runnable() {
                            @Override
                            public void run() {
                                AddEditProgramActivity.super.onBackPressed();
                            }
                        });
                    }

                } else if (response.body() != null && !TextUtils.isEmpty(response.body().getMessage()))
                    MainApplication.Toast(response.body().getMessage());
                else {
                    // Reached when the body reports failure with an empty message.
                    MainApplication.ErrorToast();
                }
            }

            @Override
            public void onFailure(Call<BaseModel> call, Throwable t) {
                Log.d("TAG", "onFailure : " + t.getMessage());
                MainApplication.ErrorToast();
                pDialog.dismiss();
            }

        };
        // The endpoint is chosen by the same null test on program that chose the labels, so the
        // mode stays consistent from display to request.
        if (program != null)//update program
            service.UpdatingProgram(body).enqueue(callback);

        else//add program
            service.AddingProgram(body).enqueue(callback);
    }


}
