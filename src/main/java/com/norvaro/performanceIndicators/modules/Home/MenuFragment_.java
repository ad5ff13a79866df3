/*
 * Extends MenuFragment to bind its annotated view fields and close-button click to the inflated
 * layout. onCreate registers this fragment on its own notifier. onCreateView inflates
 * fragment_meun when the parent returns no view. onViewCreated fires the notifier, and
 * onViewChanged then looks up the views, attaches the click handler and finally runs AfterViews.
 * onDestroyView drops the content view and every view field. FragmentBuilder_ creates instances
 * that carry an argument bundle.
 */
package com.norvaro.performanceIndicators.modules.Home;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvaro.performanceIndicators.R;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MenuFragment_
    extends MenuFragment
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // With no layout, which is the case before onCreateView or after onDestroyView, every
        // lookup returns null.
        if (contentView_ == null) {
            return null;
        }
        return ((T) contentView_.findViewById(id));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The shared static notifier is swapped for this fragment's own only around init_ and
        // super.onCreate, so the registration in init_ lands on this instance; the previous
        // notifier is then restored.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            // Fallback inflation that is not attached to the container, because the fragment
            // manager adds the returned view itself.
            contentView_ = inflater.inflate(R.layout.fragment_meun, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView_ = null;
        toolbar_and_statusbar_layout = null;
        // Nulling recycler is what lets MenuFragment's receiver detect a destroyed view and skip
        // the rebuild.
        recycler = null;
        user_name = null;
        menu_user = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires onViewChanged once for each newly created view, after the superclass has handled
        // it.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static MenuFragment_.FragmentBuilder_ builder() {
        return new MenuFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        toolbar_and_statusbar_layout = hasViews.internalFindViewById(R.id.toolbar_and_statusbar_layout);
        recycler = ((RecyclerView) hasViews.internalFindViewById(R.id.recycler));
        user_name = ((TextView) hasViews.internalFindViewById(R.id.user_name));
        menu_user = ((ImageView) hasViews.internalFindViewById(R.id.menu_user));
        View view_menu_Close = hasViews.internalFindViewById(R.id.menu_Close);
        // Click binding is skipped if the layout has no menu_Close view.
        if (view_menu_Close!= null) {
            view_menu_Close.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MenuFragment_.this.menu_Close();
                }

            }
            );
        }
        // The view fields are assigned above before AfterViews runs, because AfterViews
        // dereferences them straight away.
        onAfterViewsAnnotation();
        AfterViews();
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<MenuFragment_.FragmentBuilder_, com.norvaro.performanceIndicators.modules.Home.MenuFragment>
    {


        @Override
        public com.norvaro.performanceIndicators.modules.Home.MenuFragment build() {
            MenuFragment_ fragment_ = new MenuFragment_();
            // args is the bundle built up through the FragmentBuilder base; it is attached before
            // the fragment is returned.
            fragment_.setArguments(args);
            return fragment_;
        }
    }

}
