/*
 * Listener event that pairs a playback snapshot with an integer and, by mode, reports either a
 * timeline change or a play-when-ready change to a player listener.
 */
package app.actions;

import app.player.PlayerListener;
import app.util.ListenerEvent;

public final class IndexedAction implements ListenerEvent
{
   public final PlaybackInfo source;
   public final int index;
   public final int mode;

   public IndexedAction(PlaybackInfo playbackInfo, int index, int mode)
   {
      this.mode = mode;
      source = playbackInfo;
      this.index = index;
   }

   @Override
   public final void invoke(Object listenerObject)
   {
      int i = mode;
      PlayerListener listener = (PlayerListener) listenerObject;
      switch (i)
      {
         // In mode 0 the index follows the timeline. In every other mode the index comes first,
         // followed by the snapshot's play-when-ready flag.
         case 0:
         {
            var timeline = source.timeline;
            listener.onTimelineChanged(timeline, index);
            break;
         }
         default:
            var playWhenReady = source.playWhenReady;
            listener.onPlayWhenReadyChanged(index, playWhenReady);
      }
   }
}
