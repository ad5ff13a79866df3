/*
 * Concrete row view that completes AdminKeyIndicatoresListRow by looking up its child views and
 * attaching the two button click handlers. Each constructor registers the instance with its own
 * OnViewChangedNotifier; the first onFinishInflate fires that notifier, which calls onViewChanged
 * to fill the inherited view fields and hook the buttons to btn_targetValue and
 * btn_evaluationMethod. The static build methods create an instance and trigger that same step
 * directly.
 */
package com.norvaro.performanceIndicators.modules.EvaluationPost;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.norvaro.performanceIndicators.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AdminKeyIndicatoresListRow_
        extends AdminKeyIndicatoresListRow
        implements HasViews, OnViewChangedListener {

    /**
     * Guards the notification so the lookup and listener wiring happen once even if
     * onFinishInflate is called both by build and by the framework.
     */
    private boolean alreadyInflated_ = false;

    /**
     * Per-instance notifier, so registering this row does not add it to any other view's notifier.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public AdminKeyIndicatoresListRow_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    public AdminKeyIndicatoresListRow_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    /**
     * Notifying before calling super means the view fields are already set when the superclass's
     * inflation hook runs.
     */
    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    /**
     * Swaps this row's notifier in as the current one so registerOnViewChangedListener attaches to
     * it, then restores the previous notifier so other objects being built are unaffected.
     */
    private void init_() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    /**
     * Calls onFinishInflate itself so the view lookup runs even when the row is created in code
     * rather than inflated from XML.
     */
    public static AdminKeyIndicatoresListRow build(Context context, AttributeSet attrs, int defStyle) {
        AdminKeyIndicatoresListRow_ instance = new AdminKeyIndicatoresListRow_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

    public static AdminKeyIndicatoresListRow build(Context context, AttributeSet attrs) {
        AdminKeyIndicatoresListRow_ instance = new AdminKeyIndicatoresListRow_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    /**
     * The unchecked cast lets onViewChanged assign results to typed fields; a wrong view type at
     * an id fails at that assignment.
     */
    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    /**
     * Called once per instance; fields whose ids are missing from the layout are left null, which
     * later makes bindViews fail on them.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        name = (TextView) hasViews.internalFindViewById(R.id.name);
        val2 = (TextView) hasViews.internalFindViewById(R.id.val2);
        val1 = (TextView) hasViews.internalFindViewById(R.id.val1);
        result_val = (TextView) hasViews.internalFindViewById(R.id.result_val);
        precentage_view_var1 = (TextView) hasViews.internalFindViewById(R.id.precentage_view_var1);
        precentage_view_var2 = (TextView) hasViews.internalFindViewById(R.id.precentage_view_var2);
        // The buttons are looked up but not stored; each listener is only attached when the id
        // exists in the layout, so layouts without these buttons are tolerated.
        View view_btn_targetValue = hasViews.internalFindViewById(R.id.btn_targetValue);
        View view_view_btn_evaluationMethod = hasViews.internalFindViewById(R.id.btn_evaluationMethod);

        if (view_btn_targetValue != null) {
            view_btn_targetValue.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    btn_targetValue();
                }
            });
        }
        if (view_view_btn_evaluationMethod != null) {
            view_view_btn_evaluationMethod.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    btn_evaluationMethod();
                }
            });
        }
    }

}
