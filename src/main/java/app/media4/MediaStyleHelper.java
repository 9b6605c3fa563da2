/*
 * Static wrappers around the platform Notification.MediaStyle API. buildMediaStyle sets
 * compact-view actions and the session token only when each is non-null, converting the compat
 * token to a platform MediaSession.Token. It returns the same style object so that it can go
 * straight to setStyle.
 */
package app.media4;

import android.app.Notification;
import android.media.session.MediaSession;
import android.support.v4.media.session.MediaSessionCompat$Token;

public abstract class MediaStyleHelper {
	public static Notification.MediaStyle buildMediaStyle(Notification.MediaStyle mediaStyle, int[] actions, MediaSessionCompat$Token token) {
		if (actions != null) 
			setCompactViewActions(mediaStyle, actions);
		if (token != null) 
			setMediaSession(mediaStyle, (MediaSession.Token) token.c);
		return mediaStyle;
	}

	public static Notification.MediaStyle createMediaStyle() {
		return new Notification.MediaStyle();
	}

	public static void setCompactViewActions(Notification.MediaStyle mediaStyle, int... actions) {
		mediaStyle.setShowActionsInCompactView(actions);
	}

	public static void setMediaSession(Notification.MediaStyle mediaStyle, MediaSession.Token token) {
		mediaStyle.setMediaSession(token);
	}

	public static void setStyle(Notification.Builder builder, Notification.MediaStyle mediaStyle) {
		builder.setStyle(mediaStyle);
	}
}
