/*
 * Row view for one evaluation criteria that shows its title and a nested RecyclerView of the
 * criteria's key indicators. On each bindViews call it stores the Criteria, sets the title, links
 * every KeyIndicators back to that criteria, and builds a fresh DataAdapter whose row layout
 * depends on whether the current user is a program manager. The adapter field is replaced on every
 * bind, and the getter exposes the latest one. As in the sibling row, the @ViewById fields are
 * filled by the annotation-processed subclass, so binding needs an inflated view.
 */
package com.norvaro.performanceIndicators.modules.EvaluationPost;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norvaro.performanceIndicators.R;
import com.norvaro.performanceIndicators.model.Criteria;
import com.norvaro.performanceIndicators.model.KeyIndicators;
import com.norvaro.performanceIndicators.model.User;
import com.norvaro.performanceIndicators.recyclerview.DataAdapter;
import com.norvaro.performanceIndicators.recyclerview.ViewBinder;

import org.androidannotations.annotations.EView;
import org.androidannotations.annotations.ViewById;

@EView
public class CriteriasListRow extends LinearLayout implements ViewBinder<Object>, View.OnClickListener {

    Context context;

    Criteria criteria;
    @ViewById(R.id.name)
    protected TextView name;
    @ViewById(R.id.recycler)
    protected RecyclerView recycler;
    /**
     * Reassigned on every bind, so a reference taken earlier through the getter can point to an
     * adapter no longer attached to the list.
     */
    DataAdapter keyIndicatorsAdapter;

    public DataAdapter getKeyIndicatorsAdapter() {
        return keyIndicatorsAdapter;
    }

    /**
     * A value set here is overwritten by the next bindViews call.
     */
    public void setKeyIndicatorsAdapter(DataAdapter keyIndicatorsAdapter) {
        this.keyIndicatorsAdapter = keyIndicatorsAdapter;
    }


    public CriteriasListRow(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        Init();
    }

    public CriteriasListRow(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        Init();
    }

    private void Init() {
        setOnClickListener(this);
    }


    @Override
    public void bindViews(Object item, int position) {

        criteria = (Criteria) item;
        // A null item leaves the previous title and nested list in place, since nothing is reset
        // before returning.
        if (criteria == null) return;
        name.setText(criteria.getTitle());
        InitRecyclerView();

    }

    /**
     * Rebuilds the nested list's layout manager and adapter on every bind so a recycled row never
     * shows the indicators of its previous criteria.
     */
    private void InitRecyclerView() {
        // Fixed size and no item animator avoid layout passes and change animations while the
        // nested list is refilled.
        recycler.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        recycler.setItemAnimator(null);
        recycler.setLayoutManager(linearLayoutManager);
        // Back-links each indicator to its owning criteria before the adapter sees the list, so
        // indicator rows can reach their criteria; a null list skips this and is passed to the
        // adapter as is.
        if (criteria.getKeyIndicators() != null)
            for (KeyIndicators keyIndicators : criteria.getKeyIndicators()) {
                keyIndicators.setCriteria(criteria);
            }


        // Program managers get row_key_indicators_list rows; every other user gets
        // row_admin_key_indicators_list rows for the same indicator list.
        if (User.IS_PROGRAM_MANAGER()) {
            keyIndicatorsAdapter = new DataAdapter(R.layout.row_key_indicators_list, criteria.getKeyIndicators(), recycler);

        } else {
            keyIndicatorsAdapter = new DataAdapter(R.layout.row_admin_key_indicators_list, criteria.getKeyIndicators(), recycler);

        }
        recycler.setAdapter(keyIndicatorsAdapter);

    }

    /**
     * Empty handler: the row registers itself as click listener in Init, so taps on the row are
     * absorbed with no action.
     */
    @Override
    public void onClick(View view) {

    }


}
