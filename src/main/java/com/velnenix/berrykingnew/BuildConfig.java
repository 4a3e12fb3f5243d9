package com.velnenix.berrykingnew;

public final class BuildConfig {
    public static final boolean DEBUG = false;
}
