/*
 * Supplies the view binding, extra loading and back-button click for FinalEvaluationListActivity,
 * plus IntentBuilder_ for starting it. onCreate registers this activity on its own notifier and
 * reads the Intent extras before super.onCreate. It then calls setContentView, and every
 * setContentView overload fires onViewChanged, which binds the views and runs AfterViews. As a
 * result, the data request starts from within onCreate. setIntent re-reads the extras but does not
 * rerun AfterViews.
 */
package com.norvaro.performanceIndicators.modules.FinalEvaluation;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norvaro.performanceIndicators.R;
import com.norvaro.performanceIndicators.app.MainApplication_;
import com.norvaro.performanceIndicators.model.Evaluatio;
import com.norvaro.performanceIndicators.model.Program;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FinalEvaluationListActivity_ extends FinalEvaluationListActivity implements HasViews, OnViewChangedListener {

    /**
     * Extra keys shared between IntentBuilder_ and injectExtras_.
     */
    public static final String EVALUATIO_EXTRA = "evaluatio";
    public static final String PROGRAM_EXTRA = "program";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This instance's notifier is current while init_ registers the listener, and the previous
        // notifier is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // setContentView comes after the notifier is restored, but the overloads below notify
        // through this instance's own field, so binding still happens. Because the extras were
        // injected in init_, AfterViews already sees program and evaluatio.
        setContentView(R.layout.activity_final_evaluation_list);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        mLayoutInflater = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE));
        // Fills the inherited mApp field before super.onCreate runs.
        mApp = MainApplication_.getInstance();
        injectExtras_();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every overload notifies, so calling setContentView again rebinds all fields and reruns
        // AfterViews, which starts another request.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams layoutParams) {
        super.setContentView(view, layoutParams);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    public static IntentBuilder_ intent(Fragment fragment) {
        return new IntentBuilder_(fragment);
    }

    public static IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        toolbar_and_statusbar_layout = ((FrameLayout) hasViews.internalFindViewById(R.id.toolbar_and_statusbar_layout));
        status_bar = hasViews.internalFindViewById(R.id.status_bar);
        toolbar_title = ((TextView) hasViews.internalFindViewById(R.id.toolbar_title));
        average = ((TextView) hasViews.internalFindViewById(R.id.average));
        totalValue = ((TextView) hasViews.internalFindViewById(R.id.totalValue));
        recycler = ((RecyclerView) hasViews.internalFindViewById(R.id.recycler));
        recyclerView_progress_layout = ((LinearLayout) hasViews.internalFindViewById(R.id.recyclerView_progress_layout));
        no_data = ((TextView) hasViews.internalFindViewById(R.id.no_data));
        // The back control is looked up only to attach its click handler, so it needs no field or
        // cast.
        View view_toolbar_back = hasViews.internalFindViewById(R.id.toolbar_back);
        if (view_toolbar_back != null) {
            view_toolbar_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toolbar_back();
                }
            });
        }
        onAfterViewsAnnotation();
        AfterViews();
    }

    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            // Missing keys leave the fields null, which AfterViews treats as "no title, ids -1".
            if (extras_.containsKey(EVALUATIO_EXTRA)) {
                evaluatio = ((Evaluatio) extras_.getSerializable(EVALUATIO_EXTRA));
            }
            if (extras_.containsKey(PROGRAM_EXTRA)) {
                program = ((Program) extras_.getSerializable(PROGRAM_EXTRA));
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Extras are overwritten only for keys present in the new Intent; title and ids already
        // set by AfterViews are not recomputed.
        injectExtras_();
    }

    public static class IntentBuilder_
            extends ActivityIntentBuilder<IntentBuilder_> {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, FinalEvaluationListActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's activity becomes the context, so that fragment must be attached when
            // the builder is created.
            super(fragment.getActivity(), FinalEvaluationListActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), FinalEvaluationListActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Start order: the support fragment, then the framework fragment, then an Activity
            // context. A non-Activity context cannot receive results, so it only starts the
            // activity and requestCode is unused. The support-fragment path does not pass
            // lastOptions.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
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

        public IntentBuilder_ evaluatio(Evaluatio evaluatio) {
            // The target reads this extra back with getSerializable, so the stored value must be
            // serializable for it to be recovered.
            return super.extra(EVALUATIO_EXTRA, evaluatio);
        }

        public IntentBuilder_ program(Program program) {
            return super.extra(PROGRAM_EXTRA, program);
        }

    }

}
