/*
 * Row view for one key indicator in an evaluation list, bound by a recycler adapter through
 * ViewBinder.bindViews. Binding casts the item to KeyIndicators, shows one or two value boxes,
 * colours each box by whether that variable is read-only, and fills the values and the percentage
 * result either as yes/no text (boolean type) or as numbers, scaled by 100 for averages. The
 * annotated fields stay null until the view lookup in the annotation-processed subclass runs, so
 * bindViews must only be called after inflation. Two buttons open dialogs showing the indicator's
 * target value and its calculation method, using the KeyIndicators stored by the last bind.
 */
package com.norvaro.performanceIndicators.modules.EvaluationPost;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.norvaro.performanceIndicators.R;
import com.norvaro.performanceIndicators.Utils.Utils;
import com.norvaro.performanceIndicators.model.KeyIndicators;
import com.norvaro.performanceIndicators.recyclerview.ViewBinder;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EView;
import org.androidannotations.annotations.ViewById;

@EView
public class AdminKeyIndicatoresListRow extends LinearLayout implements ViewBinder<Object>, View.OnClickListener {

    Context context;

    /**
     * Set by each bindViews call and read by the two dialog buttons; null before the first bind,
     * in which case the buttons do nothing.
     */
    KeyIndicators keyIndicators;


    @ViewById(R.id.name)
    protected TextView name;

    @ViewById(R.id.val2)
    protected TextView val2;
    @ViewById(R.id.val1)
    protected TextView val1;
    @ViewById(R.id.result_val)
    protected TextView result_val;
    @ViewById(R.id.precentage_view_var1)
    protected TextView precentage_view_var1;
    @ViewById(R.id.precentage_view_var2)
    protected TextView precentage_view_var2;

    /**
     * Both constructors register the row itself as its own click listener; the listener body is
     * empty, so row taps have no effect beyond being consumed.
     */
    public AdminKeyIndicatoresListRow(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        Init();
    }

    public AdminKeyIndicatoresListRow(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        Init();
    }

    private void Init() {
        setOnClickListener(this);
    }


    @Override
    public void bindViews(Object item, int position) {

        // A non-null item of another type throws ClassCastException here; only null is tolerated
        // by the check that follows.
        keyIndicators = (KeyIndicators) item;
        if (keyIndicators == null) return;
        // Removes CRLF pairs, so a multi-line title is shown on one line with the parts joined
        // directly.
        String title = keyIndicators.getKetTitle().replace("\r\n", "");

        // Only indicators with exactly two variables show the second box; any other count hides it
        // and frees its space with GONE.
        if (keyIndicators.getVariablesNumber() == 2) {
            val2.setVisibility(View.VISIBLE);
        } else {
            val2.setVisibility(View.GONE);
        }

        name.setText(title);

        // Both branches set background and text colour because rows are recycled: without the else
        // path a row reused for an editable indicator would keep read-only styling.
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
        // Type 1 is handled as a yes/no indicator and reads only the first stored value; every
        // other type takes the numeric path below.
        if (keyIndicators.getVariablesType() == 1) {
            if (!keyIndicators.getUserVariablesValues().isEmpty()) {
                // With a label the value is tested case-insensitively for "true", giving one fixed
                // text for true and another for any other value.
                if (keyIndicators.isBool_valWithLabel()) {
                    if ("true".equalsIgnoreCase(keyIndicators.getUserVariablesValues().get(0).getVariableValue())) {
                        val1.setText("واحدة" + " أو أكثر");
                    } else {
                        val1.setText("صفر");
                    }
                } else {
                    // Without a label only the exact lowercase string "false" selects the first
                    // text; "False", "0" or any other value selects the second.
                    val1.setText(keyIndicators.getUserVariablesValues().get(0).getVariableValue().equals("false") ? "لا" : "نعم");
                }
                // The result reads " % 0" only for the exact string "false"; every other value,
                // including "true" or "0", shows " % 100".
                result_val.setText(keyIndicators.getUserVariablesValues().get(0).getVariableValue().equals("false") ? " % 0" : " % 100");
            }

        } else {
            // Only the first two values are displayed; any further entries are iterated but write
            // nothing to the value boxes.
            if (keyIndicators.getUserVariablesValues() != null)
                for (int i = 0; i < keyIndicators.getUserVariablesValues().size(); i++) {
                    if (i == 0) {
                        if (keyIndicators.isPrecentage()) {
                            precentage_view_var1.setVisibility(VISIBLE);
                        } else {
                            precentage_view_var1.setVisibility(GONE);

                        }
                        // Parse failures fall back to 0.0, so a non-numeric value shows "0.0" for
                        // averages; for non-averages the raw text is shown and the parsed number
                        // is unused.
                        Double v;
                        try {
                            v = Double.parseDouble(keyIndicators.getUserVariablesValues().get(i).getVariableValue());
                        } catch (Exception e) {
                            v = 0.0;
                        }

                        // Average values are stored as fractions and shown as percentages: "0.25"
                        // parses to 0.25 and displays as "25.0" through Double's string
                        // conversion.
                        if (keyIndicators.isAverage()) {
                            val1.setText(v * 100 + "");
                        } else {
                            val1.setText(keyIndicators.getUserVariablesValues().get(i).getVariableValue());
                        }
                    }
                    // Same handling as the first value, writing to the second box and its percent
                    // marker; the box is only visible when the indicator has two variables.
                    if (i == 1) {
                        if (keyIndicators.isPrecentage()) {
                            precentage_view_var2.setVisibility(VISIBLE);
                        } else {
                            precentage_view_var2.setVisibility(GONE);

                        }
                        Double v;
                        try {
                            v = Double.parseDouble(keyIndicators.getUserVariablesValues().get(i).getVariableValue());
                        } catch (Exception e) {
                            v = 0.0;
                        }

                        if (keyIndicators.isAverage()) {
                            val2.setText(v * 100 + "");

                        } else {
                            val2.setText(keyIndicators.getUserVariablesValues().get(i).getVariableValue());
                        }
                    }
                    // Runs on every loop pass, so with two values the result text is written twice
                    // with the same outcome; a null total leaves the previous text in place.
                    if (keyIndicators.getTotalValue() != null) {
                        if (keyIndicators.isPrecentage() && keyIndicators.isVar1ReadOnly()) {
                            result_val.setText(" % " + Utils.doublefmt(Double.parseDouble(keyIndicators.getTotalValue())));
                        }
                        // This if/else runs after the read-only percentage check and replaces its
                        // text; both branches give the total times 100, so "0.25" is shown as " %
                        // " followed by Utils.doublefmt(25.0).
                        if (keyIndicators.isAverage()) {
                            result_val.setText(" % " + Utils.doublefmt(Double.parseDouble(keyIndicators.getTotalValue()) * 100));

                        } else {
                            result_val.setText(" % " + Utils.doublefmt(Double.parseDouble(keyIndicators.getTotalValue()) * 100));
                        }
                    }
                }
        }

    }


    @Override
    public void onClick(View view) {
    }

    /**
     * Shows the target value in a dialog with a title and a close button; the button dismisses the
     * dialog with its animation.
     */
    @Click(R.id.btn_targetValue)
    protected void btn_targetValue() {
        if (keyIndicators == null) return;

        // Line breaks are stripped the same way as the title before the text goes into the dialog.
        String desc = keyIndicators.getTargetValue().replace("\r\n", "");
        new SweetAlertDialog(getContext(), SweetAlertDialog.NORMAL_TYPE)
            .setTitleText("القيمة المستهدفة")
            .setConfirmText("إغلاق")
            .setContentText(desc)
            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                @Override
                public void onClick(SweetAlertDialog sDialog) {
                    sDialog.dismissWithAnimation();
                }
            }).show();
    }

    /**
     * Same dialog pattern as the target button, showing the calculation-method text instead.
     */
    @Click(R.id.btn_evaluationMethod)
    protected void btn_evaluationMethod() {
        if (keyIndicators == null) return;

        String desc = keyIndicators.getEvaluationMethodText().replace("\r\n", "");
        new SweetAlertDialog(getContext(), SweetAlertDialog.NORMAL_TYPE)
            .setTitleText("طريقة الحساب")
            .setConfirmText("إغلاق")
            .setContentText(desc)
            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                @Override
                public void onClick(SweetAlertDialog sDialog) {
                    sDialog.dismissWithAnimation();
                }
            }).show();
    }


}
