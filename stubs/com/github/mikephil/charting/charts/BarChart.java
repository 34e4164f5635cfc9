/*
 * Stand-in for MPAndroidChart (not served here): keeps what it is given; draws the first data
 * set's entries as bars with their x-axis labels.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

public class BarChart extends Chart<BarData> {
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private boolean drawBarShadow;
    private boolean drawValueAboveBar = true;
    private boolean pinchZoom;
    private boolean drawGridBackground;
    private boolean doubleTapToZoomEnabled = true;
    private float visibleXRangeMaximum = Float.MAX_VALUE;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public void setDrawBarShadow(boolean enabled) {
        drawBarShadow = enabled;
    }

    public void setDrawValueAboveBar(boolean enabled) {
        drawValueAboveBar = enabled;
    }

    public void setPinchZoom(boolean enabled) {
        pinchZoom = enabled;
    }

    public void setDrawGridBackground(boolean enabled) {
        drawGridBackground = enabled;
    }

    public boolean isDoubleTapToZoomEnabled() {
        return doubleTapToZoomEnabled;
    }

    public void setDoubleTapToZoomEnabled(boolean enabled) {
        doubleTapToZoomEnabled = enabled;
    }

    public void setVisibleXRangeMaximum(float maxXRange) {
        visibleXRangeMaximum = maxXRange;
    }

    /**
     * A tap selects the column under it, the columns sharing the width evenly, and hands that
     * column's entry to the marker, as the chart's tap highlighting does.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        BarData data = getData();
        if (!isTouchEnabled() || data == null || data.getDataSetCount() == 0 || getWidth() == 0) {
            return super.onTouchEvent(event);
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            int columns = data.getDataSetByIndex(0).getEntryCount();
            // The column comes from an even split of the view's width, ignoring offsets, zoom and
            // the entries' x values; MPAndroidChart finds the tapped entry through its
            // value-to-pixel transform and draws the marker in onDraw rather than on the tap.
            int column = (int) (event.getX() * columns / getWidth());
            Entry entry = data.getDataSetByIndex(0).getEntryForIndex(column);
            if (entry != null && getMarker() != null && isDrawMarkersEnabled()) {
                getMarker().refreshContent(entry, new Highlight(entry.getX(), entry.getY(), 0));
            }
            performClick();
        }
        return true;
    }

    /**
     * Draws each entry of the first data set as a filled bar in that data set's colour, the
     * columns sharing the width evenly, heights in proportion to the largest value, and each
     * column's x-axis label under it.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        BarData data = getData();
        if (data == null || data.getDataSetCount() == 0 || data.getDataSetByIndex(0).getEntryCount() == 0) {
            return;
        }
        // Only the first data set is drawn, with no axes, grid or values, and heights scale to the
        // largest value rather than to the axis range as in MPAndroidChart.
        IBarDataSet set = data.getDataSetByIndex(0);
        int columns = set.getEntryCount();
        float max = 0f;
        for (int i = 0; i < columns; i++) {
            max = Math.max(max, set.getEntryForIndex(i).getY());
        }
        paint.setTextSize(xAxis.getTextSize() * getResources().getDisplayMetrics().density);
        paint.setTextAlign(Paint.Align.CENTER);
        float barsHeight = getHeight() - paint.getFontSpacing();
        float columnWidth = (float) getWidth() / columns;
        float halfBar = columnWidth * data.getBarWidth() / 2;
        for (int i = 0; i < columns; i++) {
            Entry entry = set.getEntryForIndex(i);
            float centre = columnWidth * (i + 0.5f);
            float top = max > 0 ? barsHeight * (1 - entry.getY() / max) : barsHeight;
            paint.setColor(set.getColors().get(0));
            canvas.drawRect(centre - halfBar, top, centre + halfBar, barsHeight, paint);
            if (xAxis.getValueFormatter() != null) {
                paint.setColor(Color.DKGRAY);
                String label = xAxis.getValueFormatter().getFormattedValue(entry.getX(), xAxis);
                canvas.drawText(label, centre, getHeight() - paint.descent(), paint);
            }
        }
    }
}
