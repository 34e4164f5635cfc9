/*
 * Holds a single public integer constant, _all, fixed at zero; the class declares nothing else.
 */
package com.ixledor.datausage;

@SuppressWarnings("All")
public class BR {
    public static final int _all = 0;
}
