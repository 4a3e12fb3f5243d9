/* Stand-in for the Simple Facebook sign-in wrapper: the app id and permissions the app signs in with. */
package com.sromku.simple.fb;

import com.facebook.SessionDefaultAudience;

import java.util.ArrayList;
import java.util.List;

public class SimpleFacebookConfiguration {
	private final List<String> mReadPermissions = new ArrayList<String>();

	private SimpleFacebookConfiguration(final Builder pBuilder) {
		for (final Permission permission : pBuilder.mPermissions) {
			if (!permission.mPublish) {
				this.mReadPermissions.add(permission.mValue);
			}
		}
	}

	public List<String> getReadPermissions() {
		return this.mReadPermissions;
	}

	public static class Builder {
		private Permission[] mPermissions = new Permission[0];

		/**
		 * The app id is dropped in this stub, unlike the library's builder, which keeps it for
		 * signing in.
		 */
		public Builder setAppId(final String pAppId) {
			return this;
		}

		public Builder setPermissions(final Permission[] pPermissions) {
			this.mPermissions = pPermissions;
			return this;
		}

		public Builder setDefaultAudience(final SessionDefaultAudience pDefaultAudience) {
			return this;
		}

		public Builder setAskForAllPermissionsAtOnce(final boolean pAskForAllPermissionsAtOnce) {
			return this;
		}

		public SimpleFacebookConfiguration build() {
			return new SimpleFacebookConfiguration(this);
		}
	}
}
