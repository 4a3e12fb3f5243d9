/*
 * The two play modes, normal and advanced.
 */
package com.velnenix.berrykingnew.model;

public enum PlayMode {
    NORMAL, ADVANCED
}
