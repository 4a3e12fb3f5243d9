/* Stand-in for the Simple Facebook sign-in wrapper: a feed post (name, description, picture and link). */
package com.sromku.simple.fb.entities;

public class Feed {
	private String mName;
	private String mDescription;
	private String mPicture;
	private String mLink;

	private Feed() {
	}

	public static class Builder {
		private final Feed mFeed = new Feed();

		public Builder setName(final String pName) {
			this.mFeed.mName = pName;
			return this;
		}

		public Builder setDescription(final String pDescription) {
			this.mFeed.mDescription = pDescription;
			return this;
		}

		public Builder setPicture(final String pPicture) {
			this.mFeed.mPicture = pPicture;
			return this;
		}

		public Builder setLink(final String pLink) {
			this.mFeed.mLink = pLink;
			return this;
		}

		public Feed build() {
			return this.mFeed;
		}
	}
}
