/*
 * Binds a criteria list row's name label and recycler view once the row's layout has been
 * inflated. Each constructor registers the row as a listener on its own private notifier. The
 * first onFinishInflate fires that notifier, whose onViewChanged callback looks up both views by
 * id and assigns the inherited fields before the parent's onFinishInflate runs. The static build
 * methods construct a row in code and call onFinishInflate themselves, so rows built that way also
 * get their fields bound.
 */
package com.norvaro.performanceIndicators.modules.EvaluationPost;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.norvaro.performanceIndicators.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CriteriasListRow_
    extends CriteriasListRow
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Limits view binding to one notification, even if onFinishInflate runs more than once, for
     * example once from build and again later.
     */
    private boolean alreadyInflated_ = false;

    public CriteriasListRow_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    public CriteriasListRow_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    /**
     * Use these instead of the constructors when creating a row in code, since the constructors
     * alone never bind the name and recycler fields.
     */
    public static CriteriasListRow build(Context context, AttributeSet attrs, int defStyle) {
        CriteriasListRow_ instance = new CriteriasListRow_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

    public static CriteriasListRow build(Context context, AttributeSet attrs) {
        CriteriasListRow_ instance = new CriteriasListRow_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Installs this row's notifier only for the registration call and then restores the
        // previous one, so the listener lands on this row's notifier rather than on any notifier
        // another component has active.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The casts assume the ids name and recycler are a TextView and a RecyclerView; an id
        // missing from the inflated layout leaves its field null.
        name = ((TextView) hasViews.internalFindViewById(R.id.name));
        recycler = ((RecyclerView) hasViews.internalFindViewById(R.id.recycler));
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

}
