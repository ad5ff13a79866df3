// Stand-in for MPAndroidChart 3.0.x, which no registry here serves: only what ProgramDetailsActivity uses.
package com.github.mikephil.charting.data;

import android.graphics.Color;
import android.graphics.Typeface;

import com.github.mikephil.charting.formatter.IValueFormatter;

import java.util.Collections;
import java.util.List;

public class BarData {

    private BarDataSet mDataSet;
    private float mBarWidth = 0.85f;
    private List<Integer> mValueColors = Collections.singletonList(Color.BLACK);
    private Typeface mValueTypeface;
    private IValueFormatter mValueFormatter;

    public BarData(BarDataSet dataSet) {
        mDataSet = dataSet;
    }

    /**
     * Returns the single data set for any index, whereas MPAndroidChart holds a list and gives
     * null for an index out of range.
     */
    public BarDataSet getDataSetByIndex(int index) {
        return mDataSet;
    }

    public void setBarWidth(float barWidth) {
        mBarWidth = barWidth;
    }

    public float getBarWidth() {
        return mBarWidth;
    }

    public void setValueTextColors(List<Integer> colors) {
        mValueColors = colors;
    }

    public int getValueTextColor(int index) {
        return mValueColors.get(index % mValueColors.size());
    }

    public void setValueTypeface(Typeface tf) {
        mValueTypeface = tf;
    }

    public Typeface getValueTypeface() {
        return mValueTypeface;
    }

    public void setValueFormatter(IValueFormatter f) {
        mValueFormatter = f;
    }

    public IValueFormatter getValueFormatter() {
        return mValueFormatter;
    }
}
