/*
 * Subclass of AddEditProgramActivity that fills its injected fields, binds its views and click
 * handlers, and reads the program extra, plus a builder for launching it with that extra. onCreate
 * registers this activity on its own notifier while init_ fetches the layout inflater, the
 * application instance and the extras, and then sets activity_add_edit_program. The setContentView
 * override fires onViewChanged, which binds views, attaches the back and send handlers, and calls
 * AfterViews last. Because the extras are read in init_, before the parent's onCreate, program is
 * already set when AfterViews chooses add or edit mode.
 */
package com.norvaro.performanceIndicators.modules.Program;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.AppCompatAutoCompleteTextView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.norvaro.performanceIndicators.R;
import com.norvaro.performanceIndicators.app.MainApplication_;
import com.norvaro.performanceIndicators.model.Program;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AddEditProgramActivity_ extends AddEditProgramActivity implements HasViews, OnViewChangedListener {

    /**
     * Key for the extra; the builder's program method writes the same literal string, so the two
     * must stay equal.
     */
    public static final String PROGRAM_EXTRA = "program";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The returned notifier is restored after the parent's onCreate, so only init_'s
        // registration goes to this instance's notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Set through this class's override, so view binding and AfterViews happen before onCreate
        // returns.
        setContentView(R.layout.activity_add_edit_program);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Fills the @SystemService field before any parent code can use it.
        mLayoutInflater = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE));
        mApp = MainApplication_.getInstance();
        // Extras are read here, ahead of the parent's onCreate and of AfterViews, which relies on
        // program to pick the mode.
        injectExtras_();
    }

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

    public static AddEditProgramActivity_.IntentBuilder_ intent(Context context) {
        return new AddEditProgramActivity_.IntentBuilder_(context);
    }

    public static AddEditProgramActivity_.IntentBuilder_ intent(android.app.Fragment fragment) {
        return new AddEditProgramActivity_.IntentBuilder_(fragment);
    }

    public static AddEditProgramActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new AddEditProgramActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Every field is rebound on each setContentView call; an id missing from the layout leaves
        // its field null.
        toolbar_and_statusbar_layout = hasViews.internalFindViewById(R.id.toolbar_and_statusbar_layout);
        status_bar = ((View) hasViews.internalFindViewById(R.id.status_bar));
        toolbar_title = hasViews.internalFindViewById(R.id.toolbar_title);
        et_program_name = hasViews.internalFindViewById(R.id.et_program_name);
        et_program_des = hasViews.internalFindViewById(R.id.et_program_des);
        et_program_admins_name = hasViews.internalFindViewById(R.id.et_program_admins_name);
        send_btn = hasViews.internalFindViewById(R.id.send_btn);
        programAutoCompleteProgressBar = hasViews.internalFindViewById(R.id.programAutoCompleteProgressBar);
        {
            View view = hasViews.internalFindViewById(R.id.toolbar_back);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        AddEditProgramActivity_.this.toolbar_back();
                    }
                });
            }
        }
        {
            // The send button is looked up by id again; a click forwards to the parent's
            // validation and send logic.
            View view = hasViews.internalFindViewById(R.id.send_btn);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        AddEditProgramActivity_.this.send_btn();
                    }
                });
            }
        }
        onAfterViewsAnnotation();
        // AfterViews runs after binding, so its mode setup and autocomplete wiring see non-null
        // views.
        AfterViews();
    }

    private void injectExtras_() {
        // With no extras or no program key, program keeps its current value, which is null on
        // first creation and means add mode.
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey(PROGRAM_EXTRA)) {
                program = ((Program) extras_.getSerializable(PROGRAM_EXTRA));
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Re-reads the extras so a new intent's program replaces the field; the views already set
        // up are not refreshed here.
        injectExtras_();
    }

    /**
     * Builds an intent aimed at this class; the constructor that is used records which fragment,
     * if any, should receive the result.
     */
    public static class IntentBuilder_ extends ActivityIntentBuilder<AddEditProgramActivity_.IntentBuilder_> {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, AddEditProgramActivity_.class);
        }

        public IntentBuilder_(android.app.Fragment fragment) {
            super(fragment.getActivity(), AddEditProgramActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), AddEditProgramActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Dispatch order is support fragment, then platform fragment, then an Activity
            // context; a plain Context gets startActivity and the requestCode is dropped.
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
         * Stores the program under the key that injectExtras_ reads; leaving it out opens the
         * screen in add mode.
         */
        public AddEditProgramActivity_.IntentBuilder_ program(Program program) {
            return super.extra("program", program);
        }

    }

}
