/*
 * Subclass of ProfileActivity that fills mApp, binds the profile screen's views and click
 * handlers, and offers a builder for launching the screen. onCreate makes this instance's notifier
 * the current one while init_ registers the activity as a listener, then sets the activity_profile
 * layout. Each setContentView overload fires notifyViewChanged, which reaches onViewChanged.
 * onViewChanged looks up every field through internalFindViewById, attaches the back and send
 * click handlers, and only then calls onAfterViewsAnnotation and AfterViews, so those hooks see
 * bound fields.
 */
package com.norvaro.performanceIndicators.modules.Profile;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norvaro.performanceIndicators.R;
import com.norvaro.performanceIndicators.app.MainApplication_;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ProfileActivity_ extends ProfileActivity implements HasViews, OnViewChangedListener {

    /**
     * Notifier owned by this instance; each setContentView override fires it so the listener
     * registered in init_ receives the new view hierarchy.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier returns the notifier that was current, so the registration made in init_
        // lands on this instance's notifier; the old one is restored right after the parent's
        // onCreate so the swap covers only this setup.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set after the swap ends, and through this class's override, so
        // onViewChanged and AfterViews run before onCreate returns.
        setContentView(R.layout.activity_profile);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Lookup used by onViewChanged; findViewById returns null for an id not in the current
        // layout, which is why the click-wiring blocks test for null.
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // init_ runs before the parent's onCreate, so mApp is already set when that code runs.
        mApp = MainApplication_.getInstance();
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

    public static ProfileActivity_.IntentBuilder_ intent(Context context) {
        return new ProfileActivity_.IntentBuilder_(context);
    }

    public static ProfileActivity_.IntentBuilder_ intent(android.app.Fragment fragment) {
        return new ProfileActivity_.IntentBuilder_(fragment);
    }

    public static ProfileActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new ProfileActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Every field is reassigned on each setContentView call, so a replaced content view
        // rebinds them; an id absent from the layout leaves its field null.
        toolbar_title = hasViews.internalFindViewById(R.id.toolbar_title);
        toolbar_and_statusbar_layout = hasViews.internalFindViewById(R.id.toolbar_and_statusbar_layout);
        status_bar = ((View) hasViews.internalFindViewById(R.id.status_bar));
        progress_layout = hasViews.internalFindViewById(R.id.progress_layout);
        et_layout_name = hasViews.internalFindViewById(R.id.et_layout_name);
        et_name = hasViews.internalFindViewById(R.id.et_name);
        et_layout_email = hasViews.internalFindViewById(R.id.et_layout_email);
        et_email = hasViews.internalFindViewById(R.id.et_email);
        et_layout_mobile = hasViews.internalFindViewById(R.id.et_layout_mobile);
        et_mobile = hasViews.internalFindViewById(R.id.et_mobile);
        gendar_layout = hasViews.internalFindViewById(R.id.gendar_layout);
        gendar_meal = hasViews.internalFindViewById(R.id.gendar_meal);
        gendar_femeal = hasViews.internalFindViewById(R.id.gendar_femeal);
        femeal_image = hasViews.internalFindViewById(R.id.femeal_image);
        meal_image = hasViews.internalFindViewById(R.id.meal_image);
        send_btn = hasViews.internalFindViewById(R.id.send_btn);
        {
            // Braced block keeps this lookup's local name separate; a click forwards to
            // toolbar_back.
            View view = hasViews.internalFindViewById(R.id.toolbar_back);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ProfileActivity_.this.toolbar_back();
                    }
                });
            }
        }
        {
            // The send button is looked up again by id rather than read from the field just set; a
            // click forwards to send_btn.
            View view = hasViews.internalFindViewById(R.id.send_btn);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ProfileActivity_.this.send_btn();
                    }
                });
            }
        }
        // Both hooks run after all fields are bound and all handlers are attached.
        onAfterViewsAnnotation();
        AfterViews();
    }

    /**
     * Builds an intent aimed at this class; the constructor that is used records which fragment,
     * if any, should receive the result.
     */
    public static class IntentBuilder_ extends ActivityIntentBuilder<ProfileActivity_.IntentBuilder_> {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, ProfileActivity_.class);
        }

        public IntentBuilder_(android.app.Fragment fragment) {
            super(fragment.getActivity(), ProfileActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), ProfileActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Dispatch order is support fragment, then platform fragment, then an Activity
            // context; a plain Context cannot receive a result, so it gets startActivity and the
            // requestCode is dropped. The support-fragment path passes no options bundle.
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
            // The returned starter wraps the same context for calls made after the launch.
            return new PostActivityStarter(context);
        }
    }

}
