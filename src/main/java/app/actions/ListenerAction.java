/*
 * Listener event bound to a player implementation that forwards its state to listeners. The
 * aggregate events callback wraps the given flag set, and invoke reports either the available
 * commands or the media metadata, read from the owner at call time.
 */
package app.actions;

import app.player.FlagSet;
import app.player.PlayerEvents;
import app.player.PlayerListener;
import app.util.IterationFinishedEvent;
import app.util.ListenerEvent;

public final class ListenerAction implements IterationFinishedEvent, ListenerEvent
{
   public final PlayerImpl owner;
   public final int mode;

   public ListenerAction(PlayerImpl owner, int mode)
   {
      this.mode = mode;
      this.owner = owner;
   }

   @Override
   public void bindListener(Object target, FlagSet flags)
   {
      var listener = ((PlayerListener) target);
      var owner = this.owner;
      // getClass() only forces a NullPointerException on a null owner, before any listener is
      // called.
      owner.getClass();
      var wrapper = new PlayerEvents(flags);
      // The listener receives the owner's wrapping player, not the owner itself.
      listener.onEvents(owner.wrappingPlayer, wrapper);
   }

   @Override
   public void invoke(Object target)
   {
      int i = mode;
      PlayerListener listener = (PlayerListener) target;
      switch (i)
      {
         case 1:
            var holder = owner.availableCommands;
            listener.onAvailableCommandsChanged(holder);
            break;
         default:
            // Any mode other than 1 reports metadata. Both values are read when invoked, so they
            // reflect the owner's state at that moment, not at construction.
            var metadata = owner.mediaMetadata;
            listener.onMediaMetadataChanged(metadata);
      }
   }
}
