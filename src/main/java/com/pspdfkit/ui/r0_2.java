/*
 * Abstract activity base joining the YouTube player activity with its initialization listener,
 * leaving the callbacks to subclasses.
 */
package com.pspdfkit.ui;

import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubePlayer;

public abstract class r0_2 extends YouTubeBaseActivity implements YouTubePlayer.OnInitializedListener {
}
