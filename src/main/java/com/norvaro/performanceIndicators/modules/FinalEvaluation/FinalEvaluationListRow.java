/*
 * Row view for one StageData in the final-evaluation list, showing its title and its total value
 * as a percentage. bindViews casts the bound item and fills both TextViews; a null item returns
 * early and leaves the previously shown text. The row registers itself as its own click listener,
 * but its onClick body is empty.
 */
package com.norvaro.performanceIndicators.modules.FinalEvaluation;

import android.app.AlertDialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norvaro.performanceIndicators.R;
import com.norvaro.performanceIndicators.Utils.Utils;
import com.norvaro.performanceIndicators.model.StageData;
import com.norvaro.performanceIndicators.recyclerview.ViewBinder;

import org.androidannotations.annotations.EView;
import org.androidannotations.annotations.ViewById;

@EView
public class FinalEvaluationListRow extends LinearLayout implements ViewBinder<Object>, View.OnClickListener {

    @ViewById(R.id.title)
    protected TextView title;
    @ViewById(R.id.percentage)
    protected TextView percentage;

    AlertDialog dialog;

    StageData stageData;
    Context context;

    public FinalEvaluationListRow(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        Init();
    }

    public FinalEvaluationListRow(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;

        Init();
    }

    private void Init() {
        setOnClickListener(this);

    }


    @Override
    public void bindViews(Object data, int position) {

        // Any item that is not a StageData fails here with ClassCastException.
        stageData = (StageData) data;

        // Returning early leaves the old title and percentage in place, so a reused row would keep
        // showing the previous item's values.
        if (stageData == null)
            return;

        title.setText(stageData.getTitle());

        // For example, a total value of 0.75 is scaled to 75.0 before Utils.doublefmt, and "%" is
        // appended.
        percentage.setText(Utils.doublefmt(stageData.getTotalValue() * 100) + "%");
    }



    @Override
    public void onClick(View v) {
    }
}
