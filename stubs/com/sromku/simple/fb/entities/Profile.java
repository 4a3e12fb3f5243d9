/*
 * Stand-in for the Simple Facebook sign-in wrapper: a friend's profile. The public constructor exists for tests
 * (see SimpleFacebook.setInvitableFriends); the stand-in serves no picture, so getPicture() is null.
 */
package com.sromku.simple.fb.entities;

import com.sromku.simple.fb.utils.Attributes;

import java.util.ArrayList;
import java.util.List;

public class Profile {
	private final String mId;
	private final String mName;

	public Profile(final String pId, final String pName) {
		this.mId = pId;
		this.mName = pName;
	}

	public String getId() {
		return this.mId;
	}

	public String getName() {
		return this.mName;
	}

	/** The name up to its first space. */
	public String getFirstName() {
		final int space = this.mName.indexOf(' ');
		return space < 0 ? this.mName : this.mName.substring(0, space);
	}

	public String getPicture() {
		return null;
	}

	/** Profile fields to ask for. */
	public static class Properties {
		private final List<String> mFields;

		private Properties(final List<String> pFields) {
			this.mFields = pFields;
		}

		public static class Builder {
			private final List<String> mFields = new ArrayList<String>();

			public Builder add(final String pField) {
				this.mFields.add(pField);
				return this;
			}

			/**
			 * pAttributes is ignored in this stub, unlike Simple Facebook, which sends it with the
			 * field.
			 */
			public Builder add(final String pField, final Attributes pAttributes) {
				this.mFields.add(pField);
				return this;
			}

			public Properties build() {
				return new Properties(this.mFields);
			}
		}
	}
}
