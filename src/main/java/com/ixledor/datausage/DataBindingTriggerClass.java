/*
 * Declares an empty public class with no fields, methods or explicit constructors.
 */
package com.ixledor.datausage;

public class DataBindingTriggerClass {
}
