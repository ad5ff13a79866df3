/*
 * Hand-written in the style of the AndroidAnnotations classes beside it: inflates
 * activity_best_program_list, binds BestProgramListActivity's views and the back click, then runs
 * AfterViews. IntentBuilder_ starts it (MenuListRow does).
 */
package com.norvaro.performanceIndicators.modules.Program;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.norvaro.performanceIndicators.R;
import com.norvaro.performanceIndicators.app.MainApplication_;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * The class AndroidAnnotations expects to launch in place of BestProgramListActivity; callers
 * start it through intent(...), not the base class.
 */
public final class BestProgramListActivity_
        extends BestProgramListActivity
        implements HasViews, OnViewChangedListener {

    /**
     * Owned by this instance; the views are bound only when this notifier fires, which happens on
     * every setContentView.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // init_ registers this activity with whichever notifier is currently static, so this one
        // is swapped in first and the previous one is restored afterwards, leaving other
        // components' registrations untouched.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Inflating here fires onViewChanged, which binds the fields and then calls AfterViews, so
        // AfterViews runs inside onCreate and after super.onCreate.
        setContentView(R.layout.activity_best_program_list);
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Fills the inherited mApp field before super.onCreate runs.
        mApp = MainApplication_.getInstance();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each setContentView overload notifies, so the fields are re-bound and AfterViews runs
        // again whenever the content view is replaced.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * The three intent overloads differ only in the launcher; the chosen one decides how
     * startForResult starts the activity.
     */
    public static BestProgramListActivity_.IntentBuilder_ intent(Context context) {
        return new BestProgramListActivity_.IntentBuilder_(context);
    }

    public static BestProgramListActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new BestProgramListActivity_.IntentBuilder_(fragment);
    }

    public static BestProgramListActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new BestProgramListActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        toolbar_and_statusbar_layout = ((FrameLayout) hasViews.internalFindViewById(R.id.toolbar_and_statusbar_layout));
        status_bar = hasViews.internalFindViewById(R.id.status_bar);
        toolbar_title = ((TextView) hasViews.internalFindViewById(R.id.toolbar_title));
        recycler = ((SuperRecyclerView) hasViews.internalFindViewById(R.id.recycler));
        View view_toolbar_back = hasViews.internalFindViewById(R.id.toolbar_back);
        // If the layout has no toolbar_back view, no click listener is set and toolbar_back is
        // never called.
        if (view_toolbar_back != null) {
            view_toolbar_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    BestProgramListActivity_.this.toolbar_back();
                }
            });
        }
        // The inherited after-views hook runs before this class's AfterViews, so anything it
        // prepares is ready when the list is set up.
        onAfterViewsAnnotation();
        AfterViews();
    }

    /**
     * Builds the Intent for BestProgramListActivity_; this screen takes no extras, so only the
     * inherited builder options apply.
     */
    public static class IntentBuilder_
            extends ActivityIntentBuilder<BestProgramListActivity_.IntentBuilder_> {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, BestProgramListActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // Uses the fragment's host activity as the context; the fragment itself is kept so
            // results go back to it.
            super(fragment.getActivity(), BestProgramListActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), BestProgramListActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Preference order: support fragment, then platform fragment, then an Activity
            // context, then any other context. The support-fragment path does not pass
            // lastOptions.
            if (fragmentSupport_ != null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_ != null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // A plain Context cannot receive a result, so here the activity starts
                        // without the request code.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }
    }
}
