/* Stand-in for AndEngine GLES1 (nothing is drawn): quiet closing of streams. */
package org.anddev.andengine.util;

import java.io.Closeable;
import java.io.IOException;

public final class StreamUtils {
	private StreamUtils() {
	}

	public static void close(final Closeable pCloseable) {
		if(pCloseable != null) {
			// The exception is dropped silently here; AndEngine's prints its stack trace.
			try {
				pCloseable.close();
			} catch (final IOException e) {
				// nothing to do
			}
		}
	}
}
