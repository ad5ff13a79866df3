/*
 * Extends KeyIndicatoresListRow to look up its views by id and attach the click handlers the
 * parent declares. Each constructor registers the row with its own OnViewChangedNotifier, and the
 * first onFinishInflate triggers onViewChanged through it. The build methods create a row in code
 * and call onFinishInflate themselves, so the views are bound without XML inflation.
 */
package com.norvaro.performanceIndicators.modules.EvaluationPost;

import android.content.Context;
import android.support.v7.widget.SwitchCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norvaro.performanceIndicators.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class KeyIndicatoresListRow_
        extends KeyIndicatoresListRow
        implements HasViews, OnViewChangedListener {

    /**
     * Ensures the view lookup and listener setup run once. This matters when build has already
     * called onFinishInflate and the framework calls it again.
     */
    private boolean alreadyInflated_ = false;

    /**
     * Holds this row as its only registered listener, so notifyViewChanged reaches only this
     * instance.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public KeyIndicatoresListRow_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public KeyIndicatoresListRow_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    /**
     * Runs onFinishInflate right after construction, so the returned row already has its views and
     * click listeners bound.
     */
    public static KeyIndicatoresListRow build(Context context, AttributeSet attrs, int defStyleAttr) {
        KeyIndicatoresListRow_ instance = new KeyIndicatoresListRow_(context, attrs, defStyleAttr);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        // The flag is set before notifying, so a second call skips the lookup but still reaches
        // the parent's onFinishInflate.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    /**
     * The current notifier is static, so it is swapped to this row's own notifier only for the
     * registration call and then restored. That keeps other views being built at the same time
     * unaffected. It has to run in the constructor, before onFinishInflate.
     */
    private void init_() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    /**
     * Searches only this row's own subtree, so each row binds its own children even when many rows
     * share the same ids.
     */
    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    public static KeyIndicatoresListRow build(Context context, AttributeSet attrs) {
        KeyIndicatoresListRow_ instance = new KeyIndicatoresListRow_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    /**
     * An id missing from the layout leaves its field null, and no listener is attached for it. The
     * target-value button is kept only in a local variable, since its click just calls
     * btn_targetValue.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        name = (TextView) hasViews.internalFindViewById(R.id.name);
        result_status = (SwitchCompat) hasViews.internalFindViewById(R.id.result_status);
        result_status_text = (TextView) hasViews.internalFindViewById(R.id.result_status_text);
        type_input_layout = (LinearLayout) hasViews.internalFindViewById(R.id.type_input_layout);
        val2 = (EditText) hasViews.internalFindViewById(R.id.val2);
        val1 = (EditText) hasViews.internalFindViewById(R.id.val1);
        final_result = hasViews.internalFindViewById(R.id.final_result);
        result_val = (TextView) hasViews.internalFindViewById(R.id.result_val);
        precentage_view_var1 = (TextView) hasViews.internalFindViewById(R.id.precentage_view_var1);
        precentage_view_var2 = (TextView) hasViews.internalFindViewById(R.id.precentage_view_var2);
        type2_input_layout = (LinearLayout) hasViews.internalFindViewById(R.id.type2_input_layout);
        val2_minus = (ImageView) hasViews.internalFindViewById(R.id.val2_minus);
        val2_plus = (ImageView) hasViews.internalFindViewById(R.id.val2_plus);
        val1_plus = (ImageView) hasViews.internalFindViewById(R.id.val1_plus);
        btn_sum_average = (Button) hasViews.internalFindViewById(R.id.btn_sum_average);
        val1_minus = (ImageView) hasViews.internalFindViewById(R.id.val1_minus);
        overView = (LinearLayout) hasViews.internalFindViewById(R.id.overView);
        View view_btn_targetValue = hasViews.internalFindViewById(R.id.btn_targetValue);
        if (val2_plus != null) {
            val2_plus.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    KeyIndicatoresListRow_.this.val2_plus();
                }
            });
        }
        if (val2_minus != null) {
            val2_minus.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    KeyIndicatoresListRow_.this.val2_minus();
                }
            });
        }
        if (val1_plus != null) {
            val1_plus.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    KeyIndicatoresListRow_.this.val1_plus();
                }
            });
        }
        if (val1_minus != null) {
            val1_minus.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    KeyIndicatoresListRow_.this.val1_minus();
                }
            });
        }
        if (view_btn_targetValue != null) {
            view_btn_targetValue.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    KeyIndicatoresListRow_.this.btn_targetValue();
                }
            });
        }
        if (btn_sum_average != null) {
            btn_sum_average.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    KeyIndicatoresListRow_.this.btn_sum_average();
                }
            });
        }
    }

}
