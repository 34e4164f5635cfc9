/*
 * Stand-in for MPAndroidChart (not served here): keeps what it is given; draws the slices, the
 * hole and the centre text.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;

import java.util.List;

public class PieChart extends Chart<PieData> {
    private CharSequence centerText = "";
    private boolean usePercentValues;
    private boolean rotationEnabled = true;
    private boolean drawEntryLabels = true;
    private float holeRadius = 50f;
    private int entryLabelColor;
    private float entryLabelTextSize;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CharSequence getCenterText() {
        return centerText;
    }

    public void setCenterText(CharSequence text) {
        // Null is kept as given here, where MPAndroidChart stores an empty text instead.
        centerText = text;
        invalidate();
    }

    public void setUsePercentValues(boolean enabled) {
        usePercentValues = enabled;
    }

    public boolean isRotationEnabled() {
        return rotationEnabled;
    }

    public void setRotationEnabled(boolean enabled) {
        rotationEnabled = enabled;
    }

    public float getHoleRadius() {
        return holeRadius;
    }

    public void setHoleRadius(float percent) {
        holeRadius = percent;
    }

    public void setDrawEntryLabels(boolean enabled) {
        drawEntryLabels = enabled;
    }

    public void setEntryLabelColor(int color) {
        entryLabelColor = color;
    }

    public void setEntryLabelTextSize(float size) {
        entryLabelTextSize = size;
    }

    /**
     * Draws the slices in proportion to their values, in the data set's colours in turn, with a
     * hole of getHoleRadius() percent and each line of the centre text in the middle.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        // Entry labels, slice values, percent values and the translucent ring around the hole are
        // not drawn, and the centre text keeps the paint's default size, unlike MPAndroidChart.
        float centreX = getWidth() / 2f;
        float centreY = getHeight() / 2f;
        float radius = Math.min(centreX, centreY);
        PieData data = getData();
        if (data != null) {
            PieDataSet set = data.getDataSet();
            List<Integer> colors = set.getColors();
            float total = 0f;
            for (PieEntry entry : set.getValues()) {
                total += entry.getValue();
            }
            RectF oval = new RectF(centreX - radius, centreY - radius, centreX + radius, centreY + radius);
            float start = -90f;
            for (int i = 0; i < set.getEntryCount() && total > 0; i++) {
                float sweep = 360f * set.getEntryForIndex(i).getValue() / total;
                paint.setColor(colors.get(i % colors.size()));
                canvas.drawArc(oval, start, sweep, true, paint);
                start += sweep;
            }
            paint.setColor(Color.WHITE);
            canvas.drawCircle(centreX, centreY, radius * holeRadius / 100f, paint);
        }
        StaticLayout text = StaticLayout.Builder.obtain(centerText, 0, centerText.length(), textPaint, getWidth())
                .setAlignment(Layout.Alignment.ALIGN_CENTER)
                .build();
        canvas.save();
        canvas.translate(0, centreY - text.getHeight() / 2f);
        text.draw(canvas);
        canvas.restore();
    }
}
