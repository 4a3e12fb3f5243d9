/*
 * Integer codes for the four location terrain kinds, numbered 0 to 3.
 */
package com.velnenix.berrykingnew.objects.mapscene;

public class LocationType {
	
	public static final int GRASS = 0; 
	public static final int SEA = 1;
	public static final int DESERT = 2;
	public static final int BLACKLAND = 3;
	
}
