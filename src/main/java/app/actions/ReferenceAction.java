/*
 * Listener event that reports a stored video size to a player listener. Both mode branches make
 * the same call, so every mode produces the same notification.
 */
package app.actions;

import app.player.PlayerListener;
import app.player.VideoSize;
import app.util.ListenerEvent;

public final class ReferenceAction implements ListenerEvent
{
   /**
    * Set at construction and reported unchanged on every invoke.
    */
   public final VideoSize target;
   public final int mode;

   public ReferenceAction(VideoSize videoSize, int mode)
   {
      this.mode = mode;
      target = videoSize;
   }

   @Override
   public final void invoke(Object listenerObject)
   {
      int i = mode;
      PlayerListener listener = ((PlayerListener) listenerObject);
      switch (i)
      {
         case 0:
            listener.onVideoSizeChanged(target);
            break;
         default:
            listener.onVideoSizeChanged(target);
      }
   }
}
