/*
 * A notification style that, when applied, puts a platform MediaStyle on the builder. The style
 * carries the stored compact-view action indices and media session token, and either one is
 * skipped when it is null.
 */
package app.media4;

import android.app.Notification;
import android.support.v4.media.session.MediaSessionCompat$Token;

import compat.NotificationParams;

import notification.NotificationStyle;

public final class MediaNotificationStyle extends NotificationStyle {
	public int[] compactViewActions = null;

	public MediaSessionCompat$Token mediaSessionToken;

	@Override
	public final void apply(NotificationParams notificationParams) {
		MediaStyleHelper.setStyle((Notification.Builder) notificationParams.builder, MediaStyleHelper.buildMediaStyle(MediaStyleHelper.createMediaStyle(), this.compactViewActions, this.mediaSessionToken));
	}

	public final void setCompactActions(int... actions) {
		this.compactViewActions = actions;
	}
}
