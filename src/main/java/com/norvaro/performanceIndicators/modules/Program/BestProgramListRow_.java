/*
 * Hand-written in the style of ProgramListRow_: binds BestProgramListRow's views once inflated.
 * It is the root element of row_best_program_list.
 */
package com.norvaro.performanceIndicators.modules.Program;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.norvaro.performanceIndicators.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Being the root element of row_best_program_list, it is constructed by the inflater, and its
 * children only exist after inflation finishes.
 */
public final class BestProgramListRow_
        extends BestProgramListRow
        implements HasViews, OnViewChangedListener {

    /**
     * Guards against binding twice if onFinishInflate is called more than once.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public BestProgramListRow_(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Registering in the constructor ensures the listener is in place before onFinishInflate
        // fires the notifier.
        init_();
    }

    @Override
    public void onFinishInflate() {
        // The children are only reachable after inflation, so binding is triggered here, once,
        // before the superclass hook.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Swaps this row's notifier in so the static registration attaches to it, then restores
        // the previous one at once so other views are unaffected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Looks the views up inside this row only, so each recycled row binds its own TextViews.
        name = (TextView) hasViews.internalFindViewById(R.id.name);
        user_name = (TextView) hasViews.internalFindViewById(R.id.user_name);
        des = (TextView) hasViews.internalFindViewById(R.id.des);
    }
}
