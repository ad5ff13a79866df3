// Stand-in for MPAndroidChart 3.0.x, which no registry here serves: only what ProgramDetailsActivity uses.
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {

    public enum XAxisPosition {
        BOTTOM
    }

    public void setPosition(XAxisPosition pos) {
    }
}
