/*
 * Hand-written in the style of the AndroidAnnotations classes beside it: inflates activity_home,
 * binds HomeActivity's views and clicks in onViewChanged, then runs AfterViews. IntentBuilder_
 * starts it (LoginActivity does, on a fresh task).
 */
package com.norvaro.performanceIndicators.modules.Home;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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
 * The class to start: HasViews lets onViewChanged look views up, and OnViewChangedListener
 * receives the binding call.
 */
public final class HomeActivity_
        extends HomeActivity
        implements HasViews, OnViewChangedListener {

    /**
     * One notifier per instance, fired by each setContentView override below.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This instance's notifier becomes the static current one while init_ and super.onCreate
        // run, so init_'s registration lands on it; the previous notifier is put back afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Called after super.onCreate has returned; the override below then fires the notifier,
        // which binds the views and runs AfterViews.
        setContentView(R.layout.activity_home);
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast: a view of the wrong type fails with ClassCastException at the assigning
        // line.
        return (T) findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // getInstance returns the instance MainApplication_ stored in its onCreate, which runs
        // before any activity is created.
        mApp = MainApplication_.getInstance();
    }

    /**
     * Every overload notifies, so each content change binds the views again and runs AfterViews
     * again, device registration included.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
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

    public static HomeActivity_.IntentBuilder_ intent(Context context) {
        return new HomeActivity_.IntentBuilder_(context);
    }

    public static HomeActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new HomeActivity_.IntentBuilder_(fragment);
    }

    public static HomeActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new HomeActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The activity's own toolbar and list come before the drawer's fragment in the layout,
        // so ids that fragment_meun repeats resolve to the activity's views.
        drawer_layout = ((DrawerLayout) hasViews.internalFindViewById(R.id.drawer_layout));
        toolbar_and_statusbar_layout = ((FrameLayout) hasViews.internalFindViewById(R.id.toolbar_and_statusbar_layout));
        status_bar = hasViews.internalFindViewById(R.id.status_bar);
        toolbar_title = ((TextView) hasViews.internalFindViewById(R.id.toolbar_title));
        toolbar_back = hasViews.internalFindViewById(R.id.toolbar_back);
        btn_add_program = ((Button) hasViews.internalFindViewById(R.id.btn_add_program));
        recycler = ((SuperRecyclerView) hasViews.internalFindViewById(R.id.recycler));
        View view_toolbar_menu = hasViews.internalFindViewById(R.id.toolbar_menu);
        // Click handlers are wired only for views the layout actually has; a missing id is skipped
        // silently.
        if (view_toolbar_menu != null) {
            view_toolbar_menu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    HomeActivity_.this.toolbar_menu();
                }
            });
        }
        View view_toolbar_profile = hasViews.internalFindViewById(R.id.toolbar_profile);
        if (view_toolbar_profile != null) {
            view_toolbar_profile.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    HomeActivity_.this.toolbar_profile();
                }
            });
        }
        if (btn_add_program != null) {
            btn_add_program.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    HomeActivity_.this.btn_add_program();
                }
            });
        }
        // The base hook runs after all the fields are set and before HomeActivity's AfterViews.
        onAfterViewsAnnotation();
        AfterViews();
    }

    /**
     * Keeps the fragment it started from, so a result goes back to that fragment and not to its
     * activity.
     */
    public static class IntentBuilder_
            extends ActivityIntentBuilder<HomeActivity_.IntentBuilder_> {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, HomeActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment must be attached, because its activity becomes the intent's context.
            super(fragment.getActivity(), HomeActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), HomeActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Tries the support fragment first, then the platform fragment, then an Activity
            // context; any other context starts the activity plainly, so the request code is
            // dropped.
            if (fragmentSupport_ != null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_ != null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }
    }
}
