/*
 * Declares an empty public class with no fields or methods.
 */
package com.weldevel.mjsq;

public class DataBindingInfo {
}
