/*
 * Float-carrying callback that either applies the value to a player, as volume in mode 2 and as
 * playback speed in any other mode, or reports it to a listener as a volume change.
 */
package app.actions;

import app.player.PlayerListener;
import app.ui.SessionPlayer;
import app.util.CompletionCallback;
import app.util.ListenerEvent;

public final class FloatAction implements ListenerEvent, CompletionCallback
{
   public final float value;
   public final int mode;

   public FloatAction(float value, int mode)
   {
      this.mode = mode;
      this.value = value;
   }

   @Override
   public void accept(Object target)
   {
      int i = mode;
      SessionPlayer player = (SessionPlayer) target;
      
      switch (i)
      {
         case 2:
            player.setVolume(value);
            break;
         default:
            player.setPlaybackSpeed(value);
      }
   }

   @Override
   public void invoke(Object target)
   {
      int i = mode;
      PlayerListener listener = (PlayerListener) target;
      // Both branches report a volume change, so the mode does not alter what a listener receives
      // here.
      switch (i)
      {
         case 0:
            listener.onVolumeChanged(value);
            break;
         default:
            listener.onVolumeChanged(value);
      }
   }
}
