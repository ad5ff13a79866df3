package com.norvaro.performanceIndicators.modules.base;

import android.support.v4.app.Fragment;

public class BaseFragment extends Fragment {

    /**
     * Called by each `_` fragment once its views are bound, before its own @AfterViews method.
     */
    public void onAfterViewsAnnotation() {
    }
}
