/*
 * Static values shared across the game code. Final entries fix the stage size, prices, rewards,
 * level count and timing in milliseconds. Mutable entries hold camera size, stage scale, sensor
 * readings, settings and tutorial flags, and references to the activity and engine. Any class can
 * read or overwrite the mutable ones at any time, so their values depend on the order in which
 * other code assigns them.
 */
package com.velnenix.berrykingnew.vo;

import com.velnenix.berrykingnew.MainActivity;

import org.anddev.andengine.engine.Engine;

@SuppressWarnings("unused")
public class Constants {
    /**
     * Camera size starts at 0 and stays there until some other code assigns it.
     */
    public static float CAMERA_WIDTH = 0;
    public static float CAMERA_HEIGHT = 0;
    public static final float STAGE_WIDTH = 480;
    public static final float STAGE_HEIGHT = 800;
    public static float STAGE_SCALE_X = 1;
    public static float STAGE_SCALE_Y = 1;
    public static float GAME_SCENE_TOP_PADDING = 0;


    public static final int SWIPE_FACTOR = 100;
    public static final int ICE_FACTOR = 1000;
    public static final int STATE_FACTOR = 100000;
    public static final int RESPIN_PRICE = 10;
    public static final int FRIEND_INVITE_REWARD = 1;

    public static final int dimention = 8;

    public static final int MAX_ENERGY_VALUE = 7;
    public static final int START_COINS_AMOUNT = 40;
    public static final int START_ENERGY_AMOUNT = 7;
    /**
     * 1000 * 60 * 60 * 12 = 43,200,000, computed in int arithmetic; it fits below the int limit of
     * 2,147,483,647 before being widened to long.
     */
    public static final long TIME_TO_RESPIN = 1000 * 60 * 60 * 12; //12 hours

    /**
     * Static object fields default to null, so these stay null until assigned elsewhere.
     */
    public static MainActivity defaultContext;
    public static Engine engine;

    /**
     * Accelerometer-style axis values start at 0 and are overwritten by whatever code writes them.
     */
    public static float ACC_X = 0;
    public static float ACC_Y = 0;
    public static float ACC_Z = 0;

    public static boolean IS_SHAKE = false;
    public static boolean IS_MULTI_TOUCH = false;

    public static final String PREFERENCES_NAME = "lsdkjfJewelManiaSAGAsdfks";
    public static final int TOTAL_NUMBER_OF_LEVELS = 130;
    public static boolean HINTS_ON = true;
    public static boolean MUSIC_ON = true;
    public static boolean SOUNDS_ON = true;
    public static boolean NOTIFICATIONS_ON = true;

    public static boolean FACEBOOK_CONNECTED = false;
    public static final boolean DEBUG = true;

    public static int FACEBOOK_REWARD_GOLD = 20;
    public static int REFILL_PRICE = 20;


    public static String ASSETS_PLACEMENT = "gfx/";

    /**
     * Seven refill delays in milliseconds, from 1,200,000 (20 minutes) rising by ten minutes per
     * entry to 3,600,000 (60 minutes), which the last three entries repeat.
     */
    public static final long[] TIME_TO_REFILL = {
        1000 * 60 * 20,
            1000 * 60 * 30,
            1000 * 60 * 40,
            1000 * 60 * 50,
            1000 * 60 * 60,
            1000 * 60 * 60,
            1000 * 60 * 60
    };

    public static boolean APP_RATED = false;
    public static int APP_RATE_REWARD = 20;

    public static boolean ADVANCED_MODE_TUTORIAL_COMPLETE = false;
    public static boolean FORTUNE_WHEEL_TUTORIAL_COMPLETE = false;

    public static boolean FIRST_SPIN_DONE = false;

    public static int FIRST_ADVANCED_LEVEL = 5;
}
