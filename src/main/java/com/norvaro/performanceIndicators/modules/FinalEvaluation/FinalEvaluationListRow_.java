/*
 * Supplies the view lookups for FinalEvaluationListRow. The constructors register this row on its
 * own notifier. onFinishInflate fires the notifier once, and onViewChanged then assigns title and
 * percentage from the row's children. The static build methods create a row in code and call
 * onFinishInflate themselves, because no layout inflation will call it.
 */
package com.norvaro.performanceIndicators.modules.FinalEvaluation;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.norvaro.performanceIndicators.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FinalEvaluationListRow_ extends FinalEvaluationListRow implements HasViews, OnViewChangedListener {

    /**
     * Guards against binding twice, for example if onFinishInflate is reached both through build
     * and through the framework.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public FinalEvaluationListRow_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    public FinalEvaluationListRow_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    /**
     * Calls onFinishInflate manually so the fields are bound even though the row was constructed
     * rather than inflated.
     */
    public static FinalEvaluationListRow build(Context context, AttributeSet attrs, int defStyleAttr) {
        FinalEvaluationListRow_ instance = new FinalEvaluationListRow_(context, attrs, defStyleAttr);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // Binding happens before super.onFinishInflate, so the fields are set before the
            // parent's version runs.
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // The registration lands on this instance's notifier, and the previous one is restored
        // immediately; no views are looked up until onFinishInflate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    public static FinalEvaluationListRow build(Context context, AttributeSet attrs) {
        FinalEvaluationListRow_ instance = new FinalEvaluationListRow_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Casts to TextView here; an id bound to another widget type fails with
        // ClassCastException.
        percentage = ((TextView) hasViews.internalFindViewById(R.id.percentage));
        title = ((TextView) hasViews.internalFindViewById(R.id.title));
    }

}
