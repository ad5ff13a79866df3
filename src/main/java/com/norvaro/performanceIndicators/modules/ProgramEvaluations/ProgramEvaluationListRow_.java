/*
 * Fills the @ViewById fields of ProgramEvaluationListRow by looking up its child views by id. Each
 * constructor registers the row as a listener on the row's own notifier. The first
 * onFinishInflate, whether it comes from layout inflation or from a build factory, fires that
 * notifier, and onViewChanged then assigns every field. The alreadyInflated_ flag limits the
 * lookup to one pass per instance.
 */
package com.norvaro.performanceIndicators.modules.ProgramEvaluations;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norvaro.performanceIndicators.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ProgramEvaluationListRow_
        extends ProgramEvaluationListRow
        implements HasViews, OnViewChangedListener {

    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public ProgramEvaluationListRow_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public ProgramEvaluationListRow_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    public static ProgramEvaluationListRow build(Context context, AttributeSet attrs, int defStyleAttr) {
        ProgramEvaluationListRow_ instance = new ProgramEvaluationListRow_(context, attrs, defStyleAttr);
        // Calling onFinishInflate directly runs the view lookup for an instance created in code
        // rather than inflated from XML.
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        // A second onFinishInflate call still reaches the parent but skips the lookup.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // registerOnViewChangedListener adds to whichever notifier is current. So this row's
        // notifier is swapped in for that call and the previous one is put back, which keeps the
        // row's listener off any enclosing notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    public static ProgramEvaluationListRow build(Context context, AttributeSet attrs) {
        ProgramEvaluationListRow_ instance = new ProgramEvaluationListRow_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // findViewById returns null for an id that is not among the row's descendants, and the
        // matching field is then left null.
        name = (TextView) hasViews.internalFindViewById(R.id.name);
        tvDateStart = (TextView) hasViews.internalFindViewById(R.id.tvDateStart);
        tvDateEnd = (TextView) hasViews.internalFindViewById(R.id.tvDateEnd);
        user_name = (TextView) hasViews.internalFindViewById(R.id.user_name);
        tvStatus = (TextView) hasViews.internalFindViewById(R.id.tvStatus);
        txtDateEnd = (LinearLayout) hasViews.internalFindViewById(R.id.txtDateEnd);
        txtDateStart = (LinearLayout) hasViews.internalFindViewById(R.id.txtDateStart);
    }

}
