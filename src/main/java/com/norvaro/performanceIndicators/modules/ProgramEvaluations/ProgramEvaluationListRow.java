/*
 * Shows one evaluation as a tappable list row and opens the evaluation screen when it is tapped.
 * The list adapter calls bindViews with each item, which fills the dates, evaluator name and
 * status label from the Evaluatio and keeps the item in a field. onClick later reads that field,
 * plus the program of the hosting ProgramEvaluationsListActivity, and passes both as extras. The
 * child view fields are filled by the ProgramEvaluationListRow_ subclass.
 */
package com.norvaro.performanceIndicators.modules.ProgramEvaluations;

import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norvaro.performanceIndicators.R;
import com.norvaro.performanceIndicators.model.Evaluatio;
import com.norvaro.performanceIndicators.model.Program;
import com.norvaro.performanceIndicators.modules.EvaluationPost.EvaluationsPostActivity_;
import com.norvaro.performanceIndicators.recyclerview.ViewBinder;

import org.androidannotations.annotations.EView;
import org.androidannotations.annotations.ViewById;

@EView
public class ProgramEvaluationListRow extends LinearLayout implements ViewBinder<Object>, View.OnClickListener {

    Context context;
    @ViewById(R.id.name)
    protected TextView name;
    @ViewById(R.id.tvDateStart)
    protected TextView tvDateStart;
    @ViewById(R.id.tvDateEnd)
    protected TextView tvDateEnd;
    @ViewById(R.id.user_name)
    protected TextView user_name;
    @ViewById(R.id.tvStatus)
    protected TextView tvStatus;
    @ViewById(R.id.txtDateEnd)
    protected LinearLayout txtDateEnd;
    @ViewById(R.id.txtDateStart)
    protected LinearLayout txtDateStart;
    Evaluatio evaluatio;
    AlertDialog dialog;

    public ProgramEvaluationListRow(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        Init();
    }

    public ProgramEvaluationListRow(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        Init();
    }

    /**
     * Makes the whole row the click target, so a tap anywhere on it reaches onClick.
     */
    private void Init() {
        this.setOnClickListener(this);
    }

    @Override
    public void bindViews(Object item, int position) {
        // The cast assumes the adapter only passes Evaluatio items. A null item returns before any
        // view is touched, so the row keeps what an earlier bind showed.
        evaluatio = (Evaluatio) item;

        if (evaluatio == null) {
            return;
        }
        name.setText("تقييم رقم " + evaluatio.getId_Number());
        // The numbered title text is set but the view stays hidden.
        name.setVisibility(GONE);

        if (TextUtils.isEmpty(evaluatio.getStartDate())) {
            txtDateStart.setVisibility(GONE);
        } else {
            txtDateStart.setVisibility(VISIBLE);
            tvDateStart.setText(evaluatio.getStartDate());
        }

        // The end date appears only for status 2 with a non-empty end date. For example, status 1
        // with an end date still hides it.
        if (evaluatio.getStatus() == 2 && !TextUtils.isEmpty(evaluatio.getEndDate())) {
            txtDateEnd.setVisibility(VISIBLE);
            tvDateEnd.setText(evaluatio.getEndDate());
        } else {
            txtDateEnd.setVisibility(GONE);
        }

        user_name.setText(evaluatio.getName());


        // Visibility is reset first because an earlier bind may have made the label invisible.
        // Status 3, 1 and 2 pick the reject, pending and accept backgrounds. Any other value uses
        // INVISIBLE, which unlike GONE keeps the label's space.
        tvStatus.setVisibility(VISIBLE);
        if (evaluatio.getStatus() == 3) {
            tvStatus.setBackgroundResource(R.drawable.shape_program_evaluation_reject_bg);
            tvStatus.setText("ملغى");
        } else if (evaluatio.getStatus() == 1) {
            tvStatus.setBackgroundResource(R.drawable.shape_program_evaluation_pending_bg);
            tvStatus.setText("تحت الإجراء");
        } else if (evaluatio.getStatus() == 2) {
            tvStatus.setBackgroundResource(R.drawable.shape_program_evaluation_accept_bg);
            tvStatus.setText("معتمد");
        } else {
            tvStatus.setVisibility(INVISIBLE);
        }
    }


    @Override
    public void onClick(View v) {
        // program stays null when the row is hosted by another context. evaluatio is whatever the
        // last bindViews stored.
        Program program = null;
        if (getContext() instanceof ProgramEvaluationsListActivity)
            program = ((ProgramEvaluationsListActivity) getContext()).program;
        EvaluationsPostActivity_.intent(getContext())
                .evaluatio(evaluatio)
                .program(program)
                .start();
    }
}
