// Stand-in for MPAndroidChart 3.0.x, which no registry here serves: only what ProgramDetailsActivity uses.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.List;

/**
 * Draws one bar per entry of the first data set at the entry's x, its height proportional to the
 * entry's y, with the value label above it and the x axis label below it.
 */
public class BarChart extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final ViewPortHandler mViewPortHandler = new ViewPortHandler();
    private final Legend mLegend = new Legend();
    private final Description mDescription = new Description();
    private final XAxis mXAxis = new XAxis();
    private final YAxis mAxisLeft = new YAxis();
    private final YAxis mAxisRight = new YAxis();
    private BarData mData;
    private float mVisibleXRangeMinimum;

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Legend getLegend() {
        return mLegend;
    }

    public Description getDescription() {
        return mDescription;
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public void setData(BarData data) {
        mData = data;
        invalidate();
    }

    public BarData getBarData() {
        return mData;
    }

    public void setVisibleXRangeMinimum(float minXRange) {
        mVisibleXRangeMinimum = minXRange;
    }

    /**
     * Pinch zoom, scaling, bar shadow, grid background and value placement are ignored by these
     * setters, while MPAndroidChart applies each of them; values are always drawn above the bars
     * here.
     */
    public void setPinchZoom(boolean enabled) {
    }

    public void setScaleEnabled(boolean enabled) {
    }

    public void setDrawBarShadow(boolean enabled) {
    }

    public void setDrawGridBackground(boolean enabled) {
    }

    public void setDrawValueAboveBar(boolean enabled) {
    }

    /**
     * Redraws at once with no animation, whereas MPAndroidChart grows the bars over durationMillis
     * with the given easing.
     */
    public void animateY(int durationMillis, Easing.EasingOption easing) {
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Only the first data set's bars, value labels and x labels are drawn, with no legend,
        // description, y-axis labels or grid, which MPAndroidChart draws unless they are disabled.
        super.onDraw(canvas);
        if (mData == null)
            return;
        BarDataSet set = mData.getDataSetByIndex(0);
        List<BarEntry> entries = set.getValues();
        if (entries.isEmpty())
            return;

        float half = mData.getBarWidth() / 2f;
        float xMin = Float.MAX_VALUE, xMax = -Float.MAX_VALUE;
        float yMin = mAxisLeft.getAxisMinimum(), yMax = yMin;
        for (BarEntry e : entries) {
            xMin = Math.min(xMin, e.getX() - half);
            xMax = Math.max(xMax, e.getX() + half);
            yMax = Math.max(yMax, e.getY());
        }
        if (xMax - xMin < mVisibleXRangeMinimum) {
            float extra = (mVisibleXRangeMinimum - (xMax - xMin)) / 2f;
            xMin -= extra;
            xMax += extra;
        }
        yMax += (yMax - yMin) * mAxisLeft.getSpaceTop() / 100f;
        if (yMax <= yMin)
            yMax = yMin + 1;

        float textSize = 10 * getResources().getDisplayMetrics().density;
        mPaint.setTextSize(textSize);
        mPaint.setTextAlign(Paint.Align.CENTER);
        float left = getPaddingLeft();
        float top = getPaddingTop() + textSize * 1.5f;
        float bottom = getHeight() - getPaddingBottom() - textSize * 1.5f;
        float scaleX = (getWidth() - getPaddingRight() - left) / (xMax - xMin);
        float scaleY = (bottom - top) / (yMax - yMin);

        for (int i = 0; i < entries.size(); i++) {
            BarEntry e = entries.get(i);
            float barLeft = left + (e.getX() - half - xMin) * scaleX;
            float barRight = barLeft + 2 * half * scaleX;
            float barTop = bottom - (e.getY() - yMin) * scaleY;
            float center = (barLeft + barRight) / 2f;
            mPaint.setColor(set.getColor(i));
            canvas.drawRect(barLeft, barTop, barRight, bottom, mPaint);

            if (set.isDrawValuesEnabled()) {
                String value = mData.getValueFormatter() != null
                        ? mData.getValueFormatter().getFormattedValue(e.getY(), e, 0, mViewPortHandler)
                        : String.valueOf(e.getY());
                mPaint.setColor(mData.getValueTextColor(i));
                mPaint.setTypeface(mData.getValueTypeface());
                canvas.drawText(value, center, barTop - textSize / 2f, mPaint);
            }
            if (mXAxis.isEnabled()) {
                String label = mXAxis.getValueFormatter() != null
                        ? mXAxis.getValueFormatter().getFormattedValue(e.getX(), mXAxis)
                        : String.valueOf(e.getX());
                mPaint.setColor(mXAxis.getTextColor());
                mPaint.setTypeface(mXAxis.getTypeface());
                canvas.drawText(label, center, bottom + textSize * 1.2f, mPaint);
            }
        }
    }
}
