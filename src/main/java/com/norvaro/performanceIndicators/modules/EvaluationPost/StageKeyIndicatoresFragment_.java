/*
 * Supplies the view binding, click wiring and argument loading for StageKeyIndicatoresFragment.
 * During onCreate it makes this instance's notifier current, registers itself as a listener, and
 * copies Bundle arguments into the inherited fields. After the parent's onViewCreated returns,
 * onViewChanged looks up every view field by id, attaches the six click handlers, and then calls
 * onAfterViewsAnnotation and AfterViews. onDestroyView nulls every view field. FragmentBuilder_
 * writes arguments under the same key constants that injectFragmentArguments_ reads, so the two
 * sides must agree.
 */
package com.norvaro.performanceIndicators.modules.EvaluationPost;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rd.PageIndicatorView;
import com.norvaro.performanceIndicators.R;
import com.norvaro.performanceIndicators.model.Evaluatio;
import com.norvaro.performanceIndicators.model.Program;
import com.norvaro.performanceIndicators.model.Stage;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class StageKeyIndicatoresFragment_
        extends StageKeyIndicatoresFragment
        implements HasViews, OnViewChangedListener {

    /**
     * These Bundle keys are shared by FragmentBuilder_ and injectFragmentArguments_; changing one
     * side only means the argument is silently not read.
     */
    public static final String CURRENT_STAGE_ARG = "currentStage";
    public static final String EVALUATIO_ARG = "evaluatio";
    public static final String PROGRAM_ARG = "program";
    public static final String SELECT_POSITION_ARG = "SelectPosition";
    /**
     * Root view returned from onCreateView; it is null before that call and after onDestroyView,
     * which is what makes internalFindViewById return null in those windows.
     */
    private View contentView_;

    /**
     * Per-instance notifier: it collects this fragment's listener during onCreate and fires it
     * from onViewCreated.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ =
            new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier makes this instance's notifier the current one, so the
        // registerOnViewChangedListener call inside init_ lands on it; restoring the previous
        // notifier right after keeps later registrations elsewhere from landing here. init_ runs
        // before super.onCreate, so the arguments are already injected when the parent's onCreate
        // runs.
        OnViewChangedNotifier previousNotifier =
                OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // View lookups made before onCreateView or after onDestroyView yield null instead of
        // throwing.
        return (contentView_ == null ? null : (T) contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        // If the parent returns a view, that view is kept; only a null result falls back to
        // inflating the fixed layout, with attachToRoot false because the returned view is
        // attached by the fragment machinery.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_stage_key_indicatores, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // Clearing the references after super lets the old hierarchy be collected while the
        // fragment object lives on; onViewChanged refills them when a new view is created.
        super.onDestroyView();
        contentView_ = null;
        recycler = null;
        no_data = null;
        btn_send = null;
        btn_save = null;
        btn_reject = null;
        btn_approval = null;
        recyclerView_progress_layout = null;
        action_layput = null;
        admin_action_layput = null;
        admin_total_layout = null;
        arithmetic_average = null;
        final_total = null;
        prive_icon = null;
        next_icon = null;
        pageIndicatorView = null;
        final_total_layout = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectFragmentArguments_();
        // getActivity() is used directly here, so init_ depends on onCreate running while the
        // fragment is attached.
        mLayoutInflater = ((LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fields are bound and AfterViews runs only after the parent's onViewCreated has returned,
        // so the parent's version cannot rely on those fields.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // internalFindViewById is generic, so each result is cast to its field's type at the
        // assignment; an id bound to an incompatible widget type fails here with
        // ClassCastException.
        recycler = hasViews.internalFindViewById(R.id.recycler);
        no_data = hasViews.internalFindViewById(R.id.no_data);
        btn_send = hasViews.internalFindViewById(R.id.btn_send);
        btn_save = hasViews.internalFindViewById(R.id.btn_save);
        btn_reject = hasViews.internalFindViewById(R.id.btn_reject);
        btn_approval = hasViews.internalFindViewById(R.id.btn_approval);
        recyclerView_progress_layout = hasViews.internalFindViewById(R.id.recyclerView_progress_layout);
        action_layput = hasViews.internalFindViewById(R.id.action_layput);
        admin_action_layput = hasViews.internalFindViewById(R.id.admin_action_layput);
        admin_total_layout = hasViews.internalFindViewById(R.id.admin_total_layout);
        arithmetic_average = hasViews.internalFindViewById(R.id.arithmetic_average);
        final_total = hasViews.internalFindViewById(R.id.final_total);
        prive_icon = hasViews.internalFindViewById(R.id.prive_icon);
        next_icon = hasViews.internalFindViewById(R.id.next_icon);
        pageIndicatorView = hasViews.internalFindViewById(R.id.pageIndicatorView);
        final_total_layout = hasViews.internalFindViewById(R.id.final_total_layout);
        // A listener is attached only when its view exists in the layout; a layout without a given
        // button leaves that action unwired, with no error.
        if (btn_save != null) {
            btn_save.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    StageKeyIndicatoresFragment_.this.btn_save();
                }
            });
        }
        if (btn_send != null) {
            btn_send.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    StageKeyIndicatoresFragment_.this.btn_send();
                }
            });
        }
        if (btn_reject != null) {
            btn_reject.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    StageKeyIndicatoresFragment_.this.btn_reject();
                }
            });
        }
        if (btn_approval != null) {
            btn_approval.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    StageKeyIndicatoresFragment_.this.btn_approval();
                }
            });
        }
        if (prive_icon != null) {
            prive_icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    StageKeyIndicatoresFragment_.this.prive_icon();
                }
            });
        }
        if (next_icon != null) {
            next_icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    StageKeyIndicatoresFragment_.this.next_icon();
                }
            });
        }
        // Both hooks run after every field and listener is in place, so they can use the views.
        onAfterViewsAnnotation();
        AfterViews();
    }

    private void injectFragmentArguments_() {
        Bundle args_ = getArguments();
        // A missing Bundle or missing key leaves the corresponding field at its existing value.
        // For example, building with only evaluatio and program leaves currentStage and
        // SelectPosition untouched.
        if (args_ != null) {
            if (args_.containsKey(EVALUATIO_ARG)) {
                evaluatio = ((Evaluatio) args_.getSerializable(EVALUATIO_ARG));
            }
            if (args_.containsKey(PROGRAM_ARG)) {
                program = ((Program) args_.getSerializable(PROGRAM_ARG));
            }
            if (args_.containsKey(CURRENT_STAGE_ARG)) {
                currentStage = ((Stage) args_.getSerializable(CURRENT_STAGE_ARG));
            }
            if (args_.containsKey(SELECT_POSITION_ARG)) {
                SelectPosition = args_.getInt(SELECT_POSITION_ARG);
            }
        }
    }

    /**
     * Collects arguments in the inherited args Bundle and hands that Bundle to a new fragment in
     * build, e.g. builder().program(p).SelectPosition(2).build().
     */
    public static class FragmentBuilder_
            extends FragmentBuilder<FragmentBuilder_, StageKeyIndicatoresFragment> {

        @Override
        public StageKeyIndicatoresFragment build() {
            StageKeyIndicatoresFragment_ fragment_ = new StageKeyIndicatoresFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

        public FragmentBuilder_ evaluatio(Evaluatio evaluatio) {
            args.putSerializable(EVALUATIO_ARG, evaluatio);
            return this;
        }

        public FragmentBuilder_ program(Program program) {
            args.putSerializable(PROGRAM_ARG, program);
            return this;
        }

        public FragmentBuilder_ currentStage(Stage currentStage) {
            args.putSerializable(CURRENT_STAGE_ARG, currentStage);
            return this;
        }

        /**
         * Stored with putInt and read back with getInt under the same key, unlike the three object
         * arguments, which go through putSerializable and getSerializable.
         */
        public FragmentBuilder_ SelectPosition(int SelectPosition) {
            args.putInt(SELECT_POSITION_ARG, SelectPosition);
            return this;
        }
    }

}
