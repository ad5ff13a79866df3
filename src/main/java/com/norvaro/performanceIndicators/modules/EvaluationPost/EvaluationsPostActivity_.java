/*
 * Extends the stage activity with runtime wiring: it injects the program and evaluation extras,
 * binds every view field and the back click, and then runs AfterViews. onCreate registers this
 * activity on its own notifier and injects the extras before super.onCreate. It then calls
 * setContentView, whose override fires the notifier, so onViewChanged binds the views and calls
 * AfterViews only after the extras are set. IntentBuilder_ puts the two extras under the same keys
 * that injectExtras_ reads and starts the activity from a context, a framework fragment or a
 * support fragment.
 */
package com.norvaro.performanceIndicators.modules.EvaluationPost;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norvaro.performanceIndicators.R;
import com.norvaro.performanceIndicators.Utils.NonSwipeableViewPager;
import com.norvaro.performanceIndicators.app.MainApplication_;
import com.norvaro.performanceIndicators.model.Evaluatio;
import com.norvaro.performanceIndicators.model.Program;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class EvaluationsPostActivity_
    extends EvaluationsPostActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * These keys must match the names used by IntentBuilder_.program and evaluatio, or
     * injectExtras_ will not find the values.
     */
    public final static String PROGRAM_EXTRA = "program";
    public final static String EVALUATIO_EXTRA = "evaluatio";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This notifier is active during init_ and super.onCreate, so the registration lands on
        // it, and it is restored afterwards so that other components keep their own notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Must come after the extras are injected, because inflating the layout triggers
        // onViewChanged and then AfterViews, which reads program and evaluatio.
        setContentView(R.layout.activity_evaluations_post);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Fills the fields the parent class declares as system-service and application references
        // before any view code can use them.
        mLayoutInflater = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE));
        mApp = MainApplication_.getInstance();
        injectExtras_();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each setContentView variant notifies after the content is set, so a later call rebinds
        // every view field and runs AfterViews again.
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

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Every lookup uses an id from the inflated layout, and a missing id leaves its field
        // null. toolbar_back has no field and gets only a click listener.
        toolbar_and_statusbar_layout = ((FrameLayout) hasViews.internalFindViewById(R.id.toolbar_and_statusbar_layout));
        status_bar = hasViews.internalFindViewById(R.id.status_bar);
        toolbar_title = ((TextView) hasViews.internalFindViewById(R.id.toolbar_title));
        viewPager = ((NonSwipeableViewPager) hasViews.internalFindViewById(R.id.viewpager));
        stage_count = ((TextView) hasViews.internalFindViewById(R.id.stage_count));
        current_stage = ((TextView) hasViews.internalFindViewById(R.id.current_stage));
        stage_name = ((TextView) hasViews.internalFindViewById(R.id.stage_name));
        progress_layout = ((LinearLayout) hasViews.internalFindViewById(R.id.progress_layout));
        View view_toolbar_back = hasViews.internalFindViewById(R.id.toolbar_back);
        // The click listener is attached only if the layout contains the back view.
        if (view_toolbar_back!= null) {
            view_toolbar_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    EvaluationsPostActivity_.this.toolbar_back();
                }
            });
        }
        // AfterViews is called last, once every view field is assigned, because it uses
        // status_bar, the toolbar views and progress_layout immediately.
        onAfterViewsAnnotation();
        AfterViews();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    public static EvaluationsPostActivity_.IntentBuilder_ intent(Context context) {
        return new EvaluationsPostActivity_.IntentBuilder_(context);
    }

    public static EvaluationsPostActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment fragment) {
        return new EvaluationsPostActivity_.IntentBuilder_(fragment);
    }

    public static EvaluationsPostActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new EvaluationsPostActivity_.IntentBuilder_(fragment);
    }

    private void injectExtras_() {
        // Each extra is read only if its key is present, so a missing extra leaves the field as it
        // was, usually null.
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey(PROGRAM_EXTRA)) {
                program =((Program) extras_.getSerializable(PROGRAM_EXTRA));
            }
            if (extras_.containsKey(EVALUATIO_EXTRA)) {
                evaluatio =((Evaluatio) extras_.getSerializable(EVALUATIO_EXTRA));
            }
        }
    }

    /**
     * Re-reads the extras so that program and evaluatio follow the replacement intent.
     */
    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        injectExtras_();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<EvaluationsPostActivity_.IntentBuilder_>
    {

        private android.support.v4.app.Fragment fragmentSupport_;
        private Fragment fragment_;

        public IntentBuilder_(Context context) {
            super(context, EvaluationsPostActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), EvaluationsPostActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), EvaluationsPostActivity_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * A support fragment or a framework fragment receives the result itself. Without a
         * fragment, an Activity context starts for a result, while any other context falls back to
         * a plain startActivity, which drops the request code.
         */
        @Override
        public PostActivityStarter startForResult(int requestCode) {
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

        /**
         * Each setter stores its value under the key that injectExtras_ reads when the activity
         * starts.
         */
        public EvaluationsPostActivity_.IntentBuilder_ evaluatio(Evaluatio evaluatio) {
            return super.extra("evaluatio", evaluatio);
        }

        public EvaluationsPostActivity_.IntentBuilder_ program(Program program) {
            return super.extra("program", program);
        }

    }

}
