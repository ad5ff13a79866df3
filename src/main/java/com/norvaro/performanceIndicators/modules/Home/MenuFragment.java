/*
 * Builds the side menu shown on the home screen. Once the views are bound, it sizes the toolbar
 * area, builds the menu entries from the login state and the user's role, and hands them to a
 * RecyclerView through DataAdapter. A broadcast receiver listens for the UpdateList action; it
 * rebuilds the entries and refreshes the adapter. The receiver is unregistered in onPause and
 * registered again in onResume. initMenuItem must run before InitRecyclerView, because the adapter
 * is created with the menuItems list that initMenuItem fills.
 */
package com.norvaro.performanceIndicators.modules.Home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvaro.performanceIndicators.R;
import com.norvaro.performanceIndicators.Utils.Utils;
import com.norvaro.performanceIndicators.app.MainApplication;
import com.norvaro.performanceIndicators.model.MenuItem;
import com.norvaro.performanceIndicators.model.User;
import com.norvaro.performanceIndicators.modules.base.BaseFragment;
import com.norvaro.performanceIndicators.recyclerview.DataAdapter;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_meun)
public class MenuFragment extends BaseFragment {

    /**
     * Broadcast action that triggers a menu rebuild; a sender has to use exactly this string for
     * the IntentFilter to match it.
     */
    public static String UpdateList = "UpdateList";
    @ViewById(R.id.toolbar_and_statusbar_layout)
    View toolbar_and_statusbar_layout;

    @ViewById(R.id.recycler)
    RecyclerView recycler;

    DataAdapter adapter;

    @ViewById(R.id.user_name)
    TextView user_name;
    @ViewById(R.id.menu_user)
    ImageView menu_user;

    /**
     * Replaced by a new list on every initMenuItem call, so the adapter only sees the new entries
     * after setItems is called with this reference.
     */
    List<MenuItem> menuItems;

    @AfterViews
    protected void AfterViews() {
        toolbar_and_statusbar_layout.getLayoutParams().height = Utils.getDp(getActivity(), 45);
        // Order matters here: menuItems must be filled before InitRecyclerView hands it to the
        // adapter.
        initMenuItem();
        InitRecyclerView();

        // Rebuild the menu when an UpdateList broadcast arrives
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The view fields are nulled when the view is destroyed, so a broadcast that
                // arrives afterwards is ignored instead of touching views that are gone.
                if (recycler == null) return;
                initMenuItem();
                // setItems is needed because initMenuItem swapped in a new ArrayList, and the
                // adapter still holds the previous one.
                adapter.setItems(menuItems);
                adapter.notifyDataSetChanged();
            }
        };
        getActivity().registerReceiver(receiver, new IntentFilter(UpdateList));
    }


    BroadcastReceiver receiver;

    @Override
    public void onPause() {
        super.onPause();

        // The null check covers an onPause that comes before AfterViews has created the receiver.
        if (receiver != null)
            getActivity().unregisterReceiver(receiver);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (receiver != null)
            getActivity().registerReceiver(receiver, new IntentFilter(UpdateList));

        // Refreshes the name on each resume and falls back to the fixed text when no name is
        // stored; user_name is null while the fragment has no view.
        if(user_name!=null)
                user_name.setText(MainApplication.sMyPrefs.UserName().getOr("اهلا بك"));
    }
    private void InitRecyclerView() {

        recycler.setHasFixedSize(true);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());


        // With no item animator, notifyDataSetChanged redraws the rebuilt list without change
        // animations.
        recycler.setItemAnimator(null);
        recycler.setLayoutManager(mLayoutManager);

        // Each row is inflated from row_menu_list and bound to the entry at the same position in
        // menuItems.
        adapter = new DataAdapter(R.layout.row_menu_list, menuItems, recycler);
        recycler.setAdapter(adapter);


    }

    @Click(R.id.menu_Close)
    protected void menu_Close() {
        // Closes the menu only when the host is HomeActivity, by handing off to its back handling;
        // in any other host the click does nothing.
        if (getActivity() instanceof HomeActivity) {
            ((HomeActivity) getActivity()).onBackPressed();
        }
    }

    private void initMenuItem() {

        // Both views are hidden first and then shown only for a logged-in user, so a rebuild after
        // logout hides them again.
        user_name.setVisibility(View.GONE);
        menu_user.setVisibility(View.GONE);

        if (MainApplication.sMyPrefs.ISLogin().get()) {
            user_name.setVisibility(View.VISIBLE);
            menu_user.setVisibility(View.VISIBLE);
        }
        user_name.setText(MainApplication.sMyPrefs.UserName().getOr("اهلا بك"));

        // A fresh list on each call keeps repeated rebuilds from stacking duplicate entries.
        menuItems = new ArrayList<>();

        MenuItem home = new MenuItem("الرئيسية", R.drawable.ic_menu_home, MenuItem.MenuEnum.HOME);
        MenuItem addProgram = new MenuItem("إضافة برنامج ", R.drawable.ic_menu_add_progream, MenuItem.MenuEnum.ADD_PROGRAMM);
        MenuItem bestPrograms = new MenuItem("أفضل البرامج تقييما", R.drawable.ic_menu_notification, MenuItem.MenuEnum.BEST_PROGRAMS_REPORT);
        MenuItem logOut = new MenuItem("تسجيل خروج", R.drawable.ic_menu_logout, MenuItem.MenuEnum.LOGOUT);


        // Resulting order for a system manager: home, addProgram, bestPrograms, logOut (4 rows);
        // for any other user, the same without addProgram (3 rows).
        menuItems.add(home);

        if(User.IS_SYSTEM_MANAGER()){// system manager user
            menuItems.add(addProgram);
        }

        menuItems.add(bestPrograms);
        menuItems.add(logOut);
    }
}
