/*
 * Stand-in for MPAndroidChart (not served here): keeps what it is given; draws nothing.
 */
package com.github.mikephil.charting.components;

public abstract class ComponentBase {
    private boolean enabled = true;
    private float textSize = 10f;

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public float getTextSize() {
        return textSize;
    }

    /**
     * Kept as given; MPAndroidChart clamps it and converts dp to pixels.
     */
    public void setTextSize(float size) {
        textSize = size;
    }
}
