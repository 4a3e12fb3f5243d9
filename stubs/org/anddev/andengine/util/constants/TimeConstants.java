/* Stand-in for AndEngine GLES1 (nothing is drawn): time unit conversion constants. */
package org.anddev.andengine.util.constants;

public interface TimeConstants {
	public static final long NANOSECONDSPERSECOND = 1000000000L;
	public static final long NANOSECONDSPERMILLISECOND = 1000000L;
}
