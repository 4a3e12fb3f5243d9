/*
 * Declares the single step, build, through which each resource builder yields its finished value.
 */
package com.velnenix.berrykingnew.resources.builders;

public interface ResourceBuilder<T> {
    T build();
}
