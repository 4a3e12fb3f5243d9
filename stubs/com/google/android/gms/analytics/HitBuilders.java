/* Stand-in for Google Analytics v4: builds the fields of an event hit. */
package com.google.android.gms.analytics;

import java.util.LinkedHashMap;
import java.util.Map;

public class HitBuilders {
	public static class EventBuilder {
		private final Map<String, String> mParams = new LinkedHashMap<String, String>();

		public EventBuilder setCategory(final String pCategory) {
			// The library stores its own parameter keys here, not these plain names.
			this.mParams.put("category", pCategory);
			return this;
		}

		public EventBuilder setAction(final String pAction) {
			this.mParams.put("action", pAction);
			return this;
		}

		public EventBuilder setLabel(final String pLabel) {
			this.mParams.put("label", pLabel);
			return this;
		}

		public Map<String, String> build() {
			return new LinkedHashMap<String, String>(this.mParams);
		}
	}
}
