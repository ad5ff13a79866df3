// Stand-in for MPAndroidChart 3.0.x, which no registry here serves: only what ProgramDetailsActivity uses.
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {

    public enum YAxisLabelPosition {
        OUTSIDE_CHART
    }

    private float mSpacePercentTop = 10f;

    public void setSpaceTop(float percent) {
        mSpacePercentTop = percent;
    }

    public float getSpaceTop() {
        return mSpacePercentTop;
    }

    public void setPosition(YAxisLabelPosition pos) {
    }
}
