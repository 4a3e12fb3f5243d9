/*
 * Samples a cubic Bezier curve defined by four control points into a list of points.
 */
package com.velnenix.berrykingnew.utils;

import android.graphics.PointF;

import java.util.ArrayList;

public class MathUtils {
	/**
	 * Produces one point for each integer step i from 0 while i is below numberOfSteps, each at t
	 * = i/numberOfSteps, so the last control point itself is never reached. With 4 steps, t is 0,
	 * 0.25, 0.5 and 0.75. Zero or negative steps give an empty list.
	 */
	public static ArrayList<PointF> getCubicBezierPath(float numberOfSteps, float pX1, float pY1, float pX2, float pY2, float pX3, float pY3, float pX4, float pY4) {
		ArrayList<PointF> result = new ArrayList<PointF>();
		for (int i = 0; i < numberOfSteps; i++) {
			result.add(getBezierPoint(i, numberOfSteps, pX1, pY1, pX2, pY2, pX3, pY3, pX4, pY4));
		}
		return result;
	}
	
	private static PointF getBezierPoint(float t, float numberOfSteps, float pX1, float pY1, float pX2, float pY2, float pX3, float pY3, float pX4, float pY4) {
		float linear = t/numberOfSteps;
		float oneMinusLinear = 1-linear;
		float linearQuad = linear*linear;
		float oneMinusLinearQuad = oneMinusLinear*oneMinusLinear;
		float oneMinusLinearCubic = oneMinusLinearQuad*oneMinusLinear;
		float linearCubic = linearQuad*linear;
		// The weights 3(1-t)^2 t and 3(1-t) t^2 pull the curve toward the two inner control
		// points, and the outer control points are the endpoints.
		float linearThree = 3*oneMinusLinearQuad*linear;
		float linearTwoThree = 3*oneMinusLinear*linearQuad;
		
		float outPX = oneMinusLinearCubic*pX1 +
		linearThree * pX2 +
		linearTwoThree * pX3 +
		linearCubic* pX4;

		float outPY = oneMinusLinearCubic*pY1 +
		linearThree * pY2 +
		linearTwoThree * pY3 +
		linearCubic* pY4;
		return new PointF(outPX, outPY);
	}
}
