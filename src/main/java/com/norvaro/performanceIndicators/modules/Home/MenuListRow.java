/*
 * A row view for one menu entry. bindViews fills the icon and title from a MenuItem, and a tap on
 * the row closes the menu and then opens the screen that matches the item's enum value. The logout
 * entry hands its steps to a Utils dialog. Those steps clear the stored token and login flag,
 * finish the current activity and start the login screen in a new, cleared task. The row acts as
 * its own click listener from construction onward.
 */
package com.norvaro.performanceIndicators.modules.Home;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norvaro.performanceIndicators.R;
import com.norvaro.performanceIndicators.Utils.Utils;
import com.norvaro.performanceIndicators.app.MainApplication;
import com.norvaro.performanceIndicators.model.MenuItem;
import com.norvaro.performanceIndicators.modules.Login.LoginActivity_;
import com.norvaro.performanceIndicators.modules.Program.AddEditProgramActivity_;
import com.norvaro.performanceIndicators.modules.Program.BestProgramListActivity_;
import com.norvaro.performanceIndicators.modules.base.BaseActivity;
import com.norvaro.performanceIndicators.recyclerview.ViewBinder;

import org.androidannotations.annotations.EView;
import org.androidannotations.annotations.ViewById;

@EView
public class MenuListRow extends LinearLayout implements ViewBinder<Object>, View.OnClickListener {
    /*******************************************
     * UI COMPONENTS
     *******************************************/

    Context context;
    @ViewById(R.id.image)
    protected ImageView image;
    @ViewById(R.id.title)
    protected TextView title;

    /*******************************************
     * MODELS
     *******************************************/

    MenuItem menuItem;

    /**
     * Declared for the row but never assigned in the code shown.
     */
    AlertDialog dialog;


    public MenuListRow(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        Init();
    }

    public MenuListRow(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        Init();
    }

    private void Init() {

        // Both constructors reach this, so the whole row is clickable whichever one builds it.
        setOnClickListener(this);
    }

    @Override
    public void bindViews(Object data, int position) {
        // The cast expects the adapter to bind only MenuItem objects; a null item returns early,
        // so later clicks are ignored.
        menuItem = (MenuItem) data;

        if (menuItem == null) return;

        title.setText(menuItem.getMenu_Name());
        image.setImageResource(menuItem.getMenu_Icon());

    }

    @Override
    public void onClick(View v) {

        // The menu closes before any navigation; HOME has no branch below, so for it closing is
        // the only effect.
        if (getContext() instanceof HomeActivity) {
            ((HomeActivity) getContext()).onBackPressed();
        }

        if (menuItem == null) return;

        // Each branch compares the item's stored enum string with a MenuEnum value, ignoring case.
        if (MenuItem.MenuEnum.ADD_PROGRAMM.getValue().equalsIgnoreCase(menuItem.getMenu_Enum())) {
            AddEditProgramActivity_.intent(getContext()).start();
        } else if (MenuItem.MenuEnum.BEST_PROGRAMS_REPORT.getValue().equalsIgnoreCase(menuItem.getMenu_Enum())) {
            // Best Programs
            BestProgramListActivity_.intent(getContext()).start();

        } else if (MenuItem.MenuEnum.LOGOUT.getValue().equalsIgnoreCase(menuItem.getMenu_Enum())) {

            // The Runnable holds the logout steps passed to Utils.LogOutDialog; the cast requires
            // the host context to be a BaseActivity.
            Utils.LogOutDialog((BaseActivity) getContext(), new Runnable() {
                @Override
                public void run() {

                    if (getContext() instanceof HomeActivity) {
                        ((HomeActivity) getContext()).DeleteUserDevice();
                    }

                    // The token is emptied and the login flag reset, so MenuFragment's ISLogin
                    // check hides the user views on a later rebuild.
                    MainApplication.sMyPrefs.UserAccessToken().put("");
                    MainApplication.sMyPrefs.ISLogin().put(false);
                    if (getContext() instanceof BaseActivity) {
                        ((BaseActivity) getContext()).finish();
                    }
                    // NEW_TASK together with CLEAR_TASK starts the login screen in a new task with
                    // the old activities cleared, so back cannot return to the signed-in screens.
                    LoginActivity_.intent(getContext()).flags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK).start();

                }
            });

        }
    }


}
