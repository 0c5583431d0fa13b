/*
 * Declares an empty public class with no declared fields or methods.
 */
package com.selverex.tobap;

public class DataBindingTriggerClass {
}
