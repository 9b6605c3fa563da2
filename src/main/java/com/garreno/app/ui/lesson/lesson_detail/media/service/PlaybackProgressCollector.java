/*
 * Collects playback events for MediaService and reports how far the current lesson has been
 * watched. It acts only on UpdateFrame events for an item whose media type is 0 and whose player
 * reports a positive duration. It turns position over duration into a percentage, passes that and
 * the percentage stored in the item's metadata through roundDownToTen, and only when the two
 * differ and seenSent is false does it launch the seen-lesson coroutines in the service scope.
 * seenSent on the service is shared state that stops repeat server reports.
 */
package com.garreno.app.ui.lesson.lesson_detail.media.service;

import C2.K_2;
import C2.M_2;
import C2.X_2;

import M3.u0;

import android.os.BaseBundle;

import kotlin.coroutines.Continuation;

import lc.c_2;

import app.media2.MediaUtilsKt;

import nc.e_2;

import playback.PlaybackEvent;

import session.CurrentUser;

public final class PlaybackProgressCollector implements c_2 {
    public final MediaService mediaService;

    public PlaybackProgressCollector(MediaService mediaService) {
        this.mediaService = mediaService;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        PlaybackEvent event = (PlaybackEvent) obj;
        // Every other event type falls through to the same return value.
        if (event instanceof PlaybackEvent.UpdateFrame) {
            PlaybackEvent.UpdateFrame updateFrame = (PlaybackEvent.UpdateFrame) event;
            long position = updateFrame.positionMs;
            int stable = MediaService.stable;
            MediaService mediaService = this.mediaService;
            K_2 currentItem = ((C2.h_2) mediaService.getPlayer().b).K0();
            if (currentItem != null) {
                M_2 metadata = currentItem.e;
                BaseBundle bundle = metadata.I;
                // A missing extras bundle counts as media type 0, and so does a bundle without the
                // key, since Bundle.getInt returns 0 then.
                if ((bundle == null ? 0 : bundle.getInt("current_media_type")) == 0) {
                    u0 session = mediaService.mediaSession;
                    X_2 player;
                    Long duration = (session == null || (player = session.c()) == null) ? null : Long.valueOf(player.getDuration());
                    // A positive duration is required, which also rules out dividing by zero.
                    if (duration != null && duration.longValue() > 0) {
                        // For example, position 45000 ms and duration 100000 ms pass 45.0 to
                        // Sa.a_2.M.
                        int percent = Sa.a_2.M((((float) position) / ((float) duration.longValue())) * 100.0f);
                        BaseBundle bundle2 = metadata.I;
                        // With no extras bundle there is no stored percentage, and the check below
                        // never reports.
                        Integer seenPercent = bundle2 != null ? Integer.valueOf(bundle2.getInt("current_media_percent_seen")) : null;
                        Integer roundedSeen = seenPercent != null ? Integer.valueOf(MediaUtilsKt.roundDownToTen(seenPercent.intValue())) : null;
                        int roundDownToTen = MediaUtilsKt.roundDownToTen(percent);
                        // Integer division drops the fraction, so 45999 ms becomes 45 seconds.
                        int seconds = (int) (position / 1000);
                        // Progress is reported only when the rounded percentage differs from the stored one
                        if (roundedSeen != null && roundDownToTen != roundedSeen.intValue() && !mediaService.seenSent) {
                            K_2 item = ((C2.h_2) mediaService.getPlayer().b).K0();
                            if (item != null) {
                                e_2 scope = mediaService.serviceScope;
                                // This first coroutine is launched for any user, logged in or not.
                                kotlinx.coroutines.a_2.l(scope, null, null, new MediaService$seenCurrentLesson$1$1(mediaService, item, roundDownToTen, seconds, null), 3);
                                if (((CurrentUser) mediaService.currentUser.getValue()).isLoggedIn()) {
                                    // seenSent is set before the second launch, so later frames
                                    // skip reporting even while that coroutine is still running.
                                    mediaService.seenSent = true;
                                    kotlinx.coroutines.a_2.l(scope, null, null, new MediaService$seenCurrentLesson$1$2(mediaService, item, roundDownToTen, seconds, null), 3);
                                }
                            }
                        }
                    }
                }
            }
        }
        return Ca.f_2.a;
    }
}
