/* Stand-in for the support library's NotificationCompat: a Builder that hands each call to android.app.Notification.Builder. */
package android.support.v4.app;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.net.Uri;

public class NotificationCompat {
	public static class Builder {
		private final Notification.Builder mBuilder;

		@SuppressWarnings("deprecation")
		public Builder(final Context pContext) {
			// This stub hands every call to the platform Notification.Builder, added in API 11,
			// whereas the support library's builder also builds notifications on older platforms.
			this.mBuilder = new Notification.Builder(pContext);
		}

		public Builder setSmallIcon(final int pIcon) {
			this.mBuilder.setSmallIcon(pIcon);
			return this;
		}

		public Builder setContentTitle(final CharSequence pTitle) {
			this.mBuilder.setContentTitle(pTitle);
			return this;
		}

		public Builder setContentText(final CharSequence pText) {
			this.mBuilder.setContentText(pText);
			return this;
		}

		public Builder setContentIntent(final PendingIntent pIntent) {
			this.mBuilder.setContentIntent(pIntent);
			return this;
		}

		@SuppressWarnings("deprecation")
		public Builder setVibrate(final long[] pPattern) {
			this.mBuilder.setVibrate(pPattern);
			return this;
		}

		@SuppressWarnings("deprecation")
		public Builder setLights(final int pArgb, final int pOnMs, final int pOffMs) {
			this.mBuilder.setLights(pArgb, pOnMs, pOffMs);
			return this;
		}

		@SuppressWarnings("deprecation")
		public Builder setSound(final Uri pSound) {
			this.mBuilder.setSound(pSound);
			return this;
		}

		public Builder setAutoCancel(final boolean pAutoCancel) {
			this.mBuilder.setAutoCancel(pAutoCancel);
			return this;
		}

		/** A new Notification each time: the platform builder hands back the same one, which later calls would change. */
		public Notification build() {
			return this.mBuilder.build().clone();
		}
	}
}
