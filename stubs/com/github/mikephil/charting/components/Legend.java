/*
 * Stand-in for MPAndroidChart (not served here): keeps what it is given; draws nothing.
 */
package com.github.mikephil.charting.components;

/**
 * Holds no entries or layout, unlike MPAndroidChart's legend.
 */
public class Legend extends ComponentBase {
}
