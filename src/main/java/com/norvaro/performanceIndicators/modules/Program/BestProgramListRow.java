/*
 * One program of the best-rated report: its rank and title, its manager and its description.
 */
package com.norvaro.performanceIndicators.modules.Program;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norvaro.performanceIndicators.R;
import com.norvaro.performanceIndicators.model.Program;
import com.norvaro.performanceIndicators.recyclerview.ViewBinder;

import org.androidannotations.annotations.EView;
import org.androidannotations.annotations.ViewById;

/**
 * Each row's views are bound by BestProgramListRow_, not by this class.
 */
@EView
public class BestProgramListRow extends LinearLayout implements ViewBinder<Object> {

    @ViewById(R.id.name)
    protected TextView name;
    @ViewById(R.id.user_name)
    protected TextView user_name;
    @ViewById(R.id.des)
    protected TextView des;

    /**
     * Takes a Context and AttributeSet because the row is built by inflating layout XML.
     */
    public BestProgramListRow(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The item is cast to Program, so any other type throws ClassCastException. The rank is
     * position plus 1, so position 0 shows as "1 - " followed by the title.
     */
    @Override
    public void bindViews(Object item, int position) {
        Program program = (Program) item;
        name.setText((position + 1) + " - " + program.getTitle());
        user_name.setText(program.getName());
        des.setText(program.getDescription());
    }
}
