/*
 * Listener event that reports stored audio attributes to a player listener. Both mode branches
 * make the same call, so every mode produces the same notification.
 */
package app.actions;

import app.player.AudioAttributes;
import app.player.PlayerListener;
import app.util.ListenerEvent;

public final class ObjectAction implements ListenerEvent
{
   /**
    * Set at construction and reported unchanged on every invoke.
    */
   public final AudioAttributes target;
   public final int mode;

   public ObjectAction(AudioAttributes value, int mode)
   {
      this.mode = mode;
      target = value;
   }

   @Override
   public final void invoke(Object listenerObject)
   {
      int i = mode;
      PlayerListener listener = (PlayerListener) listenerObject;
      switch (i)
      {
         case 0:
            listener.onAudioAttributesChanged(target);
            break;
         default:
            listener.onAudioAttributesChanged(target);
      }
   }
}
