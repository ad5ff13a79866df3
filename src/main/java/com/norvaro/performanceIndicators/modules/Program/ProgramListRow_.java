/*
 * Subclass that looks up ProgramListRow's views by id and connects each icon and the user layout
 * to its click method. Construction registers the instance with a private notifier. The first
 * onFinishInflate fires that notifier, which calls onViewChanged to fill the fields and set the
 * listeners, and later calls skip this step. The build factories call onFinishInflate themselves,
 * so a row made in code gets the same binding step as one inflated from XML.
 */
package com.norvaro.performanceIndicators.modules.Program;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvaro.performanceIndicators.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ProgramListRow_ extends ProgramListRow
    implements HasViews, OnViewChangedListener
{

    /**
     * Guards against looking up views and setting listeners twice when onFinishInflate runs more
     * than once.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public ProgramListRow_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public ProgramListRow_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    public static ProgramListRow build(Context context, AttributeSet attrs, int defStyleAttr) {
        ProgramListRow_ instance = new ProgramListRow_(context, attrs, defStyleAttr);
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
        // registerOnViewChangedListener attaches to whichever notifier is current, so this row's
        // notifier is swapped in, the row is registered on it, and the previous notifier is put
        // back for any enclosing component.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @SuppressWarnings({
        "unchecked"
    })
    public<T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    public static ProgramListRow build(Context context, AttributeSet attrs) {
        ProgramListRow_ instance = new ProgramListRow_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    /**
     * Each lookup may return null when the id is absent from the row's children. The null checks
     * then leave that view without a click listener instead of failing.
     */
    public void onViewChanged(HasViews hasViews) {
        name = ((TextView) hasViews.internalFindViewById(R.id.name));
        des = ((TextView) hasViews.internalFindViewById(R.id.des));
        user_name = ((TextView) hasViews.internalFindViewById(R.id.user_name));
        program_delete = ((ImageView) hasViews.internalFindViewById(R.id.program_delete));
        program_rating = ((ImageView) hasViews.internalFindViewById(R.id.program_rating));

        img_program_edit = ((ImageView) hasViews.internalFindViewById(R.id.img_program_edit));
        // The user layout is not kept in a field; it only needs its click routed to user_layout().
        View view_user_layout = hasViews.internalFindViewById(R.id.user_layout);

        if (img_program_edit!= null) {
            img_program_edit.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    ProgramListRow_.this.img_program_edit();
                }
            });
        }

        if (program_rating!= null) {
            program_rating.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    ProgramListRow_.this.program_rating();
                }
            });
        }

        if (program_delete!= null) {
            program_delete.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    ProgramListRow_.this.program_delete();
                }
            });
        }

        if (view_user_layout!= null) {
            view_user_layout.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    ProgramListRow_.this.user_layout();
                }
            });
        }
    }

}
