/*
 * Shows one stage of a program evaluation as a list of criteria with their key indicators, loads
 * it from the server through Retrofit, and lets a program manager save or submit the entered
 * values while other users approve or reject the submitted stage. After view injection, the
 * fragment builds either the per-criterion list or, for stage id 5, a final summary list, then
 * fetches its data. Each successful criteria load calls initButtons, which picks the visible
 * actions from the first criterion's status and calls updateUI. updateUI applies fixed,
 * stage-specific links between indicators by their position in the list. Saving runs validate,
 * then SendData builds a JSON body, then SendActionToServer posts it. The flags isSave and
 * isApprove are set before each request and read back in its callback to pick the message and
 * whether to reload.
 */
package com.norvaro.performanceIndicators.modules.EvaluationPost;

import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.rd.PageIndicatorView;
import com.norvaro.performanceIndicators.R;
import com.norvaro.performanceIndicators.Utils.UImagePauseOnScrollListener;
import com.norvaro.performanceIndicators.Utils.Utils;
import com.norvaro.performanceIndicators.api.RetrofitHelper;
import com.norvaro.performanceIndicators.app.Constants;
import com.norvaro.performanceIndicators.app.MainApplication;
import com.norvaro.performanceIndicators.app.Validation;
import com.norvaro.performanceIndicators.controller.BaseController;
import com.norvaro.performanceIndicators.model.BaseModel;
import com.norvaro.performanceIndicators.model.BaseResponse.CriteriaBaseModel;
import com.norvaro.performanceIndicators.model.BaseResponse.StageDataBaseModel;
import com.norvaro.performanceIndicators.model.Criteria;
import com.norvaro.performanceIndicators.model.Evaluatio;
import com.norvaro.performanceIndicators.model.KeyIndicators;
import com.norvaro.performanceIndicators.model.Program;
import com.norvaro.performanceIndicators.model.Stage;
import com.norvaro.performanceIndicators.model.StageData;
import com.norvaro.performanceIndicators.model.StageDataObject;
import com.norvaro.performanceIndicators.model.User;
import com.norvaro.performanceIndicators.model.UserVarValue;
import com.norvaro.performanceIndicators.modules.base.BaseFragment;
import com.norvaro.performanceIndicators.modules.base.ValueChangedListener;
import com.norvaro.performanceIndicators.recyclerview.DataAdapter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.SystemService;
import org.androidannotations.annotations.ViewById;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@EFragment(R.layout.fragment_stage_key_indicatores)
public class StageKeyIndicatoresFragment extends BaseFragment implements ValueChangedListener {


    /**
     * Injected by AndroidAnnotations from the system's layout inflater service; nothing in this
     * class reads it directly.
     */
    @SystemService
    LayoutInflater mLayoutInflater;
    /**
     * Index of this page among the host activity's allStages. The page indicator runs in the
     * opposite order: with 5 stages, SelectPosition 0 selects dot 4 and SelectPosition 4 selects
     * dot 0.
     */
    @FragmentArg
    int SelectPosition = 0;

    /**
     * The program and evaluation ids go into every request this fragment makes; SendData and
     * acceptOrDecline send 0 when either argument is null.
     */
    @FragmentArg
    Program program;
    @FragmentArg
    Evaluatio evaluatio;
    /**
     * Its id chooses the behaviour: 1 to 4 select the indicator rules in updateUI and validate, 4
     * also pulls values from stage 3, and 5 switches to the final summary list.
     */
    @FragmentArg
    Stage currentStage;

    @ViewById(R.id.pageIndicatorView)
    protected PageIndicatorView pageIndicatorView;
    @ViewById(R.id.recycler)
    protected RecyclerView recycler;
    @ViewById(R.id.no_data)
    protected TextView no_data;
    @ViewById(R.id.recyclerView_progress_layout)
    protected LinearLayout recyclerView_progress_layout;
    /**
     * Shown by initButtons only to a program manager while the stage status is NEW or REJECTED.
     */
    @ViewById(R.id.action_layput)
    protected LinearLayout action_layput;
    /**
     * Shown by initButtons only to a user who is not a program manager while the stage status is
     * PENDING.
     */
    @ViewById(R.id.admin_action_layput)
    protected LinearLayout admin_action_layput;
    @ViewById(R.id.btn_save)
    protected Button btn_save;
    @ViewById(R.id.btn_send)
    protected Button btn_send;
    @ViewById(R.id.btn_approval)
    protected Button btn_approval;
    @ViewById(R.id.btn_reject)
    protected Button btn_reject;
    /**
     * Both arrows move the host activity's ViewPager by one page; AfterViews hides whichever one
     * has no page in that direction.
     */
    @ViewById(R.id.prive_icon)
    protected ImageView prive_icon;
    @ViewById(R.id.next_icon)
    protected ImageView next_icon;
    /**
     * Set only when the host activity is an EvaluationsPostActivity; it stays null otherwise, and
     * the arrow click handlers check for that before paging.
     */
    EvaluationsPostActivity evaluationsPostActivity;

    /**
     * Hidden for program managers; for other users it shows the stage average and total taken from
     * the first loaded criterion.
     */
    @ViewById(R.id.admin_total_layout)
    protected LinearLayout admin_total_layout;
    @ViewById(R.id.arithmetic_average)
    protected TextView arithmetic_average;
    @ViewById(R.id.final_total)
    protected TextView final_total;
    /**
     * One progress dialog field shared by SendActionToServer and acceptOrDecline; each request
     * replaces it with a new dialog, and the callback dismisses whichever dialog the field holds
     * at that time.
     */
    SweetAlertDialog pDialog;

    /**
     * Starting list handed to the adapter in InitRecyclerView; later loads replace the adapter's
     * items through setItems.
     */
    List<Criteria> criteriasList;
    /**
     * Created only by InitRecyclerView, so it stays null on the stage 5 page; initButtons returns
     * early when it is null.
     */
    private DataAdapter criteriasListAdapter;
    /**
     * Created only by InitFinalRecyclerView, so it is used only on the stage 5 page.
     */
    private DataAdapter finalAdapter;
    /**
     * btn_send sets this to true and btn_save sets it to false. It is sent to the server as
     * send_OR_save and read again in the save callback to choose the message and whether to lock
     * further sends.
     */
    boolean isSave = false;
    /**
     * Set by the approve and reject buttons before acceptOrDecline runs; its callback reads it
     * only to choose the success message.
     */
    boolean isApprove = false;
    /**
     * Becomes true after a successful send and is never reset here, so both btn_save and btn_send
     * do nothing for the rest of this fragment's life.
     */
    boolean isSendBefore = false;
    /**
     * Read only after a successful save; when true, closing the success message reloads the stage
     * data.
     */
    boolean forceUpdate = false;
    /**
     * First key indicators of the criteria at positions 5 and 6 on the stage 4 page, captured in
     * initButtons so the stage 3 response can write into them.
     */
    KeyIndicators keyIndicator6Stage4;
    KeyIndicators keyIndicator7Stage4;
    /**
     * Rows of the stage 5 summary, held by finalAdapter.
     */
    List<StageData> list_data_final;
    /**
     * Visible only on the stage 5 page; InitRecyclerView hides it and InitFinalRecyclerView shows
     * it.
     */
    @ViewById(R.id.final_total_layout)
    protected LinearLayout final_total_layout;

    /**
     * Returns null on the stage 5 page, because only InitRecyclerView creates this adapter.
     */
    public DataAdapter getCriteriasListAdapter() {
        return criteriasListAdapter;
    }

    /**
     * Runs once the views are injected. With a single stage the first branch matches, so only the
     * next arrow is hidden. Both action bars start hidden because the stage status is known only
     * after loadData returns.
     */
    @AfterViews
    protected void AfterViews() {
        if (getActivity() instanceof EvaluationsPostActivity) {
            evaluationsPostActivity = (EvaluationsPostActivity) getActivity();
            pageIndicatorView.setCount(evaluationsPostActivity.allStages.size());
            pageIndicatorView.setSelection(evaluationsPostActivity.allStages.size() - 1 - SelectPosition);
            if (SelectPosition == evaluationsPostActivity.allStages.size() - 1) {
                next_icon.setVisibility(View.INVISIBLE);
            } else if (SelectPosition == 0) {
                prive_icon.setVisibility(View.INVISIBLE);
            } else {
                next_icon.setVisibility(View.VISIBLE);
                prive_icon.setVisibility(View.VISIBLE);
            }
        }
        if (currentStage.getId() == 5) {
            InitFinalRecyclerView();
        } else {
            InitRecyclerView();
        }
        admin_action_layput.setVisibility(View.GONE);
        action_layput.setVisibility(View.GONE);
    }

    /**
     * The ViewPager calls this when the page becomes visible, which can happen before the views or
     * the data exist; initButtons checks for both and returns early, and loadData calls it again
     * once items arrive.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            initButtons();
        }
    }

    /**
     * Builds the per-criterion list. Setting the item animator to null stops change animations
     * when the whole list is redrawn by notifyDataSetChanged. The scroll listener is built on the
     * shared ImageLoader instance. The progress layout stays visible until loadData's callback
     * hides it.
     */
    private void InitRecyclerView() {
        final_total_layout.setVisibility(View.GONE);
        recycler.addOnScrollListener(new UImagePauseOnScrollListener(ImageLoader.getInstance(), false, true));
        recycler.setHasFixedSize(true);
        LinearLayoutManager llm = new LinearLayoutManager(getContext());
        recycler.setItemAnimator(null);
        recycler.setLayoutManager(llm);
        criteriasList = new ArrayList<>();
        criteriasListAdapter = new DataAdapter(R.layout.row_criterias_list, criteriasList, recycler);
        recycler.setAdapter(criteriasListAdapter);
        recyclerView_progress_layout.setVisibility(View.VISIBLE);
        loadData();
    }

    /**
     * Same setup as InitRecyclerView but for the stage 5 summary, using its own row layout and
     * list, and it also shows the final total block.
     */
    private void InitFinalRecyclerView() {
        final_total_layout.setVisibility(View.VISIBLE);
        recycler.addOnScrollListener(new UImagePauseOnScrollListener(ImageLoader.getInstance(), false, true));
        recycler.setHasFixedSize(true);
        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        recycler.setItemAnimator(null);
        recycler.setLayoutManager(llm);
        list_data_final = new ArrayList<>();
        finalAdapter = new DataAdapter(R.layout.row_final_evaluation_list, list_data_final, recycler);
        recycler.setAdapter(finalAdapter);
        recyclerView_progress_layout.setVisibility(View.VISIBLE);
        loadFinalData();
    }

    // Fills the first variable of two indicators of this stage from the final values of the previous stage
    private void validateWithAnotherStage(int old_stage_id, int padgeIndex1, int padgeIndex2) {
        // The request asks for the criteria of old_stage_id for the same program and evaluation.
        // Both target indicator fields must already be set, because the callback writes into them
        // directly.
        recyclerView_progress_layout.setVisibility(View.VISIBLE);
        RetrofitHelper.getRetrofit().create(BaseController.class).GetListCriteriasKeys(old_stage_id, program.getId(), evaluatio.getId()).enqueue(new Callback<CriteriaBaseModel>() {
            @Override
            public void onResponse(Call<CriteriaBaseModel> call, Response<CriteriaBaseModel> response) {
                // A null progress layout means the views are no longer bound, so the callback
                // stops before touching any of them.
                if (null == recyclerView_progress_layout) {
                    return;
                }
                recyclerView_progress_layout.setVisibility(View.GONE);
                // The error body is read as a string and converted by Constants.GetErrorString for
                // the message; if reading it throws IOException, a generic error toast is shown
                // instead.
                if (!response.isSuccessful()) {
                    try {
                        MainApplication.Toast(Constants.GetErrorString(response.errorBody().string()));
                    } catch (IOException e) {
                        e.printStackTrace();
                        MainApplication.ErrorToast();
                    }
                    return;
                }
                List<Criteria> result = null;

                if (null != response.body()) {
                    result = response.body().getResult();
                }

                if (result == null) {
                    result = new ArrayList<>();
                }

                // An empty result leaves the stage 4 values as they were. Otherwise the previous
                // stage must return at least padgeIndex2 + 1 criteria, each with at least one key
                // indicator.
                if (!result.isEmpty()) {
                    KeyIndicators keyIndicator6 = result.get(padgeIndex1).getKeyIndicators().get(0);
                    KeyIndicators keyIndicator7 = result.get(padgeIndex2).getKeyIndicators().get(0);


                    // Each target has its own try block, so a total that does not parse, or is
                    // null, skips only that indicator. Example: a total of "0.456" becomes 45.6,
                    // rounds to 46, and is written as "46" into slot 0, which
                    // setKeyIndicatorsValues writes only for a non-type-1 indicator.
                    try {

                        setKeyIndicatorsValues(keyIndicator6Stage4, 0, Math.round(Double.parseDouble(keyIndicator6.getTotalValue()) * 100) + "");
                        keyIndicator6Stage4.setVar1ReadOnly(true);
                        keyIndicator6Stage4.setPrecentage(true);
                        // The message shown on the locked first variable includes the source
                        // indicator's title and its 1-based position, padgeIndex1 + 1; for index 5
                        // that is (6).
                        keyIndicator6Stage4.setValidationMsgVar1("المتغير الأول في مؤشر " + keyIndicator6.getKetTitle() + " يجب أن يساوي القيمة النهائية للمؤشر رقم (" + (padgeIndex1 + 1) + ")في مرحلة المخرجات");

                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    try {

                        setKeyIndicatorsValues(keyIndicator7Stage4, 0, Math.round(Double.parseDouble(keyIndicator7.getTotalValue()) * 100) + "");
                        keyIndicator7Stage4.setVar1ReadOnly(true);
                        keyIndicator7Stage4.setPrecentage(true);
                        keyIndicator7Stage4.setValidationMsgVar1("المتغير الأول في مؤشر " + keyIndicator7.getKetTitle() + " يجب أن يساوي القيمة النهائية للمؤشر رقم (" + (padgeIndex2 + 1) + ")في مرحلة المخرجات");
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                    // Redraws every row so the copied values, percentage flags and read-only flags
                    // appear together.
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            criteriasListAdapter.notifyDataSetChanged();
                        }
                    });

                }

            }

            @Override
            public void onFailure(Call<CriteriaBaseModel> call, Throwable t) {
                // A network failure only hides the progress layout; the stage 4 fields keep their
                // values and stay editable.
                Log.d("TAG", "onFailure : " + t.getMessage());
                if (null == recyclerView_progress_layout) {
                    return;
                }
                recyclerView_progress_layout.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Runs at first display and again after a successful send, approval, rejection, or a save with
     * forceUpdate set. It hides the list and the no-data text while the request runs.
     */
    private void loadData() {
        recycler.setVisibility(View.GONE);
        no_data.setVisibility(View.GONE);
        recyclerView_progress_layout.setVisibility(View.VISIBLE);
        RetrofitHelper.getRetrofit().create(BaseController.class).GetListCriteriasKeys(currentStage.getId(), program.getId(), evaluatio.getId()).enqueue(new Callback<CriteriaBaseModel>() {
            @Override
            public void onResponse(Call<CriteriaBaseModel> call, Response<CriteriaBaseModel> response) {
                if (null == recyclerView_progress_layout) {
                    return;
                }
                recyclerView_progress_layout.setVisibility(View.GONE);
                if (!response.isSuccessful()) {
                    // The no-data text appears only when the adapter has no items at all.
                    if (criteriasListAdapter.getItem().isEmpty()) {
                        recycler.setVisibility(View.GONE);
                        no_data.setVisibility(View.VISIBLE);
                    }
                    try {
                        MainApplication.Toast(Constants.GetErrorString(response.errorBody().string()));
                    } catch (IOException e) {
                        e.printStackTrace();
                        MainApplication.ErrorToast();
                    }
                    return;
                }
                recycler.setVisibility(View.VISIBLE);
                List<Criteria> result = null;
                if (null != response.body()) {
                    result = response.body().getResult();
                }

                if (result == null) {
                    result = new ArrayList<>();
                }

                // Give indicators without saved values default values
                for (int i = 0; i < result.size(); i++) {


                    for (int j = 0; j < result.get(i).getKeyIndicators().size(); j++) {

                        // Only indicators with no saved values are filled. A one-variable
                        // indicator of type 1 gets the single value "false", matching the "bool"
                        // type in SendData; any other one-variable indicator gets "0.0".
                        // Indicators with a variablesNumber other than 1 or 2 stay empty.
                        if (result.get(i).getKeyIndicators().get(j).getUserVariablesValues().isEmpty()) {
                            if (result.get(i).getKeyIndicators().get(j).getVariablesNumber() == 1) {
                                if (result.get(i).getKeyIndicators().get(j).getVariablesType() == 1) {
                                    List<UserVarValue> list = new ArrayList<>(1);
                                    list.add(new UserVarValue("false"));
                                    result.get(i).getKeyIndicators().get(j).setUserVariablesValues(list);
                                } else {
                                    List<UserVarValue> list = new ArrayList<>(1);
                                    list.add(new UserVarValue("0.0"));
                                    result.get(i).getKeyIndicators().get(j).setUserVariablesValues(list);
                                }
                            }

                            // The two "0.0" entries are appended to the indicator's existing empty
                            // list, so that list must accept additions; afterwards indexes 0 and 1
                            // exist, which updateUI, validate and SendData read.
                            if (result.get(i).getKeyIndicators().get(j).getVariablesNumber() == 2) {
                                result.get(i).getKeyIndicators().get(j).getUserVariablesValues().add(new UserVarValue("0.0"));
                                result.get(i).getKeyIndicators().get(j).getUserVariablesValues().add(new UserVarValue("0.0"));
                            }
                        }

                    }

                }


                // setItems replaces whatever the adapter held before, so a reload drops any values
                // that were edited but not saved.
                criteriasListAdapter.setItems(result);
                criteriasListAdapter.notifyDataSetChanged();

                if (criteriasListAdapter.getItem().isEmpty()) {
                    recycler.setVisibility(View.GONE);
                    no_data.setVisibility(View.VISIBLE);
                }
                // Shown only to users who are not program managers. The first criterion's stage
                // average and total are multiplied by 100 before formatting; for example, 0.825 is
                // passed as 82.5 to Utils.doublefmt and displayed after " % ".
                if (User.IS_PROGRAM_MANAGER()) {
                    admin_total_layout.setVisibility(View.GONE);
                } else {

                    admin_total_layout.setVisibility(View.VISIBLE);
                    if (!result.isEmpty() && result.get(0) != null) {
                        arithmetic_average.setText(" % " + Utils.doublefmt(result.get(0).getStageAverage() * 100.0));
                        final_total.setText(" % " + Utils.doublefmt(result.get(0).getStageTotalValue() * 100.0));
                    }
                }
                // initButtons must run after setItems, because it reads the status and indicator
                // positions from the adapter's items.
                initButtons();
            }

            @Override
            public void onFailure(Call<CriteriaBaseModel> call, Throwable t) {
                Log.d("TAG", "onFailure : " + t.getMessage());
                if (null == recyclerView_progress_layout) {
                    return;
                }
                recyclerView_progress_layout.setVisibility(View.GONE);
                if (criteriasListAdapter.getItem().isEmpty()) {
                    recycler.setVisibility(View.GONE);
                    no_data.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Loads the stage 5 summary in a single request that names its server action as a string
     * argument. This path does not call initButtons, so no action bar appears on this page.
     */
    private void loadFinalData() {
        recycler.setVisibility(View.GONE);
        no_data.setVisibility(View.GONE);
        recyclerView_progress_layout.setVisibility(View.VISIBLE);
        RetrofitHelper.getRetrofit().create(BaseController.class).GetFinalEvaluationStage(program.getId(), evaluatio.getId(), "getFinalEvaluationStage").enqueue(new Callback<StageDataBaseModel>() {
            @Override
            public void onResponse(Call<StageDataBaseModel> call, Response<StageDataBaseModel> response) {
                if (null == recyclerView_progress_layout) {
                    return;
                }
                recyclerView_progress_layout.setVisibility(View.GONE);
                if (!response.isSuccessful()) {
                    if (finalAdapter.getItem().isEmpty()) {
                        recycler.setVisibility(View.GONE);
                        no_data.setVisibility(View.VISIBLE);
                    }
                    try {
                        MainApplication.Toast(Constants.GetErrorString(response.errorBody().string()));
                    } catch (IOException e) {
                        e.printStackTrace();
                        MainApplication.ErrorToast();
                    }
                    return;
                }
                recycler.setVisibility(View.VISIBLE);
                List<StageData> result = null;
                if (response.body() != null) {
                    StageDataObject stageDataObject = response.body().getStageDataObject();
                    if (stageDataObject != null) {
                        // Here the percent sign follows the number, whereas the other stages put "
                        // % " in front; both values are multiplied by 100 first.
                        arithmetic_average.setText(Utils.doublefmt(stageDataObject.getAverage() * 100) + "%");
                        final_total.setText(Utils.doublefmt(stageDataObject.getTotalValue() * 100) + "%");
                        result = stageDataObject.getStageDataList();
                    }
                }

                if (result == null) {
                    result = new ArrayList<>();
                }
                // The last entry of the returned list is dropped before display; with six entries,
                // five rows are shown.
                if (!result.isEmpty())
                    result.remove(result.size() - 1);
                finalAdapter.setItems(result);
                finalAdapter.notifyDataSetChanged();
                if (finalAdapter.getItem().isEmpty()) {
                    recycler.setVisibility(View.GONE);
                    no_data.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(Call<StageDataBaseModel> call, Throwable t) {
                Log.d("TAG", "onFailure : " + t.getMessage());
                if (null == recyclerView_progress_layout) {
                    return;
                }
                recyclerView_progress_layout.setVisibility(View.GONE);
                if (finalAdapter.getItem().isEmpty()) {
                    recycler.setVisibility(View.GONE);
                    no_data.setVisibility(View.VISIBLE);
                }
            }
        });
    }


    /**
     * Returns early when the adapter is missing, the views are unbound, the host is another
     * activity, or there are no items. Otherwise it treats the first criterion's status as the
     * status of the whole stage.
     */
    private void initButtons() {
        if (criteriasListAdapter == null) return;

        if (null == action_layput) {
            return;
        }
        if (!(getActivity() instanceof EvaluationsPostActivity)) return;
        if (criteriasListAdapter.getItem().isEmpty()) return;


        int st = ((Criteria) criteriasListAdapter.getItem().get(0)).getStatus();
        // The next arrow is made visible whenever items exist; next_icon then decides whether
        // moving on is allowed.
        next_icon.setVisibility(View.VISIBLE);

        // Status and role decide the buttons. NEW or REJECTED shows the save and send bar to a
        // program manager. PENDING shows the approve and reject bar to other users. APPROVED shows
        // neither bar and, for a program manager only, turns on result display. Any other status
        // leaves both bars as they were.
        if (st == Constants.Status.NEW.getValue() || st == Constants.Status.REJECTED.getValue()) {
            if (User.IS_PROGRAM_MANAGER()) {
                action_layput.setVisibility(View.VISIBLE);
                admin_action_layput.setVisibility(View.GONE);
            } else {
                action_layput.setVisibility(View.GONE);
                admin_action_layput.setVisibility(View.GONE);
            }
        } else if (st == Constants.Status.PENDING.getValue()) {
            if (User.IS_PROGRAM_MANAGER()) {
                action_layput.setVisibility(View.GONE);
                admin_action_layput.setVisibility(View.GONE);
            } else {
                action_layput.setVisibility(View.GONE);
                admin_action_layput.setVisibility(View.VISIBLE);
            }
        } else if (st == Constants.Status.APPROVED.getValue()) {
            if (User.IS_PROGRAM_MANAGER()) {
                action_layput.setVisibility(View.GONE);
                admin_action_layput.setVisibility(View.GONE);
                viewResults();
            } else {
                action_layput.setVisibility(View.GONE);
                admin_action_layput.setVisibility(View.GONE);
            }
        }
        // Re-applies the stage links every time this runs, which happens after each load and each
        // time the page becomes visible.
        updateUI(true);
        // On stage 4, the criteria at positions 5 and 6 need stage 3 values, so their first
        // indicators are stored and stage id 3 is requested. This requires at least seven
        // criteria, and the request repeats on each run.
        if (currentStage.getId() == 4) {
            keyIndicator6Stage4 = ((Criteria) criteriasListAdapter.getItem(5)).getKeyIndicators().get(0);
            keyIndicator7Stage4 = ((Criteria) criteriasListAdapter.getItem(6)).getKeyIndicators().get(0);
            validateWithAnotherStage(currentStage.getId() - 1, 5, 6);
        }
    }

    /**
     * Saves without asking for confirmation. isSave is cleared before validate, because SendData
     * and the callback read it later.
     */
    @Click(R.id.btn_save)
    protected void btn_save() {
        if (isSendBefore) return;
        isSave = false;
        validate();
    }

    /**
     * isSave is set before the prompt. validate is handed to MainApplication.Toast2 as a Runnable
     * together with a warning-type message, so it runs from that dialog rather than straight away.
     * A later btn_save resets the flag.
     */
    @Click(R.id.btn_send)
    protected void btn_send() {
        if (isSendBefore) return;
        isSave = true;
        MainApplication.Toast2("هل أنت متأكد من إرسال المرحلة؟", SweetAlertDialog.WARNING_TYPE, new Runnable() {
            @Override
            public void run() {
                validate();
            }
        });
    }


    /**
     * Writes value into one slot of the indicator's value list. Slot 0 is written only when
     * variablesType is not 1, so type-1 values are never overwritten; slot 1 is always written;
     * any other index is ignored. A null or empty list is skipped, and an exception, such as slot
     * 1 missing from a one-entry list, is logged. Example: ["3.0","0.0"] with index 1 and "12.0"
     * becomes ["3.0","12.0"].
     */
    private void setKeyIndicatorsValues(KeyIndicators keyIndicators, int index, String value) {
        try {
            if (keyIndicators.getUserVariablesValues() != null) {
                if (!keyIndicators.getUserVariablesValues().isEmpty()) {
                    if (index == 0 && keyIndicators.getVariablesType() != 1) {
                        keyIndicators.getUserVariablesValues().get(index).setVariableValue(value);
                    }
                    if (index == 1) {
                        keyIndicators.getUserVariablesValues().get(index).setVariableValue(value);
                    }
                }
            }
        } catch (Exception ex) {
            Log.d("ex", ex.getMessage());
        }

    }

    /**
     * Marks every key indicator of every loaded criterion to show its result, then redraws the
     * list. initButtons calls this only for a program manager on an approved stage.
     */
    private void viewResults() {
        for (int i = 0; i < criteriasListAdapter.getItemCount(); i++) {
            Criteria item = (Criteria) criteriasListAdapter.getItem(i);
            for (int j = 0; j < item.getKeyIndicators().size(); j++) {
                item.getKeyIndicators().get(j).setShowresult(true);
            }
        }

        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                criteriasListAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Applies fixed links between indicators by list position for stages 1 to 4; stage 5 and any
     * other id change nothing and only trigger a redraw. Copied values are taken at call time, so
     * they stay in step with edits only because valueChanged calls this again. The positions used
     * require at least 8 criteria on stage 1, 6 on stage 2, and 9 on stages 3 and 4.
     */
    private void updateUI(boolean userVisible) {

        switch (currentStage.getId()) {
            case 1:
                // Stage 1 makes the second variable of criterion 3's first indicator read-only and
                // sets it equal to criterion 0's. For example, if criterion 0 holds
                // ["5.0","20.0"], criterion 3 gets "20.0" in slot 1.
                KeyIndicators keyIndicators6 = ((Criteria) criteriasListAdapter.getItem(0)).getKeyIndicators().get(0);
                KeyIndicators keyIndicators7 = ((Criteria) criteriasListAdapter.getItem(3)).getKeyIndicators().get(0);
                keyIndicators7.setVar2ReadOnly(true);
                setKeyIndicatorsValues(keyIndicators7, 1, keyIndicators6.getUserVariablesValues().get(1).getVariableValue() + "");
                keyIndicators7.setValidationMsgVar2("المتغير الثاني لهذا المؤشر يساوي قيمة المتغير الثاني للمؤشر الأول دائما ولا يمكن تغييره");


                // Also on stage 1: criterion 7's first indicator takes its locked second variable
                // from the second indicator of criterion 2, not from criterion 2's first
                // indicator.
                KeyIndicators keyIndicators11 = ((Criteria) criteriasListAdapter.getItem(2)).getKeyIndicators().get(1);
                KeyIndicators keyIndicators12 = ((Criteria) criteriasListAdapter.getItem(7)).getKeyIndicators().get(0);
                keyIndicators12.setVar2ReadOnly(true);
                setKeyIndicatorsValues(keyIndicators12, 1, keyIndicators11.getUserVariablesValues().get(1).getVariableValue() + "");
                keyIndicators12.setValidationMsgVar2("المتغير الثاني لهذا المؤشر يساوي قيمة المتغير الثاني للمؤشر السادس دائما ولا يمكن تغييره");

                break;
            case 2:
                // Stage 2 locks the second variable of criteria 3 and 5 to the value from
                // criterion 0's first indicator.
                KeyIndicators keyIndicators = ((Criteria) criteriasListAdapter.getItem(0)).getKeyIndicators().get(0);
                KeyIndicators keyIndicators1 = ((Criteria) criteriasListAdapter.getItem(3)).getKeyIndicators().get(0);
                keyIndicators1.setVar2ReadOnly(true);
                setKeyIndicatorsValues(keyIndicators1, 1, keyIndicators.getUserVariablesValues().get(1).getVariableValue() + "");
                keyIndicators1.setValidationMsgVar2("المتغير الثاني لهذا المؤشر يساوي قيمة المتغير الثاني للمؤشر الأول دائما ولا يمكن تغييره");

                KeyIndicators keyIndicators2 = ((Criteria) criteriasListAdapter.getItem(5)).getKeyIndicators().get(0);
                keyIndicators2.setVar2ReadOnly(true);
                setKeyIndicatorsValues(keyIndicators2, 1, keyIndicators.getUserVariablesValues().get(1).getVariableValue() + "");
                keyIndicators2.setValidationMsgVar2("المتغير الثاني لهذا المؤشر يساوي قيمة المتغير الثاني للمؤشر الأول دائما ولا يمكن تغييره");

                break;
            case 3:
                // Stage 3 locks the second variable of criteria 2, 5 and 6 to the value from
                // criterion 1's first indicator. keyIndicator2 is then reused for the next
                // targets, and criterion 4 is only marked as a percentage.
                KeyIndicators keyIndicator1 = ((Criteria) criteriasListAdapter.getItem(1)).getKeyIndicators().get(0);
                KeyIndicators keyIndicator2 = ((Criteria) criteriasListAdapter.getItem(2)).getKeyIndicators().get(0);
                keyIndicator2.setVar2ReadOnly(true);
                setKeyIndicatorsValues(keyIndicator2, 1, keyIndicator1.getUserVariablesValues().get(1).getVariableValue() + "");
                keyIndicator2.setValidationMsgVar2("المتغير الثاني لهذا المؤشر يساوي قيمة المتغير الثاني للمؤشر الثاني دائما ولا يمكن تغييره");

                keyIndicator2 = ((Criteria) criteriasListAdapter.getItem(4)).getKeyIndicators().get(0);
                keyIndicator2.setPrecentage(true);


                keyIndicator2 = ((Criteria) criteriasListAdapter.getItem(5)).getKeyIndicators().get(0);
                keyIndicator2.setVar2ReadOnly(true);
                setKeyIndicatorsValues(keyIndicator2, 1, keyIndicator1.getUserVariablesValues().get(1).getVariableValue() + "");
                keyIndicator2.setValidationMsgVar2("المتغير الثاني لهذا المؤشر يساوي قيمة المتغير الثاني للمؤشر الثاني دائما ولا يمكن تغييره");

                keyIndicator2 = ((Criteria) criteriasListAdapter.getItem(6)).getKeyIndicators().get(0);
                keyIndicator2.setVar2ReadOnly(true);
                setKeyIndicatorsValues(keyIndicator2, 1, keyIndicator1.getUserVariablesValues().get(1).getVariableValue() + "");
                keyIndicator2.setValidationMsgVar2("المتغير الثاني لهذا المؤشر يساوي قيمة المتغير الثاني للمؤشر الثاني دائما ولا يمكن تغييره");

                // Criterion 8 on stage 3 becomes fully read-only and marked as an average. Its
                // message says the first variable is computed as the average of the percentages of
                // values 1 to 8, and no code here fills it.
                keyIndicator2 = ((Criteria) criteriasListAdapter.getItem(8)).getKeyIndicators().get(0);
                keyIndicator2.setPrecentage(true);
                keyIndicator2.setVar1ReadOnly(true);
                keyIndicator2.setVar2ReadOnly(true);
                keyIndicator2.setAverage(true);
                keyIndicator2.setValidationMsgVar1("هذا المتغير سوف يتم حسابه بمتوسط النسب المئوية للقيم من ١ إلى ٨");
                break;
            case 4:
                // Stage 4 links no values here. It sets the labelled-boolean display for criteria
                // 3 and 7 and the percentage display for 5, 6 and 8, and locks criterion 8 as an
                // average as on stage 3. The values for 5 and 6 come from
                // validateWithAnotherStage.
                KeyIndicators keyIndicator11 = ((Criteria) criteriasListAdapter.getItem(3)).getKeyIndicators().get(0);
                keyIndicator11.setBool_valWithLabel(true);

                KeyIndicators keyIndicator12 = ((Criteria) criteriasListAdapter.getItem(7)).getKeyIndicators().get(0);
                keyIndicator12.setBool_valWithLabel(true);


                KeyIndicators keyIndicator13 = ((Criteria) criteriasListAdapter.getItem(5)).getKeyIndicators().get(0);
                keyIndicator13.setPrecentage(true);

                KeyIndicators keyIndicator14 = ((Criteria) criteriasListAdapter.getItem(6)).getKeyIndicators().get(0);
                keyIndicator14.setPrecentage(true);

                KeyIndicators keyIndicator15 = ((Criteria) criteriasListAdapter.getItem(8)).getKeyIndicators().get(0);
                keyIndicator15.setPrecentage(true);
                keyIndicator15.setVar1ReadOnly(true);
                keyIndicator15.setVar2ReadOnly(true);
                keyIndicator15.setAverage(true);
                keyIndicator15.setValidationMsgVar1("هذا المتغير سوف يتم حسابه بمتوسط النسب المئوية للقيم من ١ إلى ٨");
                break;
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                criteriasListAdapter.notifyDataSetChanged();
            }
        });
    }


    /**
     * Runs a fixed list of checks for the current stage in order. The first non-empty message from
     * a Validation method is shown as an error toast, and the method returns without sending. Only
     * when every check passes, or the stage has no checks, does SendData run.
     */
    private void validate() {
        switch (currentStage.getId()) {
            // Stage 1 checks the criteria at positions 0 to 4 and 7; positions 5 and 6 are not
            // checked. Each check reads value slots 0 and 1 directly, so the defaults added in
            // loadData must be present.
            case 1:
                KeyIndicators keyIndicator = ((Criteria) criteriasListAdapter.getItem(0)).getKeyIndicators().get(0);
                String errorMessage = Validation.validateVariablesOne(keyIndicator, keyIndicator.getUserVariablesValues().get(0).getVariableValue(), keyIndicator.getUserVariablesValues().get(1).getVariableValue());
                if (!errorMessage.isEmpty()) {
                    MainApplication.Toast(errorMessage, SweetAlertDialog.ERROR_TYPE);
                    return;
                }
                errorMessage = Validation.validateVariablesZero(keyIndicator, keyIndicator.getUserVariablesValues().get(0).getVariableValue());
                if (!errorMessage.isEmpty()) {
                    MainApplication.Toast(errorMessage, SweetAlertDialog.ERROR_TYPE);
                    return;
                }
                errorMessage = Validation.validateVariablesZero(keyIndicator, keyIndicator.getUserVariablesValues().get(1).getVariableValue());
                if (!errorMessage.isEmpty()) {
                    MainApplication.Toast(errorMessage, SweetAlertDialog.ERROR_TYPE);
                    return;
                }

                // Criterion 0's second indicator is checked through its first variable only, with
                // validateVariablesTwo followed by the zero check.
                keyIndicator = ((Criteria) criteriasListAdapter.getItem(0)).getKeyIndicators().get(1);
                errorMessage = Validation.validateVariablesTwo(keyIndicator, keyIndicator.getUserVariablesValues().get(0).getVariableValue());
                if (!errorMessage.isEmpty()) {
                    MainApplication.Toast(errorMessage, SweetAlertDialog.ERROR_TYPE);
                    return;
                }
                errorMessage = Validation.validateVariablesZero(keyIndicator, keyIndicator.getUserVariablesValues().get(0).getVariableValue());
                if (!errorMessage.isEmpty()) {
                    MainApplication.Toast(errorMessage, SweetAlertDialog.ERROR_TYPE);
                    return;
                }

                keyIndicator = ((Criteria) criteriasListAdapter.getItem(1)).getKeyIndicators().get(1);
                errorMessage = Validation.validateVariablesOne(keyIndicator, keyIndicator.getUserVariablesValues().get(0).getVariableValue(), keyIndicator.getUserVariablesValues().get(1).getVariableValue());
                if (!errorMessage.isEmpty()) {
                    MainApplication.Toast(errorMessage, SweetAlertDialog.ERROR_TYPE);
                    return;
                }
                errorMessage = Validation.validateVariablesZero(keyIndicator, keyIndicator.getUserVariablesValues().get(0).getVariableValue());
                if (!errorMessage.isEmpty()) {
                    MainApplication.Toast(errorMessage, SweetAlertDialog.ERROR_TYPE);
                    return;
                }
                errorMessage = Validation.validateVariablesZero(keyIndicator, keyIndicator.getUserVariablesValues().get(1).getVariableValue());
                if (!errorMessage.isEmpty()) {
                    MainApplication.Toast(errorMessage, SweetAlertDialog.ERROR_TYPE);
                    return;
                }

                // For criterion 2, validateVariablesThree receives only the second variable, while
                // the zero check covers both.
                keyIndicator = ((Criteria) criteriasListAdapter.getItem(2)).getKeyIndicators().get(0);
                errorMessage = Validation.validateVariablesThree(keyIndicator, keyIndicator.getUserVariablesValues().get(1).getVariableValue());
                if (!errorMessage.isEmpty()) {
                    MainApplication.Toast(errorMessage, SweetAlertDialog.ERROR_TYPE);
                    return;
                }
                errorMessage = Validation.validateVariablesZero(keyIndicator, keyIndicator.getUserVariablesValues().get(0).getVariableValue());
                if (!errorMessage.isEmpty()) {
                    MainApplication.Toast(errorMessage, SweetAlertDialog.ERROR_TYPE);
                    return;
                }
                errorMessage = Validation.validateVariablesZero(keyIndicator, keyIndicator.getUserVariablesValues().get(1).getVariableValue());
                if (!errorMessage.isEmpty()) {
                    MainApplication.Toast(errorMessage, SweetAlertDialog.ERROR_TYPE);
                    return;
                }

                keyIndicator = ((Criteria) criteriasListAdapter.getItem(2)).getKeyIndicators().get(1);
                errorMessage = Validation.validateVariablesThree(keyIndicator, keyIndicator.getUserVariablesValues().get(1).getVariableValue());
                if (!errorMessage.isEmpty()) {
                    MainApplication.Toast(errorMessage, SweetAlertDialog.ERROR_TYPE);
                    return;
                }
                errorMessage = Validation.validateVariablesZero(keyIndicator, keyIndicator.getUserVariablesValues().get(0).getVariableValue());
                if (!errorMessage.isEmpty()) {
                    MainApplication.Toast(errorMessage, SweetAlertDialog.ERROR_TYPE);
                    return;
                }
                errorMessage = Validation.validateVariablesZero(keyIndicator, keyIndicator.getUserVariablesValues().get(1).getVariableValue());
                if (!errorMessage.isEmpty()) {
                    MainApplication.Toast(errorMessage, SweetAlertDialog.ERROR_TYPE);
                    return;
                }

                keyIndicator = ((Criteria) criteriasListAdapter.getItem(3)).getKeyIndicators().get(0);
                errorMessage = Validation.validateVariablesFour(keyIndicator, keyIndicator.getUserVariablesValues().get(0).getVariableValue(), keyIndicator.getUserVariablesValues().get(1).getVariableValue());
                if (!errorMessage.isEmpty()) {
                    MainApplication.Toast(errorMessage, SweetAlertDialog.ERROR_TYPE);
                    return;
                }
                errorMessage = Validation.validateVariablesZero(keyIndicator, keyIndicator.getUserVariablesValues().get(0).getVariableValue());
                if (!errorMessage.isEmpty()) {
                    MainApplication.Toast(errorMessage, SweetAlertDialog.ERROR_TYPE);
                    return;
                }
                errorMessage = Validation.validateVariablesZero(keyIndicator, keyIndicator.getUserVariablesValues().get(1).getVariableValue());
                if (!errorMessage.isEmpty()) {
                    MainApplication.Toast(errorMessage, SweetAlertDialog.ERROR_TYPE);
                    return;
                }

                // All three indicators of criterion 4 go through validateVariablesFive on their
                // first variable only, without a zero check.
                keyIndicator = ((Criteria) criteriasListAdapter.getItem(4)).getKeyIndicators().get(0);
                errorMessage = Validation.validateVariablesFive(keyIndicator, keyIndicator.getUserVariablesValues().get(0).getVariableValue());
                if (!errorMessage.isEmpty()) {
                    MainApplication.Toast(errorMessage, SweetAlertDialog.ERROR_TYPE);
                    return;
                }

                keyIndicator = ((Criteria) criteriasListAdapter.getItem(4)).getKeyIndicators().get(1);
                errorMessage = Validation.validateVariablesFive(keyIndicator, keyIndicator.getUserVariablesValues().get(0).getVariableValue());
                if (!errorMessage.isEmpty()) {
                    MainApplication.Toast(errorMessage, SweetAlertDialog.ERROR_TYPE);
                    return;
                }

                keyIndicator = ((Criteria) criteriasListAdapter.getItem(4)).getKeyIndicators().get(2);
                errorMessage = Validation.validateVariablesFive(keyIndicator, keyIndicator.getUserVariablesValues().get(0).getVariableValue());
                if (!errorMessage.isEmpty()) {
                    MainApplication.Toast(errorMessage, SweetAlertDialog.ERROR_TYPE);
                    return;
                }

                keyIndicator = ((Criteria) criteriasListAdapter.getItem(7)).getKeyIndicators().get(0);
                errorMessage = Validation.validateVariablesZero(keyIndicator, keyIndicator.getUserVariablesValues().get(0).getVariableValue());
                if (!errorMessage.isEmpty()) {
                    MainApplication.Toast(errorMessage, SweetAlertDialog.ERROR_TYPE);
                    return;
                }
                errorMessage = Validation.validateVariablesZero(keyIndicator, keyIndicator.getUserVariablesValues().get(1).getVariableValue());
                if (!errorMessage.isEmpty()) {
                    MainApplication.Toast(errorMessage, SweetAlertDialog.ERROR_TYPE);
                    return;
                }


                break;
            // Stage 2 checks the first indicator of criteria 0 to 7, plus the second indicator of
            // criterion 4. Criteria 3 and 5, whose second variable updateUI locks, use
            // validateVariablesFour.
            case 2:
                keyIndicator = ((Criteria) criteriasListAdapter.getItem(0)).getKeyIndicators().get(0);
                errorMessage = Validation.validateVariablesOne(keyIndicator, keyIndicator.getUserVariablesValues().get(0).getVariableValue(), keyIndicator.getUserVariablesValues().get(1).getVariableValue());
                if (!errorMessage.isEmpty()) {
                    MainApplication.Toast(errorMessage, SweetAlertDialog.ERROR_TYPE);
                    return;
                }
                errorMessage = Validation.validateVariablesZero(keyIndicator, keyIndicator.getUserVariablesValues().get(0).getVariableValue());
                if (!errorMessage.isEmpty()) {
                    MainApplication.Toast(errorMessage, SweetAlertDialog.ERROR_TYPE);
                    return;
                }
                errorMessage = Validation.validateVariablesZero(keyIndicator, keyIndicator.getUserVariablesValues().get(1).getVariableValue());
                if (!errorMessage.isEmpty()) {
                    MainApplication.Toast(errorMessage, SweetAlertDialog.ERROR_TYPE);
                    return;
                }

                keyIndicator = ((Criteria) criteriasListAdapter.getItem(1)).getKeyIndicators().get(0);
                errorMessage = Validation.validateVariablesOne(keyIndicator, keyIndicator.getUserVariablesValues().get(0).getVariableValue(), keyIndicator.getUserVariablesValues().get(1).getVariableValue());
                if (!errorMessage.isEmpty()) {
                    MainApplication.Toast(errorMessage, SweetAlertDialog.ERROR_TYPE);
                    return;
                }
                errorMessage = Validation.validateVariablesZero(keyIndicator, keyIndicator.getUserVariablesValues().get(0).getVariableValue());
                if (!errorMessage.isEmpty()) {
                    MainApplication.Toast(errorMessage, SweetAlertDialog.ERROR_TYPE);
                    return;
                }
                errorMessage = Validation.validateVariablesZero(keyIndicator, keyIndicator.getUserVariablesValues().get(1).getVariableValue());
                if (!errorMessage.isEmpty()) {
                    MainApplication.Toast(errorMessage, SweetAlertDialog.ERROR_TYPE);
                    return;
                }

                keyIndicator = ((Criteria) criteriasListAdapter.getItem(2)).getKeyIndicators().get(0);
                errorMessage = Validation.validateVariablesOne(keyIndicator, keyIndicator.getUserVariablesValues().get(0).getVariableValue(), keyIndicator.getUserVariablesValues().get(1).getVariableValue());
                if (!errorMessage.isEmpty()) {
                    MainApplication.Toast(errorMessage, SweetAlertDialog.ERROR_TYPE);
                    return;
                }
                errorMessage = Validation.validateVariablesZero(keyIndicator, keyIndicator.getUserVariablesValues().get(0).getVariableValue());
                if (!errorMessage.isEmpty()) {
                    MainApplication.Toast(errorMessage, SweetAlertDialog.ERROR_TYPE);
                    return;
                }
                errorMessage = Validation.validateVariablesZero(keyIndicator, keyIndicator.getUserVariablesValues().get(1).getVariableValue());
                if (!errorMessage.isEmpty()) {
                    MainApplication.Toast(errorMessage, SweetAlertDialog.ERROR_TYPE);
                    return;
                }

                keyIndicator = ((Criteria) criteriasListAdapter.getItem(3)).getKeyIndicators().get(0);
                errorMessage = Validation.validateVariablesFour(keyIndicator, keyIndicator.getUserVariablesValues().get(0).getVariableValue(), keyIndicator.getUserVariablesValues().get(1).getVariableValue());
                if (!errorMessage.isEmpty()) {
                    MainApplication.Toast(errorMessage, SweetAlertDialog.ERROR_TYPE);
                    return;
                }
                errorMessage = Validation.validateVariablesZero(keyIndicator, keyIndicator.getUserVariablesValues().get(0).getVariableValue());
                if (!errorMessage.isEmpty()) {
                    MainApplication.Toast(errorMessage, SweetAlertDialog.ERROR_TYPE);
                    return;
                }
                errorMessage = Validation.validateVariablesZero(keyIndicator, keyIndicator.getUserVariablesValues().get(1).getVariableValue());
                if (!errorMessage.isEmpty()) {
                    MainApplication.Toast(errorMessage, SweetAlertDialog.ERROR_TYPE);
                    return;
                }

                keyIndicator = ((Criteria) criteriasListAdapter.getItem(4)).getKeyIndicators().get(0);
                errorMessage = Validation.validateVariablesOne(keyIndicator, keyIndicator.getUserVariablesValues().get(0).getVariableValue(), keyIndicator.getUserVariablesValues().get(1).getVariableValue());
                if (!errorMessage.isEmpty()) {
                    MainApplication.Toast(errorMessage, SweetAlertDialog.ERROR_TYPE);
                    return;
                }
                errorMessage = Validation.validateVariablesZero(keyIndicator, keyIndicator.getUserVariablesValues().get(0).getVariableValue());
                if (!errorMessage.isEmpty()) {
                    MainApplication.Toast(errorMessage, SweetAlertDialog.ERROR_TYPE);
                    return;
                }
                errorMessage = Validation.validateVariablesZero(keyIndicator, keyIndicator.getUserVariablesValues().get(1).getVariableValue());
                if (!errorMessage.isEmpty()) {
                    MainApplication.Toast(errorMessage, SweetAlertDialog.ERROR_TYPE);
                    return;
                }

                keyIndicator = ((Criteria) criteriasListAdapter.getItem(4)).getKeyIndicators().get(1);
                errorMessage = Validation.validateVariablesOne(keyIndicator, keyIndicator.getUserVariablesValues().get(0).getVariableValue(), keyIndicator.getUserVariablesValues().get(1).getVariableValue());
                if (!errorMessage.isEmpty()) {
                    MainApplication.Toast(errorMessage, SweetAlertDialog.ERROR_TYPE);
                    return;
                }
                errorMessage = Validation.validateVariablesZero(keyIndicator, keyIndicator.getUserVariablesValues().get(0).getVariableValue());
                if (!errorMessage.isEmpty()) {
                    MainApplication.Toast(errorMessage, SweetAlertDialog.ERROR_TYPE);
                    return;
                }
                errorMessage = Validation.validateVariablesZero(keyIndicator, keyIndicator.getUserVariablesValues().get(1).getVariableValue());
                if (!errorMessage.isEmpty()) {
                    MainApplication.Toast(errorMessage, SweetAlertDialog.ERROR_TYPE);
                    return;
                }

                keyIndicator = ((Criteria) criteriasListAdapter.getItem(5)).getKeyIndicators().get(0);
                errorMessage = Validation.validateVariablesFour(keyIndicator, keyIndicator.getUserVariablesValues().get(0).getVariableValue(), keyIndicator.getUserVariablesValues().get(1).getVariableValue());
                if (!errorMessage.isEmpty()) {
                    MainApplication.Toast(errorMessage, SweetAlertDialog.ERROR_TYPE);
                    return;
                }
                errorMessage = Validation.validateVariablesZero(keyIndicator, keyIndicator.getUserVariablesValues().get(0).getVariableValue());
                if (!errorMessage.isEmpty()) {
                    MainApplication.Toast(errorMessage, SweetAlertDialog.ERROR_TYPE);
                    return;
                }
                errorMessage = Validation.validateVariablesZero(keyIndicator, keyIndicator.getUserVariablesValues().get(1).getVariableValue());
                if (!errorMessage.isEmpty()) {
                    MainApplication.Toast(errorMessage, SweetAlertDialog.ERROR_TYPE);
                    return;
                }

                keyIndicator = ((Criteria) criteriasListAdapter.getItem(6)).getKeyIndicators().get(0);
                errorMessage = Validation.validateVariablesThree(keyIndicator, keyIndicator.getUserVariablesValues().get(1).getVariableValue());
                if (!errorMessage.isEmpty()) {
                    MainApplication.Toast(errorMessage, SweetAlertDialog.ERROR_TYPE);
                    return;
                }
                errorMessage = Validation.validateVariablesZero(keyIndicator, keyIndicator.getUserVariablesValues().get(0).getVariableValue());
                if (!errorMessage.isEmpty()) {
                    MainApplication.Toast(errorMessage, SweetAlertDialog.ERROR_TYPE);
                    return;
                }
                errorMessage = Validation.validateVariablesZero(keyIndicator, keyIndicator.getUserVariablesValues().get(1).getVariableValue());
                if (!errorMessage.isEmpty()) {
                    MainApplication.Toast(errorMessage, SweetAlertDialog.ERROR_TYPE);
                    return;
                }

                keyIndicator = ((Criteria) criteriasListAdapter.getItem(7)).getKeyIndicators().get(0);
                errorMessage = Validation.validateVariablesThree(keyIndicator, keyIndicator.getUserVariablesValues().get(1).getVariableValue());
                if (!errorMessage.isEmpty()) {
                    MainApplication.Toast(errorMessage, SweetAlertDialog.ERROR_TYPE);
                    return;
                }
                errorMessage = Validation.validateVariablesZero(keyIndicator, keyIndicator.getUserVariablesValues().get(0).getVariableValue());
                if (!errorMessage.isEmpty()) {
                    MainApplication.Toast(errorMessage, SweetAlertDialog.ERROR_TYPE);
                    return;
                }
                errorMessage = Validation.validateVariablesZero(keyIndicator, keyIndicator.getUserVariablesValues().get(1).getVariableValue());
                if (!errorMessage.isEmpty()) {
                    MainApplication.Toast(errorMessage, SweetAlertDialog.ERROR_TYPE);
                    return;
                }
                break;
            // Stage 3 checks criteria 0 to 7 by their first indicator. Criterion 4 gets only the
            // zero check on its first variable, criterion 7 only validateVariablesFive, and
            // criterion 8, the computed average, is not checked.
            case 3:
                keyIndicator = ((Criteria) criteriasListAdapter.getItem(0)).getKeyIndicators().get(0);
                errorMessage = Validation.validateVariablesOne(keyIndicator, keyIndicator.getUserVariablesValues().get(0).getVariableValue(), keyIndicator.getUserVariablesValues().get(1).getVariableValue());
                if (!errorMessage.isEmpty()) {
                    MainApplication.Toast(errorMessage, SweetAlertDialog.ERROR_TYPE);
                    return;
                }
                errorMessage = Validation.validateVariablesZero(keyIndicator, keyIndicator.getUserVariablesValues().get(0).getVariableValue());
                if (!errorMessage.isEmpty()) {
                    MainApplication.Toast(errorMessage, SweetAlertDialog.ERROR_TYPE);
                    return;
                }
                errorMessage = Validation.validateVariablesZero(keyIndicator, keyIndicator.getUserVariablesValues().get(1).getVariableValue());
                if (!errorMessage.isEmpty()) {
                    MainApplication.Toast(errorMessage, SweetAlertDialog.ERROR_TYPE);
                    return;
                }

                keyIndicator = ((Criteria) criteriasListAdapter.getItem(1)).getKeyIndicators().get(0);
                errorMessage = Validation.validateVariablesOne(keyIndicator, keyIndicator.getUserVariablesValues().get(0).getVariableValue(), keyIndicator.getUserVariablesValues().get(1).getVariableValue());
                if (!errorMessage.isEmpty()) {
                    MainApplication.Toast(errorMessage, SweetAlertDialog.ERROR_TYPE);
                    return;
                }
                errorMessage = Validation.validateVariablesZero(keyIndicator, keyIndicator.getUserVariablesValues().get(0).getVariableValue());
                if (!errorMessage.isEmpty()) {
                    MainApplication.Toast(errorMessage, SweetAlertDialog.ERROR_TYPE);
                    return;
                }
                errorMessage = Validation.validateVariablesZero(keyIndicator, keyIndicator.getUserVariablesValues().get(1).getVariableValue());
                if (!errorMessage.isEmpty()) {
                    MainApplication.Toast(errorMessage, SweetAlertDialog.ERROR_TYPE);
                    return;
                }

                keyIndicator = ((Criteria) criteriasListAdapter.getItem(2)).getKeyIndicators().get(0);
                errorMessage = Validation.validateVariablesFour(keyIndicator, keyIndicator.getUserVariablesValues().get(0).getVariableValue(), keyIndicator.getUserVariablesValues().get(1).getVariableValue());
                if (!errorMessage.isEmpty()) {
                    MainApplication.Toast(errorMessage, SweetAlertDialog.ERROR_TYPE);
                    return;
                }
                errorMessage = Validation.validateVariablesZero(keyIndicator, keyIndicator.getUserVariablesValues().get(0).getVariableValue());
                if (!errorMessage.isEmpty()) {
                    MainApplication.Toast(errorMessage, SweetAlertDialog.ERROR_TYPE);
                    return;
                }
                errorMessage = Validation.validateVariablesZero(keyIndicator, keyIndicator.getUserVariablesValues().get(1).getVariableValue());
                if (!errorMessage.isEmpty()) {
                    MainApplication.Toast(errorMessage, SweetAlertDialog.ERROR_TYPE);
                    return;
                }

                keyIndicator = ((Criteria) criteriasListAdapter.getItem(3)).getKeyIndicators().get(0);
                errorMessage = Validation.validateVariablesOne(keyIndicator, keyIndicator.getUserVariablesValues().get(0).getVariableValue(), keyIndicator.getUserVariablesValues().get(1).getVariableValue());
                if (!errorMessage.isEmpty()) {
                    MainApplication.Toast(errorMessage, SweetAlertDialog.ERROR_TYPE);
                    return;
                }
                errorMessage = Validation.validateVariablesZero(keyIndicator, keyIndicator.getUserVariablesValues().get(0).getVariableValue());
                if (!errorMessage.isEmpty()) {
                    MainApplication.Toast(errorMessage, SweetAlertDialog.ERROR_TYPE);
                    return;
                }
                errorMessage = Validation.validateVariablesZero(keyIndicator, keyIndicator.getUserVariablesValues().get(1).getVariableValue());
                if (!errorMessage.isEmpty()) {
                    MainApplication.Toast(errorMessage, SweetAlertDialog.ERROR_TYPE);
                    return;
                }

                keyIndicator = ((Criteria) criteriasListAdapter.getItem(4)).getKeyIndicators().get(0);
                errorMessage = Validation.validateVariablesZero(keyIndicator, keyIndicator.getUserVariablesValues().get(0).getVariableValue());
                if (!errorMessage.isEmpty()) {
                    MainApplication.Toast(errorMessage, SweetAlertDialog.ERROR_TYPE);
                    return;
                }

                keyIndicator = ((Criteria) criteriasListAdapter.getItem(5)).getKeyIndicators().get(0);
                errorMessage = Validation.validateVariablesFour(keyIndicator, keyIndicator.getUserVariablesValues().get(0).getVariableValue(), keyIndicator.getUserVariablesValues().get(1).getVariableValue());
                if (!errorMessage.isEmpty()) {
                    MainApplication.Toast(errorMessage, SweetAlertDialog.ERROR_TYPE);
                    return;
                }
                errorMessage = Validation.validateVariablesZero(keyIndicator, keyIndicator.getUserVariablesValues().get(0).getVariableValue());
                if (!errorMessage.isEmpty()) {
                    MainApplication.Toast(errorMessage, SweetAlertDialog.ERROR_TYPE);
                    return;
                }
                errorMessage = Validation.validateVariablesZero(keyIndicator, keyIndicator.getUserVariablesValues().get(1).getVariableValue());
                if (!errorMessage.isEmpty()) {
                    MainApplication.Toast(errorMessage, SweetAlertDialog.ERROR_TYPE);
                    return;
                }

                keyIndicator = ((Criteria) criteriasListAdapter.getItem(6)).getKeyIndicators().get(0);
                errorMessage = Validation.validateVariablesFour(keyIndicator, keyIndicator.getUserVariablesValues().get(0).getVariableValue(), keyIndicator.getUserVariablesValues().get(1).getVariableValue());
                if (!errorMessage.isEmpty()) {
                    MainApplication.Toast(errorMessage, SweetAlertDialog.ERROR_TYPE);
                    return;
                }
                errorMessage = Validation.validateVariablesZero(keyIndicator, keyIndicator.getUserVariablesValues().get(0).getVariableValue());
                if (!errorMessage.isEmpty()) {
                    MainApplication.Toast(errorMessage, SweetAlertDialog.ERROR_TYPE);
                    return;
                }
                errorMessage = Validation.validateVariablesZero(keyIndicator, keyIndicator.getUserVariablesValues().get(1).getVariableValue());
                if (!errorMessage.isEmpty()) {
                    MainApplication.Toast(errorMessage, SweetAlertDialog.ERROR_TYPE);
                    return;
                }

                keyIndicator = ((Criteria) criteriasListAdapter.getItem(7)).getKeyIndicators().get(0);
                errorMessage = Validation.validateVariablesFive(keyIndicator, keyIndicator.getUserVariablesValues().get(0).getVariableValue());
                if (!errorMessage.isEmpty()) {
                    MainApplication.Toast(errorMessage, SweetAlertDialog.ERROR_TYPE);
                    return;
                }

                break;
            // Stage 4 checks criteria 0, 1, 2 and 4 only; the others, including the two that take
            // stage 3 values, are sent unchecked.
            case 4:
                keyIndicator = ((Criteria) criteriasListAdapter.getItem(0)).getKeyIndicators().get(0);
                errorMessage = Validation.validateVariablesOne(keyIndicator, keyIndicator.getUserVariablesValues().get(0).getVariableValue(), keyIndicator.getUserVariablesValues().get(1).getVariableValue());
                if (!errorMessage.isEmpty()) {
                    MainApplication.Toast(errorMessage, SweetAlertDialog.ERROR_TYPE);
                    return;
                }
                errorMessage = Validation.validateVariablesZero(keyIndicator, keyIndicator.getUserVariablesValues().get(0).getVariableValue());
                if (!errorMessage.isEmpty()) {
                    MainApplication.Toast(errorMessage, SweetAlertDialog.ERROR_TYPE);
                    return;
                }
                errorMessage = Validation.validateVariablesZero(keyIndicator, keyIndicator.getUserVariablesValues().get(1).getVariableValue());
                if (!errorMessage.isEmpty()) {
                    MainApplication.Toast(errorMessage, SweetAlertDialog.ERROR_TYPE);
                    return;
                }

                keyIndicator = ((Criteria) criteriasListAdapter.getItem(1)).getKeyIndicators().get(0);
                errorMessage = Validation.validateVariablesOne(keyIndicator, keyIndicator.getUserVariablesValues().get(0).getVariableValue(), keyIndicator.getUserVariablesValues().get(1).getVariableValue());
                if (!errorMessage.isEmpty()) {
                    MainApplication.Toast(errorMessage, SweetAlertDialog.ERROR_TYPE);
                    return;
                }
                errorMessage = Validation.validateVariablesZero(keyIndicator, keyIndicator.getUserVariablesValues().get(0).getVariableValue());
                if (!errorMessage.isEmpty()) {
                    MainApplication.Toast(errorMessage, SweetAlertDialog.ERROR_TYPE);
                    return;
                }
                errorMessage = Validation.validateVariablesZero(keyIndicator, keyIndicator.getUserVariablesValues().get(1).getVariableValue());
                if (!errorMessage.isEmpty()) {
                    MainApplication.Toast(errorMessage, SweetAlertDialog.ERROR_TYPE);
                    return;
                }

                keyIndicator = ((Criteria) criteriasListAdapter.getItem(2)).getKeyIndicators().get(0);
                errorMessage = Validation.validateVariablesOne(keyIndicator, keyIndicator.getUserVariablesValues().get(0).getVariableValue(), keyIndicator.getUserVariablesValues().get(1).getVariableValue());
                if (!errorMessage.isEmpty()) {
                    MainApplication.Toast(errorMessage, SweetAlertDialog.ERROR_TYPE);
                    return;
                }
                errorMessage = Validation.validateVariablesZero(keyIndicator, keyIndicator.getUserVariablesValues().get(0).getVariableValue());
                if (!errorMessage.isEmpty()) {
                    MainApplication.Toast(errorMessage, SweetAlertDialog.ERROR_TYPE);
                    return;
                }
                errorMessage = Validation.validateVariablesZero(keyIndicator, keyIndicator.getUserVariablesValues().get(1).getVariableValue());
                if (!errorMessage.isEmpty()) {
                    MainApplication.Toast(errorMessage, SweetAlertDialog.ERROR_TYPE);
                    return;
                }

                keyIndicator = ((Criteria) criteriasListAdapter.getItem(4)).getKeyIndicators().get(0);
                errorMessage = Validation.validateVariablesOne(keyIndicator, keyIndicator.getUserVariablesValues().get(0).getVariableValue(), keyIndicator.getUserVariablesValues().get(1).getVariableValue());
                if (!errorMessage.isEmpty()) {
                    MainApplication.Toast(errorMessage, SweetAlertDialog.ERROR_TYPE);
                    return;
                }
                errorMessage = Validation.validateVariablesZero(keyIndicator, keyIndicator.getUserVariablesValues().get(0).getVariableValue());
                if (!errorMessage.isEmpty()) {
                    MainApplication.Toast(errorMessage, SweetAlertDialog.ERROR_TYPE);
                    return;
                }
                errorMessage = Validation.validateVariablesZero(keyIndicator, keyIndicator.getUserVariablesValues().get(1).getVariableValue());
                if (!errorMessage.isEmpty()) {
                    MainApplication.Toast(errorMessage, SweetAlertDialog.ERROR_TYPE);
                    return;
                }

                break;


            // The summary stage has no checks, but SendData still iterates criteriasListAdapter,
            // which is created only for stages 1 to 4.
            case 5:
                break;
        }
        SendData();
    }

    /**
     * Builds one JSON object per key indicator across all loaded criteria, in adapter order, and
     * wraps them in evaluationsListData. Every entry repeats the program, evaluation and stage ids
     * along with the isSave flag. On JSONException the trace is printed and the request still goes
     * out with whatever jsonParams holds at that point.
     */
    public void SendData() {
        JSONObject jsonParams = new JSONObject();

        try {
            JSONArray jsonParams2 = new JSONArray();
            for (Criteria criteria : (List<Criteria>) criteriasListAdapter.getItem()) {

                for (KeyIndicators keyIndicators : criteria.getKeyIndicators()) {
                    JSONObject jsonParams3 = new JSONObject();


                    jsonParams3.put("programeId", program != null ? program.getId() : 0);
                    jsonParams3.put("evaluationId", evaluatio != null ? evaluatio.getId() : 0);
                    jsonParams3.put("criteriaId", criteria.getId());
                    jsonParams3.put("keyId", keyIndicators.getId());
                    jsonParams3.put("stageId", currentStage != null ? currentStage.getId() : 0);
                    jsonParams3.put("send_OR_save", isSave);
                    jsonParams3.put("variablesType", keyIndicators.getVariablesType() == 1 ? "bool" : "int");

                    // A type-1 indicator sends only slot 0, with variablesNumber 1. Any other type
                    // sends slot 0, plus slot 1 when variablesNumber is 2, and reports the real
                    // array length; for example, ["4.0","10.0"] goes out with variablesNumber 2.
                    if (keyIndicators.getVariablesType() == 1) {
                        JSONArray valuesArray = new JSONArray();
                        valuesArray.put(keyIndicators.getUserVariablesValues().get(0).getVariableValue());
                        jsonParams3.put("variableValues", valuesArray);
                        jsonParams3.put("variablesNumber", 1);
                    } else {
                        JSONArray valuesArray = new JSONArray();
                        valuesArray.put(keyIndicators.getUserVariablesValues().get(0).getVariableValue());
                        if (keyIndicators.getVariablesNumber() == 2)
                            valuesArray.put(keyIndicators.getUserVariablesValues().get(1).getVariableValue());
                        jsonParams3.put("variableValues", valuesArray);
                        jsonParams3.put("variablesNumber", valuesArray.length());
                    }

                    jsonParams2.put(jsonParams3);
                }
            }
            jsonParams.put("evaluationsListData", jsonParams2);


        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonParams.toString());

        SendActionToServer(body);
    }


    /**
     * Shows a non-cancelable progress dialog and posts the body to EditVariablesValue. The dialog
     * is dismissed in both callbacks.
     */
    private void SendActionToServer(RequestBody body) {
        pDialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.PROGRESS_TYPE);
        pDialog.getProgressHelper().setBarColor(getResources().getColor(R.color.colorAccent));
        pDialog.setTitleText("");
        pDialog.setCancelable(false);
        pDialog.show();
        BaseController baseController = RetrofitHelper.getRetrofit().create(BaseController.class);
        Callback<BaseModel> callback = new Callback<BaseModel>() {
            @Override
            public void onResponse(Call<BaseModel> call, Response<BaseModel> response) {
                pDialog.dismiss();
                try {

                    // A failed response's error body is parsed as JSON, and only its
                    // error_description is shown; without that field nothing is shown. A
                    // successful status with a null body leaves errorBody null, and the resulting
                    // exception goes to the catch, which shows the generic error.
                    if (!response.isSuccessful() || null == response.body()) {
                        pDialog.dismiss();
                        String error = response.errorBody().string();
                        JSONObject jsonObject = new JSONObject(error);
                        if (jsonObject.has("error_description")) {
                            MainApplication.Toast(jsonObject.getString("error_description"));
                            return;
                        }
                        return;
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    MainApplication.ErrorToast();
                    return;
                }

                // After a successful send, isSendBefore locks both buttons, and the data reloads
                // when the success message's Runnable runs so the new status updates the buttons.
                // After a save, the data reloads only when forceUpdate is set.
                if (null != response.body() && response.body().isSuccess()) {
                    if (isSave) {
                        isSendBefore = true;
                        MainApplication.Toast("تم إرسال تقييم المرحلة بنجاح، وسيتم تنبيهك في حالة اعتماد أو رفض تقييمك من قبل مدير التطبيق", SweetAlertDialog.SUCCESS_TYPE, new Runnable() {
                            @Override
                            public void run() {
                                loadData();
                            }
                        });
                    } else {
                        MainApplication.Toast("تم الحفظ بنجاح", SweetAlertDialog.SUCCESS_TYPE, new Runnable() {
                            @Override
                            public void run() {
                                if (forceUpdate)
                                    loadData();
                            }
                        });
                    }
                } else if (null != response.body() && !TextUtils.isEmpty(response.body().getMessage())) {
                    MainApplication.Toast(response.body().getMessage());
                } else {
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
        baseController.EditVariablesValue(body).enqueue(callback);
    }


    /**
     * Posts the new status id and reason for the current stage, program and evaluation; an
     * approval sends an empty reason. The response is handled like SendActionToServer, except that
     * both outcomes reload the data so the buttons follow the new status.
     */
    private void acceptOrDecline(int id, String reason) {
        pDialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.PROGRESS_TYPE);
        pDialog.getProgressHelper().setBarColor(getResources().getColor(R.color.colorAccent));
        pDialog.setTitleText("");
        pDialog.setCancelable(false);
        pDialog.show();
        BaseController baseController = RetrofitHelper.getRetrofit().create(BaseController.class);
        Callback<BaseModel> callback = new Callback<BaseModel>() {
            @Override
            public void onResponse(Call<BaseModel> call, Response<BaseModel> response) {
                pDialog.dismiss();
                try {

                    if (!response.isSuccessful() || null == response.body()) {
                        pDialog.dismiss();
                        String error = response.errorBody().string();
                        JSONObject jsonObject = new JSONObject(error);
                        if (jsonObject.has("error_description")) {
                            MainApplication.Toast(jsonObject.getString("error_description"));
                            return;
                        }
                        return;
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    MainApplication.ErrorToast();
                    return;
                }
                if (null != response.body() && response.body().isSuccess()) {
                    if (isApprove) {
                        MainApplication.Toast("تم اعتماد المرحلة، وسيتم تنبيه مدير البرنامج برسالة بريدية", SweetAlertDialog.SUCCESS_TYPE, new Runnable() {
                            @Override
                            public void run() {
                                loadData();
                            }
                        });
                    } else {
                        MainApplication.Toast("تم رفض المرحلة، وسيتم تنبيه مدير البرنامج برسالة بريدية", SweetAlertDialog.SUCCESS_TYPE, new Runnable() {
                            @Override
                            public void run() {
                                loadData();
                            }
                        });
                    }
                } else if (null != response.body() && !TextUtils.isEmpty(response.body().getMessage())) {
                    MainApplication.Toast(response.body().getMessage());
                } else {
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
        baseController.AcceptOrDecline(currentStage.getId(), program != null ? program.getId() : 0, evaluatio != null ? evaluatio.getId() : 0, id, reason).enqueue(callback);
    }


    @Click(R.id.btn_reject)
    protected void btn_reject() {
        // Builds the reason field in code, with black text on a light grey background, a minimum
        // of three lines, and text aligned to the top right.
        final EditText edittext = new EditText(getContext());
        edittext.setTextColor(Color.parseColor("#000000"));
        edittext.setTextSize(12);
        edittext.setMinLines(3);
        edittext.setGravity(Gravity.TOP | Gravity.RIGHT);

        // Padding of 7 density-independent units on every side, converted to pixels by
        // Utils.getDp.
        int dp = Utils.getDp(getContext(), 7);
        edittext.setPadding(dp, dp, dp, dp);
        edittext.setBackgroundColor(Color.parseColor("#e8e8e8"));
        SweetAlertDialog btnDialog1 = new SweetAlertDialog(getContext(), SweetAlertDialog.NORMAL_TYPE).setTitleText("رفض تقييم المرحلة").setConfirmText("إرسال").setCancelText("إلغاء").setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                sweetAlertDialog.dismiss();
            }
        }).setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sDialog) {
                // An empty reason sets an error on the field and leaves the dialog open. Otherwise
                // isApprove is cleared before the request, so the callback shows the rejection
                // message.
                String err = edittext.getText().toString();
                if (TextUtils.isEmpty(err)) {
                    edittext.setError("يرجى إضافة سبب الرفض");
                } else {
                    isApprove = false;
                    acceptOrDecline(Constants.Status.REJECTED.getValue(), err);
                    sDialog.dismiss();
                }
            }
        });
        // The dialog builds its views when it is first shown, so the lookup below must come after
        // show().
        btnDialog1.show();
        // Insert the reason field right after the dialog's content text
        LinearLayout linearla = btnDialog1.findViewById(R.id.loading);
        // If content_text is not a child of the layout, indexOfChild returns -1 and j becomes 0,
        // which puts the field at the top.
        int j = linearla.indexOfChild(linearla.findViewById(R.id.content_text)) + 1;
        linearla.addView(edittext, j);
    }

    /**
     * Approves at once, with no confirmation and an empty reason.
     */
    @Click(R.id.btn_approval)
    protected void btn_approval() {
        isApprove = true;
        acceptOrDecline(Constants.Status.APPROVED.getValue(), "");
    }

    /**
     * Moves the pager back one page without animation; on the first page the pager keeps the index
     * in range.
     */
    @Click(R.id.prive_icon)
    protected void prive_icon() {
        if (null != evaluationsPostActivity) {
            evaluationsPostActivity.viewPager.setCurrentItem(evaluationsPostActivity.viewPager.getCurrentItem() - 1, false);
        }

    }

    /**
     * Returns silently when nothing is loaded. A program manager cannot move past a stage whose
     * status is NEW, REJECTED or PENDING and gets a warning instead; every other user, and any
     * user on an approved stage, moves forward one page.
     */
    @Click(R.id.next_icon)
    protected void next_icon() {
        if (null == evaluationsPostActivity) {
            return;
        }
        if (criteriasListAdapter.getItem().isEmpty()) return;
        int st = ((Criteria) criteriasListAdapter.getItem().get(0)).getStatus();
        if (User.IS_PROGRAM_MANAGER() && (st == Constants.Status.NEW.getValue() || st == Constants.Status.REJECTED.getValue() || st == Constants.Status.PENDING.getValue())) {
            MainApplication.Toast("لا يمكن الانتقال للمرحلة التالية , لم يتم اعتماد المرحلة الحالية", SweetAlertDialog.WARNING_TYPE);

        } else {
            evaluationsPostActivity.viewPager.setCurrentItem(evaluationsPostActivity.viewPager.getCurrentItem() + 1, false);

        }
    }

    /**
     * Invoked through ValueChangedListener when a value changes. Re-running updateUI copies the
     * edited source values into their linked, read-only indicators and redraws the list.
     */
    @Override
    public void valueChanged(boolean isCheked) {
        updateUI(isCheked);
    }
}
