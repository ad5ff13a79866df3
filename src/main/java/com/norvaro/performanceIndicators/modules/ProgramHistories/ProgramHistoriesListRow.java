/*
 * One earlier version of a program: its title, who changed it and when; a tap shows that version
 * in ProgramDetailsActivity (history mode).
 */
package com.norvaro.performanceIndicators.modules.ProgramHistories;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norvaro.performanceIndicators.R;
import com.norvaro.performanceIndicators.model.ProgrameHistories;
import com.norvaro.performanceIndicators.modules.Program.ProgramDetailsActivity_;
import com.norvaro.performanceIndicators.recyclerview.ViewBinder;

import org.androidannotations.annotations.EView;
import org.androidannotations.annotations.ViewById;

@EView
public class ProgramHistoriesListRow extends LinearLayout implements ViewBinder<Object>, View.OnClickListener {

    @ViewById(R.id.name)
    protected TextView name;
    @ViewById(R.id.edit_name)
    protected TextView edit_name;
    @ViewById(R.id.date)
    protected TextView date;

    /**
     * The record from the last bindViews call. onClick passes it on, so a tap before any bind
     * sends null.
     */
    ProgrameHistories programeHistories;

    public ProgramHistoriesListRow(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The whole row is the click target.
        setOnClickListener(this);
    }

    @Override
    public void bindViews(Object item, int position) {
        // DataAdapter hands over items as Object, so a list holding anything other than
        // ProgrameHistories throws ClassCastException here.
        programeHistories = (ProgrameHistories) item;
        name.setText(programeHistories.getProgrameTitle());
        edit_name.setText(programeHistories.getModefiedByName());
        date.setText(programeHistories.getDate());
    }

    @Override
    public void onClick(View v) {
        // Opens ProgramDetailsActivity with the bound history record and IsHistories set to true,
        // so that screen shows this past version.
        ProgramDetailsActivity_.intent(getContext())
                .programeHistories(programeHistories)
                .IsHistories(true)
                .start();
    }
}
