/*
 * Binds one Program to a list row and routes taps on the row and its icons. bindViews stores the
 * item in the program field, fills the three text views and switches icons by the user's role, and
 * every click handler then reads that field, so a row must be bound before its taps act on a
 * program. The edit, rating and delete icons each show a one-time spotlight hint on first use,
 * guarded by a preference flag, and otherwise act at once. Deletion asks for confirmation in a
 * dialog, calls the server through Retrofit, and on success asks a hosting HomeActivity to
 * refresh.
 */
package com.norvaro.performanceIndicators.modules.Program;

import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.norvaro.performanceIndicators.R;
import com.norvaro.performanceIndicators.api.RetrofitHelper;
import com.norvaro.performanceIndicators.app.MainApplication;
import com.norvaro.performanceIndicators.controller.BaseController;
import com.norvaro.performanceIndicators.model.BaseModel;
import com.norvaro.performanceIndicators.model.Program;
import com.norvaro.performanceIndicators.model.User;
import com.norvaro.performanceIndicators.modules.Home.HomeActivity;
import com.norvaro.performanceIndicators.modules.ProgramEvaluations.ProgramEvaluationsListActivity_;
import com.norvaro.performanceIndicators.modules.base.BaseActivity;
import com.norvaro.performanceIndicators.recyclerview.ViewBinder;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EView;
import org.androidannotations.annotations.ViewById;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The view fields below stay null in this class alone; ProgramListRow_ assigns them and wires the
 * click methods in its onViewChanged.
 */
@EView
public class ProgramListRow extends LinearLayout implements ViewBinder<Object>, View.OnClickListener {


    Context context;
    /**
     * Item from the latest bindViews call, read by every click handler; null until a row is bound.
     */
    Program program;

    @ViewById(R.id.name)
    TextView name;

    @ViewById(R.id.des)
    TextView des;

    @ViewById(R.id.user_name)
    TextView user_name;

    @ViewById(R.id.program_delete)
    ImageView program_delete;

    @ViewById(R.id.program_rating)
    ImageView program_rating;

    @ViewById(R.id.img_program_edit)
    ImageView img_program_edit;

    /**
     * Progress dialog for the delete request, kept in a field so the asynchronous Retrofit
     * callbacks can dismiss it.
     */
    SweetAlertDialog pDialog;
    AlertDialog dialog;
    public ImageView getProgram_delete() {
        return program_delete;
    }

    public void setProgram_delete(ImageView program_delete) {
        this.program_delete = program_delete;
    }

    public ProgramListRow(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        Init();
    }

    public ProgramListRow(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        Init();
    }

    /**
     * Makes a tap on the row itself open the program details through onClick.
     */
    private void Init() {
        setOnClickListener(this);
    }

    @Override
    public void bindViews(Object item, int position) {
        // The cast throws ClassCastException for any non-null item that is not a Program, while a
        // null item returns early and leaves the row's views as they were.
        program = (Program) item;
        if (program == null)
            return;
        name.setText(program.getTitle());
        des.setText(((Program) item).getDescription());
        user_name.setText(((Program) item).getName());

        // Program managers get no delete or edit icon, and the rating icon shows the edit
        // drawable. System managers see both icons and the rating drawable. Because the
        // program-manager check runs first, a user who passes both checks gets the program-manager
        // layout.
        if (User.IS_PROGRAM_MANAGER()) {
            program_delete.setVisibility(View.GONE);
            img_program_edit.setVisibility(View.GONE);
            program_rating.setImageResource(R.drawable.ic_program_edit);

        } else if (User.IS_SYSTEM_MANAGER()) {
            program_delete.setVisibility(View.VISIBLE);
            img_program_edit.setVisibility(View.VISIBLE);
            program_rating.setImageResource(R.drawable.ic_program_rating);
        }
    }

    @Override
    public void onClick(View v) {
        // Passes the bound Program to the details screen.
        ProgramDetailsActivity_.intent(getContext()).program(program).start();
    }

    @Click(R.id.img_program_edit)
    protected void img_program_edit() {
        // While the edit spotlight flag is set, the hint is shown and opening the editor is handed
        // to it as a callback instead of happening directly. The flag is cleared right after
        // viewSpotLight returns, so every later tap opens the editor at once.
        if (MainApplication.sMyPrefs.viewEditBtnSpotLight().get()) {

            MainApplication.viewSpotLight(img_program_edit,
                    "تعديل البرنامج",
                    "يمكنك الضغط علي هذه الأيكونة لتعديل البرنامج",
                    new Runnable() {
                        @Override
                        public void run() {
                            AddEditProgramActivity_.intent(getContext()).program(program).start();
                        }
                    });

            MainApplication.sMyPrefs.viewEditBtnSpotLight().put(false);
        } else {
            AddEditProgramActivity_.intent(getContext()).program(program).start();
        }
    }

    @Click(R.id.program_rating)
    protected void program_rating() {

        // Same one-time hint pattern as the edit icon, with its own preference flag, leading to
        // the evaluations list for this program.
        if (MainApplication.sMyPrefs.viewEvaluationsBtnSpotLight().get()) {

            MainApplication.viewSpotLight(program_rating,
                    "تقييمات البرنامج",
                    "يمكنك الضغط علي هذه الأيكونة لعرض تقييمات البرنامج",
                    new Runnable() {
                        @Override
                        public void run() {

                            ProgramEvaluationsListActivity_.intent(getContext()).program(program).start();
                        }
                    });

            MainApplication.sMyPrefs.viewEvaluationsBtnSpotLight().put(false);
        } else {
            ProgramEvaluationsListActivity_.intent(getContext()).program(program).start();
        }

    }

    @Click(R.id.program_delete)
    protected void program_delete() {
        // Unlike edit and rating, deletion returns early when no program is bound, since the
        // dialog text reads its title.
        if(program == null)
            return;
        // The hosting context must be a BaseActivity; any other context throws ClassCastException
        // here, before any dialog appears.
        BaseActivity context = ((BaseActivity)getContext());

        // First use shows the delete hint and defers the confirmation dialog to its callback,
        // while later taps show the dialog directly. Both branches build the same dialog, and only
        // its confirm button leads to DeleteProgramFromServer.
        if (MainApplication.sMyPrefs.viewDeleteBtnSpotLight().get()) {

            MainApplication.viewSpotLight(program_delete,
                    "حذف البرنامج",
                    "يمكنك الضغط علي هذه الأيكونة لحذف البرنامج",
                    new Runnable() {
                        @Override
                        public void run() {
                            new SweetAlertDialog((BaseActivity) getContext(), SweetAlertDialog.WARNING_TYPE)
                                    .setTitleText("حذف البرنامج")
                                    .setContentText("هل انت متاكد من حذف البرنامج " + program.getTitle() + " ؟")
                                    .setConfirmText("حذف")
                                    .setCancelText("إلغاء")
                                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sDialog) {
                                            sDialog.dismissWithAnimation();
                                            DeleteProgramFromServer();

                                        }
                                    })
                                    .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sDialog) {
                                            sDialog.dismissWithAnimation();
                                        }
                                    })
                                    .show();
                        }
                    });

            MainApplication.sMyPrefs.viewDeleteBtnSpotLight().put(false);

        } else {
            new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
                    .setTitleText("حذف البرنامج")
                    .setContentText("هل انت متاكد من حذف البرنامج " + program.getTitle() + " ؟")
                    .setConfirmText("حذف")
                    .setCancelText("إلغاء")
                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sDialog) {
                            sDialog.dismissWithAnimation();
                            DeleteProgramFromServer();
                        }
                    })
                    .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sDialog) {
                            sDialog.dismissWithAnimation();
                        }
                    })
                    .show();

        }
    }

    /**
     * Sends the delete request for the bound program's id asynchronously, behind a progress dialog
     * the user cannot cancel; whichever callback runs closes it.
     */
    private void DeleteProgramFromServer() {
        if (program == null)
            return;
        pDialog = new SweetAlertDialog(getContext(), SweetAlertDialog.PROGRESS_TYPE);
        pDialog.getProgressHelper().setBarColor(getResources().getColor(R.color.colorAccent));
        pDialog.setTitleText("");
        pDialog.setCancelable(false);
        pDialog.show();
        RetrofitHelper.getRetrofit().create(BaseController.class).DeletingProgram(program.getId()).enqueue(new Callback<BaseModel>() {
            @Override
            public void onResponse(Call<BaseModel> call, Response<BaseModel> response) {
                pDialog.dismiss();

                try {
                    // A failed status or a missing body counts as an error. The error body is
                    // parsed as JSON and shown only if it has an error_description field. Any
                    // exception while reading or parsing, such as a body that is not JSON, ends in
                    // the generic error toast instead.
                    if (!response.isSuccessful() || response.body() == null) {
                        pDialog.dismiss();
                        String str = response.errorBody().string();
                        JSONObject jObjError = new JSONObject(str);
                        if (jObjError.has("error_description"))
                            MainApplication.Toast(jObjError.getString("error_description"));
                        return;
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    MainApplication.ErrorToast();
                    return;
                }
                // A successful HTTP reply can still report failure through isSuccess, and then the
                // server message is shown if it is non-empty, otherwise the generic error. Only a
                // HomeActivity host is refreshed; other hosts get the success toast alone.
                if (response.body() != null && response.body().isSuccess()) {
                    MainApplication.Toast("تم الحذف بنجاح", SweetAlertDialog.SUCCESS_TYPE);
                    if(getContext() instanceof HomeActivity)
                        ((HomeActivity)getContext()).onRefresh();
                } else if (response.body() != null && !TextUtils.isEmpty(response.body().getMessage()))
                    MainApplication.Toast(response.body().getMessage());
                else
                    MainApplication.ErrorToast();
            }

            @Override
            public void onFailure(Call<BaseModel> call, Throwable t) {
                // Network or conversion failure: logged, a generic error toast shown, and the
                // progress dialog closed.
                Log.d("TAG", "onFailure : " + t.getMessage());
                MainApplication.ErrorToast();
                pDialog.dismiss();
            }
        });
    }

    @Click(R.id.user_layout)
    protected void user_layout() {
        // Program User details
        if(program == null)
            return;
        // Opens the admin details screen with the program's user id rather than the program
        // itself.
        ProgramAdminDetailsActivity_.intent(getContext()).programAdminID(program.getUserId()).start();
    }



}
