/*
 * Declares an empty class with no fields or methods.
 */
package com.velnenix.berrykingnew.engine;

public class BezierPath {
}
