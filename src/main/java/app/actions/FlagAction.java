/*
 * Boolean-carrying callback that, depending on the integer mode fixed at construction, pushes the
 * flag into a player setter, reports it to a player listener, or hands it to helper calls and view
 * setters. Each interface method casts its argument to the type that method expects and then
 * switches on mode. An argument of any other type throws ClassCastException before the flag is
 * used.
 */
package app.actions;

import app.player.PlayerListener;
import app.ui.SessionPlayer;
import app.util.CompletionCallback;
import app.util.ListenerEvent;

import com.pspdfkit.internal.ck;
import com.pspdfkit.internal.je;
import com.pspdfkit.ui.PdfOutlineView;

public final class FlagAction implements ListenerEvent, CompletionCallback, ck.d_2, je.a_2
{
   public final boolean enabled;
   public final int mode;

   public FlagAction(boolean enabled, int mode)
   {
      this.mode = mode;
      this.enabled = enabled;
   }

   @Override
   public void a(ck.b_2 state)
   {
      // Mode 6 goes to ck.n, and every other mode falls through to ck.i, not just one designated
      // value.
      switch (mode)
      {
      case 6:
         ck.n(enabled, state);
         break;
      default:
         ck.i(enabled, state);
      }
   }

   @Override
   public void accept(Object target)
   {
      int i = mode;
      SessionPlayer player = (SessionPlayer) target;
      // Modes 3 and 4 set shuffle and play-when-ready. Any other mode, including values not listed
      // anywhere, sets device mute to the flag.
      switch (i)
      {
         case 3:
            player.setShuffleModeEnabled(enabled);
            break;
         case 4:
            player.setPlayWhenReady(enabled);
            break;
         default:
            player.setDeviceMuted(enabled);
         }
   }

   @Override
   public void apply(Object target)
   {
      boolean flag = enabled;
      
      // Mode 7 passes the flag to ck.l. Modes 9 and 11 write through field h, mode 10 through
      // field f, and any other mode through field g. Each of these first casts the target to the
      // same type.
      switch (mode)
      {
         case 7:
            ck.l(flag, (ck.b_2) target);
            break;
         case 9:
         {
            var oot = (com.pspdfkit.ui.b0_2) target;
            int r = PdfOutlineView.r;
            oot.h.setRedactionAnnotationPreviewEnabled(flag);
            break;
         }
         case 10:
         {
            var oot = (com.pspdfkit.ui.b0_2) target;
            int r = PdfOutlineView.r;
            oot.f.setShowPageLabels(flag);
            break;
         }
         case 11:
         {
            var oot = (com.pspdfkit.ui.b0_2) target;
            int r = PdfOutlineView.r;
            oot.h.setBookmarkEditingEnabled(flag);
            break;
         }
         default:
         {
            var oot = (com.pspdfkit.ui.b0_2) target;
            int r = PdfOutlineView.r;
            oot.g.setAnnotationListReorderingEnabled(flag);
         }
         }
   }

   @Override
   public void invoke(Object target)
   {
      int i = mode;
      var bindings = (PlayerListener) target;
      // Mode 0 and every mode other than 1 both report a loading change, so only mode 1 reports a
      // shuffle change.
      switch (i)
      {
         case 0:
            bindings.onIsLoadingChanged(enabled);
            break;
         case 1:
            bindings.onShuffleModeEnabledChanged(enabled);
            break;
         default:
            bindings.onIsLoadingChanged(enabled);
      }
   }
}
