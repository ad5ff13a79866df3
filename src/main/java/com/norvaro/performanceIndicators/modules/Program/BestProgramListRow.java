/*
 * One program of the best-rated report: its rank and title, its manager and its description; a
 * tap opens the program's details.
 */
package com.norvaro.performanceIndicators.modules.Program;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norvaro.performanceIndicators.R;
import com.norvaro.performanceIndicators.model.Program;
import com.norvaro.performanceIndicators.recyclerview.ViewBinder;

import org.androidannotations.annotations.EView;
import org.androidannotations.annotations.ViewById;

@EView
public class BestProgramListRow extends LinearLayout implements ViewBinder<Object>, View.OnClickListener {

    @ViewById(R.id.name)
    protected TextView name;
    @ViewById(R.id.user_name)
    protected TextView user_name;
    @ViewById(R.id.des)
    protected TextView des;

    Program program;

    public BestProgramListRow(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOnClickListener(this);
    }

    public BestProgramListRow(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(this);
    }

    @Override
    public void bindViews(Object item, int position) {
        program = (Program) item;
        if (program == null)
            return;
        name.setText((position + 1) + " - " + program.getTitle());
        user_name.setText(program.getName());
        des.setText(program.getDescription());
    }

    @Override
    public void onClick(View v) {
        if (program == null)
            return;
        ProgramDetailsActivity_.intent(getContext()).program(program).start();
    }
}
