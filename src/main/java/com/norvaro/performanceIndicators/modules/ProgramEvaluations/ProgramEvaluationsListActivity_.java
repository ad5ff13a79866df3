/*
 * Performs the injection and view binding declared by ProgramEvaluationsListActivity and supplies
 * a builder for launching it. onCreate injects the layout inflater, the application and the
 * program extra before the parent's onCreate runs. setContentView then fires the notifier, so
 * onViewChanged finds the views, attaches the two click handlers and finally calls AfterViews. Any
 * setContentView overload repeats that whole binding pass, including AfterViews and its data load.
 * IntentBuilder_ writes the program under the same key that injectExtras_ reads.
 */
package com.norvaro.performanceIndicators.modules.ProgramEvaluations;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norvaro.performanceIndicators.R;
import com.norvaro.performanceIndicators.app.MainApplication_;
import com.norvaro.performanceIndicators.model.Program;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ProgramEvaluationsListActivity_
        extends ProgramEvaluationsListActivity
        implements HasViews, OnViewChangedListener {

    /**
     * Extra key shared by the builder's program method and by injectExtras_.
     */
    public static final String PROGRAM_EXTRA = "program";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This activity's notifier is made current so that init_ registers the listener on it. The
        // previous notifier is restored after the parent's onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout after the extras are injected triggers onViewChanged, so AfterViews
        // already sees program.
        setContentView(R.layout.activity_program_evaluations_list);
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        mLayoutInflater = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE));
        mApp = MainApplication_.getInstance();
        injectExtras_();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each overload notifies only after the view tree exists, so the lookups run against the
        // new content.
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

    public static ProgramEvaluationsListActivity_.IntentBuilder_ intent(Context context) {
        return new ProgramEvaluationsListActivity_.IntentBuilder_(context);
    }

    public static ProgramEvaluationsListActivity_.IntentBuilder_ intent(android.app.Fragment fragment) {
        return new ProgramEvaluationsListActivity_.IntentBuilder_(fragment);
    }

    public static ProgramEvaluationsListActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new ProgramEvaluationsListActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        toolbar_and_statusbar_layout = hasViews.internalFindViewById(R.id.toolbar_and_statusbar_layout);
        status_bar = hasViews.internalFindViewById(R.id.status_bar);
        toolbar_title = hasViews.internalFindViewById(R.id.toolbar_title);
        btn_start_new_evaluation = hasViews.internalFindViewById(R.id.btn_start_new_evaluation);
        recycler = hasViews.internalFindViewById(R.id.recycler);
        // A click handler is attached only when its view exists in the layout.
        View view_toolbar_back = hasViews.internalFindViewById(R.id.toolbar_back);
        if (view_toolbar_back != null) {
            view_toolbar_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ProgramEvaluationsListActivity_.this.toolbar_back();
                }
            });
        }

        View view_btn_start_new_evaluation = hasViews.internalFindViewById(R.id.btn_start_new_evaluation);
        if (view_btn_start_new_evaluation != null) {
            view_btn_start_new_evaluation.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ProgramEvaluationsListActivity_.this.btn_start_new_evaluation();
                }
            });
        }
        // AfterViews runs last, once every field and click handler is set.
        onAfterViewsAnnotation();
        AfterViews();
    }

    private void injectExtras_() {
        // With no extras or no program key, program keeps its earlier value, which is null on
        // first creation.
        Bundle extras_ = getIntent().getExtras();
        if (extras_ != null) {
            if (extras_.containsKey(PROGRAM_EXTRA)) {
                program = ((Program) extras_.getSerializable(PROGRAM_EXTRA));
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // A new intent re-reads the program extra, but views that are already bound are not
        // updated by this.
        super.setIntent(newIntent);
        injectExtras_();
    }

    public static class IntentBuilder_
            extends ActivityIntentBuilder<ProgramEvaluationsListActivity_.IntentBuilder_> {

        private android.app.Fragment fragment;
        private android.support.v4.app.Fragment fragmentSupport;

        public IntentBuilder_(Context context) {
            super(context, ProgramEvaluationsListActivity_.class);
        }

        public IntentBuilder_(android.app.Fragment fragment) {
            // The fragment's activity becomes the builder's context.
            super(fragment.getActivity(), ProgramEvaluationsListActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), ProgramEvaluationsListActivity_.class);
            fragmentSupport = fragment;
        }


        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // The launch prefers a support fragment, then a platform fragment, then an Activity
            // context. A plain Context cannot receive a result, so the request code is dropped in
            // that case.
            if (fragmentSupport != null) {
                fragmentSupport.startActivityForResult(intent, requestCode);
            } else {
                if (fragment != null) {
                    fragment.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if ((context instanceof Activity)) {
                        Activity baseContext = ((Activity) context);
                        ActivityCompat.startActivityForResult(baseContext, intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

        public ProgramEvaluationsListActivity_.IntentBuilder_ program(Program program) {
            // The program travels in the intent under PROGRAM_EXTRA and is read back with
            // getSerializable.
            return super.extra(PROGRAM_EXTRA, program);
        }
    }
}
