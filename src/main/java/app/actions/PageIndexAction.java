/*
 * Integer-carrying callback whose meaning depends on mode: a page index for document views and
 * outline targets, a repeat mode, item index or volume for a player, a playback state or
 * discontinuity value for listeners, and a value compared in test. One constructor takes the mode
 * explicitly. The analytics constructor fixes it at 1 and the document constructor at 11; both
 * keep only the page index.
 */
package app.actions;

import app.analytics.AnalyticsListener;
import app.analytics.EventTime;
import app.analytics.MetricsListener;
import app.functions.ValuePredicate;
import app.player.PlayerListener;
import app.player.PositionInfo;
import app.ui.SessionPlayer;
import app.util.CompletionCallback;
import app.util.ListenerEvent;

import com.pspdfkit.internal.ck;
import com.pspdfkit.internal.je;
import com.pspdfkit.internal.views.document.DocumentView;

public final class PageIndexAction implements ListenerEvent, CompletionCallback, ck.c_2, ValuePredicate, je.a_2
{
   public final int page;
   public final int mode;
   
   public PageIndexAction(int pageIndex, int mode)
   {
      this.mode = mode;
      page = pageIndex;
   }
   
   public PageIndexAction(EventTime eventTime, int pageIndex, PositionInfo oldPosition, PositionInfo newPosition)
   {
      mode = 1;
      page = pageIndex;
   }
   
   public PageIndexAction(com.pspdfkit.document.g_2 document, int pageIndex)
   {
      mode = 11;
      page = pageIndex;
   }
   
   @Override
   public void a(DocumentView documentView)
   {
      // Same in every mode: the document view moves to this page.
      documentView.setPage(page);
   }
   
   @Override
   public void accept(Object target)
   {
      int i = mode;
      
      SessionPlayer player = ((SessionPlayer) target);
      // Modes 3 to 5 set repeat mode, seek to the default position of that item, and set device
      // volume. Any other mode removes the media item at that index.
      switch(i)
      {
         case 3:
            player.setRepeatMode(page);
            break;
         case 4:
            player.seekToDefaultPosition(page);
            break;
         case 5:
            player.setDeviceVolume(page);
            break;
         default:
            player.removeMediaItem(page);
         }
   }
   
   @Override
   public void apply(Object target)
   {
      var oot = (com.pspdfkit.ui.b0_2) target;
      // Mode 10 calls setCurrentPageIndex; any other mode calls a(page) on the same field.
      switch(mode)
      {
         case 10:
            oot.h.setCurrentPageIndex(page);
            break;
         default:
            oot.h.a(page);
      }
   }

   @Override
   public void invoke(Object target)
   {
      switch(mode)
      {
      case 1:
      {
         var bindings = (AnalyticsListener) target;
         // The target must implement both AnalyticsListener and MetricsListener, or the cast
         // throws.
         var metrics = (MetricsListener) bindings;
         // A value of 1 also marks the metrics as seeking, and the value is stored either way.
         // Example: page 1 sets seeking true and reason 1; page 0 only sets reason 0. Nothing here
         // sets seeking back to false.
         if (page == 1)
         {
            metrics.seeking = true;
         }
         metrics.discontinuityReason = page;
         break;
      }
      // The default, 0 and 2 share this branch, so every mode except 1 reports a playback state
      // change.
      default:
         case 0:
         case 2:
         var bindings = ((PlayerListener) target);
         bindings.onPlaybackStateChanged(page);
      }
   }

   @Override
   public boolean test(Object target)
   {
      int i = mode;
      int j = ((Integer) target);
      // Both branches test equality, so in any mode the predicate matches Integers equal to page.
      // A null target throws when unboxed.
      switch (i)
      {
         case 8:
            return j == page;
         default:
            return j == page;
      }
   }
}
