/*
 * Subclass that wires ProgramDetailsActivity to its layout, intent extras and click handlers, and
 * supplies a builder for starting it. onCreate reads the extras before the parent's onCreate, then
 * setContentView triggers onViewChanged, which looks up every view field, attaches the three click
 * listeners and only then calls AfterViews, so all parent fields are set when it runs.
 * IntentBuilder_ writes extras under the same keys that injectExtras_ reads back.
 */
package com.norvaro.performanceIndicators.modules.Program;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.github.mikephil.charting.charts.BarChart;
import com.norvaro.performanceIndicators.R;
import com.norvaro.performanceIndicators.app.MainApplication_;
import com.norvaro.performanceIndicators.model.Program;
import com.norvaro.performanceIndicators.model.ProgrameHistories;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ProgramDetailsActivity_ extends ProgramDetailsActivity
        implements HasViews, OnViewChangedListener {

    /**
     * One notifier per activity instance; init_ registers this activity as its listener.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This instance's notifier is installed while init_ runs so registerOnViewChangedListener
        // attaches to it, and the previous one is restored afterwards so other instances keep
        // their own.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Goes through the overridden setContentView, which fires onViewChanged and so binds the
        // views and runs AfterViews.
        setContentView(R.layout.activity_program_details);
    }

    @Override
    public <T extends View>T internalFindViewById(int id) {
        // Unchecked cast: a caller expecting the wrong view type gets a ClassCastException at the
        // assignment.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        mLayoutInflater = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE));
        // The parent's mApp field is set to the application instance before any view is bound.
        mApp = MainApplication_.getInstance();
        injectExtras_();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every setContentView overload notifies, so views are looked up again whenever the
        // content is replaced.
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

    public static ProgramDetailsActivity_.IntentBuilder_ intent(Context context) {
        return new ProgramDetailsActivity_.IntentBuilder_(context);
    }

    public static ProgramDetailsActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new ProgramDetailsActivity_.IntentBuilder_(fragment);
    }

    public static ProgramDetailsActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new ProgramDetailsActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        toolbar_and_statusbar_layout = ((FrameLayout) hasViews.internalFindViewById(R.id.toolbar_and_statusbar_layout));
        status_bar = hasViews.internalFindViewById(R.id.status_bar);
        toolbar_title = ((TextView) hasViews.internalFindViewById(R.id.toolbar_title));
        name = ((TextView) hasViews.internalFindViewById(R.id.name));
        edit_name = ((TextView) hasViews.internalFindViewById(R.id.edit_name));
        des = ((TextView) hasViews.internalFindViewById(R.id.des));
        date = ((TextView) hasViews.internalFindViewById(R.id.date));
        btn_edit_list = ((Button) hasViews.internalFindViewById(R.id.btn_edit_list));
        mChart = ((BarChart) hasViews.internalFindViewById(R.id.chart));
        {
            View view = hasViews.internalFindViewById(R.id.toolbar_back);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        ProgramDetailsActivity_.this.toolbar_back();
                    }
                }
                );
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.btn_edit_list);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        ProgramDetailsActivity_.this.btn_edit_list();
                    }
                }
                );
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.name);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        ProgramDetailsActivity_.this.user_layout();
                    }
                }
                );
            }
        }
        // The inherited onAfterViewsAnnotation runs before this class's AfterViews.
        onAfterViewsAnnotation();
        AfterViews();
    }

    private void injectExtras_() {
        Bundle extras_ = this.getIntent().getExtras();
        // A missing bundle or key leaves that field at its default, null or false; for example
        // sending only programeHistories leaves program null and selects the history branch.
        if (extras_!= null) {
            if (extras_.containsKey(PROGRAM_EXTRA)) {
                program = ((Program) extras_.getSerializable(PROGRAM_EXTRA));
            }
            if (extras_.containsKey(PROGRAME_HISTORIES_EXTRA)) {
                programeHistories = ((ProgrameHistories) extras_.getSerializable(PROGRAME_HISTORIES_EXTRA));
            }
            if (extras_.containsKey(IS_HISTORIES_EXTRA)) {
                IsHistories = extras_.getBoolean(IS_HISTORIES_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        injectExtras_();
    }

    /**
     * Key names match the field names and are shared by injectExtras_ and the builder methods
     * below.
     */
    public static final String PROGRAM_EXTRA = "program";
    public static final String PROGRAME_HISTORIES_EXTRA = "programeHistories";
    public static final String IS_HISTORIES_EXTRA = "IsHistories";

    public static class IntentBuilder_
            extends ActivityIntentBuilder<ProgramDetailsActivity_.IntentBuilder_> {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, ProgramDetailsActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), ProgramDetailsActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), ProgramDetailsActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (fragmentSupport_!= null) {
                // The support fragment path does not pass lastOptions.
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // A context that is not an Activity cannot receive results, so the request
                        // code is dropped and a plain startActivity is used.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

        /**
         * Stores program under PROGRAM_EXTRA; the bundle's getSerializable read in injectExtras_
         * brings it back as a Program.
         */
        public ProgramDetailsActivity_.IntentBuilder_ program(Program program) {
            return super.extra(PROGRAM_EXTRA, program);
        }

        public ProgramDetailsActivity_.IntentBuilder_ programeHistories(ProgrameHistories programeHistories) {
            return super.extra(PROGRAME_HISTORIES_EXTRA, programeHistories);
        }

        /**
         * Setting this to true makes the opened screen hide the edit-list button.
         */
        public ProgramDetailsActivity_.IntentBuilder_ IsHistories(boolean IsHistories) {
            return super.extra(IS_HISTORIES_EXTRA, IsHistories);
        }

    }

}
