/*
 * Renders one key-indicator row and writes the user's edits back into the bound KeyIndicators
 * model. bindViews chooses between a switch (variables type 1) and one or two numeric fields, and
 * fills them from the model's user variable values. Index 0 feeds the first input and index 1 the
 * second. Every edit path (switch, text watchers, plus/minus icons) stores the new value at that
 * index, then finds the StageKeyIndicatoresFragment at the host EvaluationsPostActivity's current
 * pager position and notifies it. The view fields stay null until KeyIndicatoresListRow_ fills
 * them after inflation, so binding and clicks must come after that.
 */
package com.norvaro.performanceIndicators.modules.EvaluationPost;

import android.content.Context;
import android.support.v7.widget.SwitchCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.norvaro.performanceIndicators.R;
import com.norvaro.performanceIndicators.Utils.Utils;
import com.norvaro.performanceIndicators.app.Constants;
import com.norvaro.performanceIndicators.app.MainApplication;
import com.norvaro.performanceIndicators.model.KeyIndicators;
import com.norvaro.performanceIndicators.model.UserVarValue;
import com.norvaro.performanceIndicators.modules.base.ValueChangedListener;
import com.norvaro.performanceIndicators.recyclerview.ViewBinder;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EView;
import org.androidannotations.annotations.ViewById;

/**
 * Base row class that declares the views by id and the handlers; KeyIndicatoresListRow_ extends it
 * to look the views up and attach the click listeners declared here.
 */
@EView
public class KeyIndicatoresListRow extends LinearLayout implements ViewBinder<Object>, View.OnClickListener {

    /**
     * Kept so handlers can cast it to EvaluationsPostActivity to reach the view pager and
     * fragments. Any other context type makes those casts throw. In the plus/minus handlers and
     * text watchers the throw is caught and logged; in the switch listener and btn_sum_average it
     * is not.
     */
    Context context;

    /**
     * These view fields are assigned by onViewChanged in KeyIndicatoresListRow_ and stay null
     * before it runs.
     */
    @ViewById(R.id.name)
    protected TextView name;
    @ViewById(R.id.result_status)
    protected SwitchCompat result_status;
    @ViewById(R.id.result_status_text)
    protected TextView result_status_text;

    @ViewById(R.id.type_input_layout)
    protected LinearLayout type_input_layout;

    /**
     * Exposes the second numeric field so callers outside the row can read or replace it.
     */
    public EditText getVal2() {
        return val2;
    }

    public void setVal2(EditText val2) {
        this.val2 = val2;
    }

    public EditText getVal1() {
        return val1;
    }

    public void setVal1(EditText val1) {
        this.val1 = val1;
    }

    @ViewById(R.id.val2)
    protected EditText val2;
    @ViewById(R.id.val1)
    protected EditText val1;

    @ViewById(R.id.final_result)
    protected View final_result;
    @ViewById(R.id.result_val)
    protected TextView result_val;
    @ViewById(R.id.precentage_view_var1)
    protected TextView precentage_view_var1;
    @ViewById(R.id.precentage_view_var2)
    protected TextView precentage_view_var2;

    @ViewById(R.id.type2_input_layout)
    protected LinearLayout type2_input_layout;
    @ViewById(R.id.val2_minus)
    protected ImageView val2_minus;
    @ViewById(R.id.val2_plus)
    protected ImageView val2_plus;
    @ViewById(R.id.val1_plus)
    protected ImageView val1_plus;

    @ViewById(R.id.btn_sum_average)
    protected Button btn_sum_average;

    @ViewById(R.id.val1_minus)
    protected ImageView val1_minus;

    @ViewById(R.id.overView)
    protected LinearLayout overView;


    /**
     * Model of the currently bound item, replaced on each bindViews and read by every listener and
     * click handler. It is null until the first bind; only btn_targetValue checks for that.
     */
    KeyIndicators keyIndicators;
    /**
     * Reassigned to the current fragment on every edit just before valueChanged(true) is called,
     * so it holds no state between edits.
     */
    ValueChangedListener valueChangedListener;
    /**
     * The watchers that the last bindViews added, removed again at the start of the next one.
     */
    TextWatcher val1Watcher, val2Watcher;


    /**
     * Both constructors register the row as its own click listener. Because onClick is empty, taps
     * on the row body are taken and nothing happens.
     */
    public KeyIndicatoresListRow(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        Init();
    }

    public KeyIndicatoresListRow(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        Init();
    }

    public ImageView getVal2_plus() {
        return val2_plus;
    }

    public void setVal2_plus(ImageView val2_plus) {
        this.val2_plus = val2_plus;
    }

    public ImageView getVal1_plus() {
        return val1_plus;
    }

    public void setVal1_plus(ImageView val1_plus) {
        this.val1_plus = val1_plus;
    }

    private void Init() {
        setOnClickListener(this);
    }

    /**
     * The object must be a KeyIndicators or the cast throws ClassCastException. A null item
     * returns at once and leaves the previous bind's content on screen.
     */
    @Override
    public void bindViews(Object object, int position) {
        keyIndicators = (KeyIndicators) object;

        if (keyIndicators == null) return;
        // A recycled row drops the previous bind's listeners first, so the values set below
        // neither fire them nor reach the previous item.
        result_status.setOnCheckedChangeListener(null);
        val1.removeTextChangedListener(val1Watcher);
        val2.removeTextChangedListener(val2Watcher);
        // The total value is parsed without a try, so it must be numeric whenever showresult is
        // set. It is shown times 100: "0.75" gives " % 75.0" for an average indicator and "75.0"
        // otherwise.
        if (keyIndicators.isShowresult()) {
            final_result.setVisibility(VISIBLE);

            if (keyIndicators.isPrecentage() && keyIndicators.isVar1ReadOnly()) {
                result_val.setText("" + Double.parseDouble(keyIndicators.getTotalValue()));
            }

            if (keyIndicators.isAverage())
                result_val.setText(" % " + (Double.parseDouble(keyIndicators.getTotalValue()) * 100));
            else
                result_val.setText("" + (Double.parseDouble(keyIndicators.getTotalValue()) * 100));
        } else {
            final_result.setVisibility(GONE);
        }

        // The overview block shows only when the criteria status is pending or approved. Otherwise
        // the sum/average button appears only for indicator ids 46 and 61.
        if (keyIndicators.getCriteria() != null && (keyIndicators.getCriteria().getStatus() == Constants.Status.PENDING.getValue() || keyIndicators.getCriteria().getStatus() == Constants.Status.APPROVED.getValue())) {
            overView.setVisibility(View.VISIBLE);
        } else {
            overView.setVisibility(View.GONE);

            if ((keyIndicators.getId() == 46 || keyIndicators.getId() == 61))
                btn_sum_average.setVisibility(View.VISIBLE);
            else
                btn_sum_average.setVisibility(View.GONE);


        }
        // Read-only variables get a disabled field plus a filled background and white text. The
        // plus/minus handlers check the same flags and show a toast instead of editing.
        val1.setEnabled(!keyIndicators.isVar1ReadOnly());
        val2.setEnabled(!keyIndicators.isVar2ReadOnly());

        if (keyIndicators.isVar1ReadOnly()) {
            val1.setBackground(getResources().getDrawable(R.drawable.login_btn_bg));
            val1.setTextColor(getResources().getColor(R.color.white));
        } else {
            val1.setBackgroundColor(getResources().getColor(R.color.gray_light));
            val1.setTextColor(getResources().getColor(R.color.text_color));
        }
        if (keyIndicators.isVar2ReadOnly()) {
            val2.setBackground(getResources().getDrawable(R.drawable.login_btn_bg));
            val2.setTextColor(getResources().getColor(R.color.white));
        } else {
            val2.setBackgroundColor(getResources().getColor(R.color.gray_light));
            val2.setTextColor(getResources().getColor(R.color.text_color));
        }

        // Both percentage labels follow the same flag, even when only one input row is visible.
        if (keyIndicators.isPrecentage()) {
            precentage_view_var1.setVisibility(VISIBLE);
            precentage_view_var2.setVisibility(VISIBLE);
        } else {
            precentage_view_var1.setVisibility(GONE);
            precentage_view_var2.setVisibility(GONE);
        }

        // Only the first two values are read; index 0 feeds the switch or val1 and index 1 feeds
        // val2. Any later entries are ignored.
        if (keyIndicators.getUserVariablesValues() != null) {
            for (int i = 0; i < keyIndicators.getUserVariablesValues().size(); i++) {
                if (i == 0) {
                    if (keyIndicators.getVariablesType() == 1) {

                        // Boolean.valueOf is true only for "true" in any letter case, so any other
                        // stored text leaves the switch off. The label text then comes from one of
                        // two pairs, chosen by isBool_valWithLabel.
                        result_status.setChecked(Boolean.valueOf(keyIndicators.getUserVariablesValues().get(i).getVariableValue()));
                        if (keyIndicators.isBool_valWithLabel()) {
                            result_status_text.setVisibility(VISIBLE);
                            if ("true".equalsIgnoreCase(keyIndicators.getUserVariablesValues().get(i).getVariableValue())) {
                                result_status_text.setText("واحدة" + " أو أكثر");
                            } else {
                                result_status_text.setText("صفر");
                            }

                        } else {
                            result_status_text.setVisibility(VISIBLE);
                            if ("true".equalsIgnoreCase(keyIndicators.getUserVariablesValues().get(i).getVariableValue())) {
                                result_status_text.setText("نعم");
                            } else {
                                result_status_text.setText("لا");
                            }
                        }
                    } else {
                        // A value that is not a whole number falls back to 0. For example, a
                        // stored "3.5" shows as 0 when the indicator is not an average.
                        Integer val = 0;
                        try {
                            val = Integer.parseInt(keyIndicators.getUserVariablesValues().get(i).getVariableValue());
                        } catch (Exception ignored) {
                        }


                        // Average values are stored as fractions and shown as percentages: "0.4"
                        // parses to 0.4 and is shown as doublefmt(40.0).
                        if (keyIndicators.isAverage())//in case of average
                        {
                            Double d = 0.0;
                            try {
                                d = Double.parseDouble(keyIndicators.getUserVariablesValues().get(i).getVariableValue());
                            } catch (Exception ignored) {
                            }

                            val1.setText("" + Utils.doublefmt(d * 100));
                        } else
                            val1.setText("" + Utils.doublefmt(val));

                    }
                }

                // Same parsing as the first value. In the non-average case, though, the integer is
                // written directly without Utils.doublefmt.
                if (i == 1) {
                    Integer val = 0;
                    try {
                        val = Integer.parseInt(keyIndicators.getUserVariablesValues().get(i).getVariableValue());
                    } catch (Exception ignored) {
                    }

                    if (keyIndicators.isAverage())//in case of average
                    {
                        Double d = 0.0;
                        try {
                            d = Double.parseDouble(keyIndicators.getUserVariablesValues().get(i).getVariableValue());
                        } catch (Exception ignored) {
                        }

                        val2.setText("" + Utils.doublefmt(d * 100));
                    } else
                        val2.setText("" + val);
                }
            }
        }

        // Line breaks are stripped so the title shows on one line. A null title would throw here.
        String keyName = keyIndicators.getKetTitle().replace("\r\n", "");

        // The second input row is shown only for indicators with exactly two variables.
        if (keyIndicators.getVariablesNumber() == 2) {
            type2_input_layout.setVisibility(VISIBLE);
        } else {
            type2_input_layout.setVisibility(GONE);

        }


        name.setText(keyName);
        if (keyIndicators.getVariablesType() == 1) {
            result_status.setVisibility(VISIBLE);
            type_input_layout.setVisibility(GONE);

        } else {

            result_status.setVisibility(GONE);
            type_input_layout.setVisibility(VISIBLE);

        }

        // Writes "true" or "false" into value 0. It then refreshes the whole adapter of the
        // fragment found at the current pager index, which assumes the fragment list order matches
        // the pager positions.
        result_status.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                keyIndicators.getUserVariablesValues().get(0).setVariableValue(isChecked + "");
                int position = ((EvaluationsPostActivity) context).getViewPager().getCurrentItem();
                StageKeyIndicatoresFragment stageKeyIndicatoresFragment = (StageKeyIndicatoresFragment) ((EvaluationsPostActivity) context).getSupportFragmentManager().getFragments().get(position);
                stageKeyIndicatoresFragment.getCriteriasListAdapter().notifyDataSetChanged();
            }
        });

        // Non-empty text is stored as its integer value, and empty text as "0.0". Text that is not
        // a whole number (for example "2.5" or a number past int range) lands in the catch, stores
        // "0.0" and skips the fragment notification.
        val1.addTextChangedListener(val1Watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                try {
                    if (!TextUtils.isEmpty(val1.getText().toString())) {
                        Integer i = Integer.parseInt(val1.getText().toString());
                        keyIndicators.getUserVariablesValues().get(0).setVariableValue(i + "");

                    } else
                        keyIndicators.getUserVariablesValues().get(0).setVariableValue("0.0");


                    int position = ((EvaluationsPostActivity) context).getViewPager().getCurrentItem();
                    StageKeyIndicatoresFragment stageKeyIndicatoresFragment = (StageKeyIndicatoresFragment) ((EvaluationsPostActivity) context).getSupportFragmentManager().getFragments().get(position);
                    valueChangedListener = stageKeyIndicatoresFragment;
                    valueChangedListener.valueChanged(true);
                } catch (Exception ex) {
                    keyIndicators.getUserVariablesValues().get(0).setVariableValue("0.0");

                    Log.d("ex", ex.getMessage());
                }
            }
        });

        // Mirrors the val1 watcher but writes to value index 1, so the model must hold at least
        // two values or every edit falls into the catch.
        val2.addTextChangedListener(val2Watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                try {
                    if (!TextUtils.isEmpty(val2.getText().toString())) {
                        Integer i = Integer.parseInt(val2.getText().toString());
                        keyIndicators.getUserVariablesValues().get(1).setVariableValue(i + "");
                    } else
                        keyIndicators.getUserVariablesValues().get(1).setVariableValue("0.0");


                    int position = ((EvaluationsPostActivity) context).getViewPager().getCurrentItem();
                    StageKeyIndicatoresFragment stageKeyIndicatoresFragment = (StageKeyIndicatoresFragment) ((EvaluationsPostActivity) context).getSupportFragmentManager().getFragments().get(position);
                    valueChangedListener = stageKeyIndicatoresFragment;
                    valueChangedListener.valueChanged(true);
                } catch (Exception ex) {
                    keyIndicators.getUserVariablesValues().get(1).setVariableValue("0.0");

                    Log.d("ex", ex.getMessage());
                }
            }
        });
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Raises the second value by one, treating empty text as 0: "4" becomes "5". Only the model is
     * changed, not the EditText; the fragment's valueChanged(true) is what follows up. A read-only
     * variable shows its validation message instead.
     */
    @Click(R.id.val2_plus)
    protected void val2_plus() {
        try {
            if (keyIndicators.isVar2ReadOnly()) {
                MainApplication.Toast(keyIndicators.getValidationMsgVar2(), SweetAlertDialog.WARNING_TYPE);
                return;
            }
            Integer i = 0;
            if (!TextUtils.isEmpty(val2.getText().toString())) {
                i = Integer.parseInt(val2.getText().toString());
            }

            i++;

            keyIndicators.getUserVariablesValues().get(1).setVariableValue(i + "");

            int position = ((EvaluationsPostActivity) context).getViewPager().getCurrentItem();
            StageKeyIndicatoresFragment stageKeyIndicatoresFragment = (StageKeyIndicatoresFragment) ((EvaluationsPostActivity) context).getSupportFragmentManager().getFragments().get(position);
            valueChangedListener = stageKeyIndicatoresFragment;
            valueChangedListener.valueChanged(true);
        } catch (Exception ex) {
            Log.d("ex", ex.getMessage());
        }
    }

    /**
     * Lowers the second value by one but never below zero: "3" becomes "2", while "0" or empty
     * stays "0". The result is stored even when unchanged, and the fragment is still notified.
     */
    @Click(R.id.val2_minus)
    protected void val2_minus() {
        try {
            if (keyIndicators.isVar2ReadOnly()) {
                MainApplication.Toast(keyIndicators.getValidationMsgVar2(), SweetAlertDialog.WARNING_TYPE);
                return;
            }
            Integer i = 0;
            if (!TextUtils.isEmpty(val2.getText().toString())) {
                i = Integer.parseInt(val2.getText().toString());
            }

            if (i > 0)
                i--;
            keyIndicators.getUserVariablesValues().get(1).setVariableValue(i + "");


            int position = ((EvaluationsPostActivity) context).getViewPager().getCurrentItem();
            StageKeyIndicatoresFragment stageKeyIndicatoresFragment = (StageKeyIndicatoresFragment) ((EvaluationsPostActivity) context).getSupportFragmentManager().getFragments().get(position);
            valueChangedListener = stageKeyIndicatoresFragment;
            valueChangedListener.valueChanged(true);
        } catch (Exception ex) {
            Log.d("ex", ex.getMessage());
        }
    }

    /**
     * Same as val2_plus, but checks var1's read-only flag and message and writes value index 0.
     */
    @Click(R.id.val1_plus)
    protected void val1_plus() {
        try {
            if (keyIndicators.isVar1ReadOnly()) {
                MainApplication.Toast(keyIndicators.getValidationMsgVar1(), SweetAlertDialog.WARNING_TYPE);
                return;
            }
            Integer i = 0;
            if (!TextUtils.isEmpty(val1.getText().toString())) {
                i = Integer.parseInt(val1.getText().toString());
            }

            i++;
            keyIndicators.getUserVariablesValues().get(0).setVariableValue(i + "");

            int position = ((EvaluationsPostActivity) context).getViewPager().getCurrentItem();
            StageKeyIndicatoresFragment stageKeyIndicatoresFragment = (StageKeyIndicatoresFragment) ((EvaluationsPostActivity) context).getSupportFragmentManager().getFragments().get(position);
            valueChangedListener = stageKeyIndicatoresFragment;
            valueChangedListener.valueChanged(true);
        } catch (Exception ex) {
            Log.d("ex", ex.getMessage());
        }
    }

    /**
     * Same floor-at-zero decrement as val2_minus, but applied to value index 0 and guarded by
     * var1's read-only flag.
     */
    @Click(R.id.val1_minus)
    protected void val1_minus() {
        try {

            if (keyIndicators.isVar1ReadOnly()) {
                MainApplication.Toast(keyIndicators.getValidationMsgVar1(), SweetAlertDialog.WARNING_TYPE);
                return;
            }

            Integer i = 0;
            if (!TextUtils.isEmpty(val1.getText().toString())) {
                i = Integer.parseInt(val1.getText().toString());
            }

            if (i > 0)
                i--;
            keyIndicators.getUserVariablesValues().get(0).setVariableValue(i + "");


            int position = ((EvaluationsPostActivity) context).getViewPager().getCurrentItem();
            StageKeyIndicatoresFragment stageKeyIndicatoresFragment = (StageKeyIndicatoresFragment) ((EvaluationsPostActivity) context).getSupportFragmentManager().getFragments().get(position);
            valueChangedListener = stageKeyIndicatoresFragment;
            valueChangedListener.valueChanged(true);
        } catch (Exception ex) {
            Log.d("ex", ex.getMessage());
        }
    }

    /**
     * Shows the indicator's target value, with line breaks removed, in an informational dialog
     * whose only button closes it. This handler checks keyIndicators for null before using it.
     */
    @Click(R.id.btn_targetValue)
    protected void btn_targetValue() {

        if (keyIndicators == null) return;

        String keyName = keyIndicators.getTargetValue().replace("\r\n", "");


        new SweetAlertDialog(getContext(), SweetAlertDialog.NORMAL_TYPE)
                .setTitleText("القيمة المستهدفة")
                .setConfirmText("إغلاق")
                .setContentText(keyName)
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        sDialog.dismissWithAnimation();
                    }
                })
                .show();
    }

    /**
     * Resolves the current page's fragment the same way as the edit handlers. It sets isSave false
     * and forceUpdate true before calling SendData, because SendData runs with whatever flags are
     * set at the time of the call.
     */
    @Click(R.id.btn_sum_average)
    protected void btn_sum_average() {
        int position = ((EvaluationsPostActivity) context).getViewPager().getCurrentItem();
        StageKeyIndicatoresFragment stageKeyIndicatoresFragment = (StageKeyIndicatoresFragment) ((EvaluationsPostActivity) context).getSupportFragmentManager().getFragments().get(position);
        stageKeyIndicatoresFragment.isSave = false;
        stageKeyIndicatoresFragment.forceUpdate = true;
        stageKeyIndicatoresFragment.SendData();
    }
}
