/*
 * Converts layout values to stage values by multiplying them by Constants.STAGE_SCALE_X.
 */
package com.velnenix.berrykingnew.utils;

import com.velnenix.berrykingnew.vo.Constants;

public class StagePosition {

    public static float applyH(float valueX){
        return (valueX*Constants.STAGE_SCALE_X);
    }
    public static float applyV(float valueY){
        return (valueY*Constants.STAGE_SCALE_X);
    }
}
