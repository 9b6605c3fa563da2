/*
 * Carries an owner, a payload and an integer, and implements several callback interfaces; each one
 * casts owner and payload to the types its own use expects. apply turns a list of capture
 * configurations into requests, optionally reusing a buffered zero-shutter-lag image, submits them
 * in one batch and returns a combined future. Other methods send a custom command or media item
 * edits to a session, delegate to Uploader.f, add a queue item, report a position discontinuity,
 * and update thumbnails and views. Inside accept, sendItems and applyResult the mode field picks
 * the branch.
 */
package app.actions;

import app.annotation.Annotation;
import app.camera.CameraControl;
import app.camera.CapturePipeline;
import app.capture.CaptureOptions;
import app.concurrent.FutureAdapter;
import app.document.PageItem;
import app.document.PageRequest;
import app.functions.ResultCallback;
import app.functions.ShareResultCallback;
import app.futures.AsyncTransform;
import app.futures.FutureUtils;
import app.imaging.CaptureResultInfo;
import app.logging.Logger;
import app.player.BundleList;
import app.player.MediaItem;
import app.player.PlayerListener;
import app.player.PositionInfo;
import app.quirks.AeModeOverride;
import app.session.QueueItemCallback;
import app.signatures.SignatureResult;
import app.tasks.CaptureInfo;
import app.tasks.CapturedImage;
import app.tasks3.SwitchingCallback;
import app.ui.ControllerImpl;
import app.ui.ControllerInfo;
import app.ui.ControllerStub;
import app.ui.LegacyConversions;
import app.ui.LegacySessionStub;
import app.ui.RemoteSessionTask;
import app.ui.SessionBinder;
import app.ui.SessionCallback;
import app.ui.SessionCommand;
import app.ui.SessionTask;
import app.util.CommandResultTask;
import app.util.ListenerEvent;
import app.util.Preconditions;
import thumbnail.ThumbnailAdapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.TotalCaptureResult;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.RemoteException;
import android.support.v4.media.MediaDescriptionCompat;
import android.text.TextUtils;
import android.widget.ImageView;

import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;
import com.google.common.collect.ImmutableList;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.MoreExecutors;
import com.pspdfkit.internal.c1_2;
import com.pspdfkit.internal.ge;
import com.pspdfkit.internal.p6;
import com.pspdfkit.internal.ui.dialog.signatures.ElectronicSignatureControllerView;
import com.pspdfkit.internal.z9_2;
import com.pspdfkit.ui.PdfFragment;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.NoSuchElementException;

// Shared callback object; mode selects which behaviour a call performs.
public final class MultiAction implements ListenerEvent, SessionCallback, RemoteSessionTask, SessionTask, ResultCallback, SynchronizationGuard.CriticalSection, ShareResultCallback, AsyncTransform
{
   /**
    * Integer shared by every behaviour: a thumbnail page number, a media list index or insertion
    * point, a value handed to CommandResultTask or Uploader.f, and, in apply, a switch where 0
    * enables the AE-mode override.
    */
   public final int pageIndex;
   /**
    * Consulted only by accept, sendItems and applyResult. apply, onConnected, execute,
    * addQueueItem and invoke behave the same in every mode.
    */
   public final int mode;
   public final Object payload;
   public final Object owner;
   
   public MultiAction(Object owner, Object payload, int pageIndex, int mode)
   {
      this.mode = mode;
      this.owner = owner;
      this.payload = payload;
      this.pageIndex = pageIndex;
   }
   
   /**
    * Sets the same four fields as the first constructor; only the parameter order differs, so
    * callers pick an overload by argument types.
    */
   public MultiAction(Object owner, int pageIndex, Object payload, int mode)
   {
      this.mode = mode;
      this.owner = owner;
      this.pageIndex = pageIndex;
      this.payload = payload;
   }
   
   public MultiAction(int pageIndex, Object owner, Object payload, int mode)
   {
      this.mode = mode;
      this.pageIndex = pageIndex;
      this.owner = owner;
      this.payload = payload;
   }
   
   @Override
   public ListenableFuture apply(Object value)
   {
      var entry = (TotalCaptureResult) value;
      var owner = ((CapturePipeline) this.owner);
      owner.getClass();
      var holders = new ArrayList();
      var captures = new ArrayList();
      
      // payload must be a List of capture configurations. Each one yields one request and one
      // future, in list order.
      var upstreams = ((List) payload).iterator();
      
      CameraControl holder;
      // holder is reread on every pass, including the final one that breaks, so it is set for the
      // submit after the loop even when the list is empty.
      while (true)
      {
         var hasNext = upstreams.hasNext();
         holder = owner.cameraControl;
         if (!hasNext)
         {
            break;
         }
         
         var builder = ((androidx.camera.core.impl.z_2) upstreams.next());
         var upstream = new androidx.camera.core.impl.y_2(builder);
         
         int fv = builder.c;
         androidx.camera.core.impl.p_2 parent = null;
         
         // Zero-shutter-lag request: try to reuse a buffered image
         zsl:
         if (fv == 5)
         {
            var control = holder.zslControl;
            // Reuse is attempted only while neither configuration nor flash has disabled it.
            // Otherwise parent stays null and the template choice below applies.
            if (!control.disabledByConfig && !control.disabledByFlash)
            {
               CapturedImage image;
               try
               {
                  // An empty buffer throws NoSuchElementException, which is logged and treated the
                  // same as having no image.
                  image = (CapturedImage) control.imageBuffer.dequeue();
               }
               catch (NoSuchElementException e)
               {
                  Logger.warn("ZslControlImpl", "dequeueImageFromBuffer no such element");
                  image = null;
               }
                  
               
               if (image != null)
               {
                  control = holder.zslControl;
                  control.getClass();
                  var img = image.getImage();
                  var writer = control.imageWriter;
                  // Without a writer or an underlying image, nothing is queued and parent stays
                  // null.
                  if (writer != null && img != null)
                  {
                     try
                     {
                        writer.queueInputImage(img);
                     }
                     catch (IllegalStateException e)
                     {
                        Logger.warn("ZslControlImpl", "enqueueImageToImageWriter throws IllegalStateException = " + e.getMessage());
                        
                        // The image was not passed to the ImageWriter; skip it.
                        break zsl;
                     }
                     
                     // Only image info that carries a capture result supplies parent; any other
                     // info type leaves it null.
                     CaptureInfo m = image.getImageInfo();
                     if (m instanceof CaptureResultInfo)
                     {
                        var metadata = (CaptureResultInfo) m;
                        parent = metadata.captureResult;
                     }
                  }
                  
               }
            }
         }
         
         // A reused image supplies its capture result to the request, and the template choice
         // below is skipped.
         if (parent != null)
         {
            upstream.h = parent;
         }
         else
         {
            int i = -1;
            
            // Template 3 on a non-legacy device sets b to 4. Otherwise configurations with fv -1
            // or 5 get 2, and any other fv leaves b unchanged. Example: fv 5 whose image could not
            // be reused, with template 1, gives b = 2.
            if (owner.template == 3 && !owner.legacyDevice)
            {
               i = 4;
            }
            else if (fv == -1 || fv == 5)
            {
               i = 2;
            }
            
            if (i != -1)
            {
               upstream.b = i;
            }
         }
         
         AeModeOverride camera = owner.aeModeOverride;
         // The AE-mode option is added only when the quirk is present, it is active, and pageIndex
         // is 0.
         if (camera.hasQuirk)
         {
            if (pageIndex == 0 && camera.active)
            {
               var options = androidx.camera.core.impl.U_2.b();
               var key = CaptureRequest.CONTROL_AE_MODE;
               
               Integer oo = 3;
               
               options.e(CaptureOptions.optionFor(key), oo);
               upstream.c(new CaptureOptions(androidx.camera.core.impl.Y_2.a(options), 3));
            }
         }
         
         // Each request gets its own future from a SwitchingCallback. The built request is
         // collected separately so that all of them go out in one submit.
         holders.add(FutureAdapter.getFuture(new SwitchingCallback(15, owner, upstream)));
         captures.add(upstream.d());
         
      }
      
      // Submission happens once, after every configuration has been processed. The combined future
      // of all per-request futures is what the caller receives.
      holder.submitCaptureRequests(captures);
      var combined = FutureUtils.allAsList(holders);
      return combined;
   }

   @Override
   public void onConnected(ControllerImpl impl)
   {
      // Nothing is sent when the controller is not connected.
      if (impl.isConnected())
      {
         var host = impl.controller;
         host.getClass();
         
         // Must run on the application handler's looper; checkState throws on any other thread.
         Preconditions.checkState(Looper.myLooper() == host.applicationHandler.getLooper());
         var layout = (SessionCommand) owner;
         ListenableFuture result = host.listener.onCustomCommand(host, layout, (Bundle) payload);
         // A null future from the callback fails here, not later inside addListener.
         Preconditions.checkNotNull(result, "ControllerCallback#onCustomCommand() must not return null");
         
         int price = pageIndex;
         
         // When the command's future completes, CommandResultTask receives the impl, that future,
         // the integer and a fixed 2. directExecutor runs it on the completing thread.
         var future = new CommandResultTask(impl, result, price, 2);
         result.addListener(future, MoreExecutors.directExecutor());
      }
   }

   @Override
   public void sendItems(SessionBinder binder, int sequence) throws RemoteException
   {
      switch (mode)
      {
         case 1:
         {
            var impl = ((ControllerImpl) owner);
            var host = impl.sessionToken;
            host.getClass();
            
            int v = host.impl.getInterfaceVersion();
            
            int index = pageIndex;
            var item = (MediaItem) payload;
            ControllerStub token = impl.controllerStub;
          
            // Version 2 and later replace directly. Older sessions insert the new item at index+1
            // and then remove index, so the new item ends at index. Example: replacing 3 inserts
            // at 4, removes 3, and the new item is now 3.
            if (v >= 2)
            {
               binder.replaceMediaItem(token, sequence, index, item.toBundle(true));
            }
            else
            {
               binder.addMediaItemAt(token, sequence, index + 1, item.toBundle(true));
               binder.removeMediaItemAt(token, sequence, index);
            }
         }
         break;
         default:
         {
            int i = 0;
            ControllerImpl controllerImpl = (ControllerImpl) owner;
            controllerImpl.getClass();

            var builder = ImmutableList.builder();
            
            // Items are converted to bundles in list order; an empty payload sends an empty list.
            while (i < ((List) payload).size())
            {
               var mediaItem = (MediaItem) ((List) payload).get(i);
               var item2 = mediaItem.toBundle(true);
               builder.add(item2);
               ++i;
            }
            
            var items = builder.build();
            
            BundleList m2 = new BundleList((ImmutableList) items);
            
            ControllerStub ah = controllerImpl.controllerStub;
            // The batch is inserted starting at the position held in pageIndex.
            binder.addMediaItemsAt(ah, sequence, pageIndex, m2);
         }
      }
   }
   
   @Override
   public Object execute()
   {
      var context = (TransportContext) payload;
      int attempt = pageIndex;
      // Hands the owner, the transport context and the integer to Uploader.f and returns its
      // result.
      return Uploader.f((Uploader) owner, context, attempt);
   }

   @Override
   public void addQueueItem(ControllerInfo controller)
   {
      var stub = ((LegacySessionStub) owner);
      MediaDescriptionCompat item = (MediaDescriptionCompat) payload;

      stub.getClass();
      // A null or empty media id is only logged, and nothing is added.
      if (TextUtils.isEmpty(item.b))
      {
         Preconditions.logWarning("MediaSessionLegacyStub", "onAddQueueItem(): Media ID shouldn't be empty");
      }
      else
      {
         MediaItem mediaItem = LegacyConversions.toMediaItem(item);
         ListenableFuture future = stub.sessionImpl.onAddMediaItems(controller, ImmutableList.of(mediaItem));
         int idx = pageIndex;
         // Once the add future completes, the callback has the stub, the controller and the queue
         // index it needs.
         var callback = new QueueItemCallback();
         callback.stub = stub;
         callback.controller = controller;
         callback.index = idx;
         
         Futures.addCallback(future, callback, MoreExecutors.directExecutor());
      }

   }

   @Override
   public void invoke(Object target)
   {
      var bindings = (PlayerListener) target;
      int idx = pageIndex;
      // The legacy callback fires before the full one, and both receive the same integer. owner
      // supplies the old position and payload the new one.
      bindings.onLegacyPositionDiscontinuity(idx);
      bindings.onPositionDiscontinuity((PositionInfo) owner, (PositionInfo) payload, idx);
   }
   
   
   @Override
   public Object applyResult(Object value)
   {
      int i = mode;
      final int j = pageIndex;
      Object source = owner;
      Object converted;
      switch (i)
      {
      // Mode 8 treats the value as an Integer and owner as a document. Any other mode treats owner
      // as p6, payload as a Context and the value as a Uri.
      case 8:
      {
         Integer k = ((Integer) value);
         converted = (com.pspdfkit.document.g_2) source;
         return c1_2.b((com.pspdfkit.document.g_2) converted, (Annotation) payload, j, k);
      } 
      default:
      {
         converted = (p6) source;
         source = (Context) payload;
         return p6.c((p6) converted, (Context) source, j, (Uri) value);
      }
   }
   }
   @Override
   public void accept(Object value)
   {
      int i = mode;
      
      Object idx = (Object) value;
      var dto = payload;
      switch (i)
      {
         case 6:
         {
              // The view is held weakly. If it has been collected, the drawable is dropped and
              // nothing else happens.
              var view = (ImageView) ((WeakReference) dto).get();
              if (view != null)
              {
                 view.setImageDrawable((Drawable) idx);
                 var tna = (ThumbnailAdapter) owner;
                 // Gravity is adjusted only in double-page mode. The first ge.a check uses the
                 // document page count and the second the spread count; everything else takes the
                 // last branch. The view's layout params must be FrameLayout.LayoutParams or the
                 // cast throws.
                 if (tna.doublePageMode)
                 {
                    int page = pageIndex;
                    var pageCount = tna.document.getPageCount();
                    
                    boolean flag = tna.firstPageSingle;
                    if (ge.a(page, flag, pageCount))
                    {
                       var layout = (android.widget.FrameLayout.LayoutParams) view.getLayoutParams();
                       layout.gravity = 17;
                    }
                    else if (ge.a(page, flag, tna.spreadPageCount))
                    {
                       var layout = (android.widget.FrameLayout.LayoutParams) view.getLayoutParams();
                       layout.gravity = 8388629;
                    }
                    else
                    {
                       var layout = (android.widget.FrameLayout.LayoutParams) view.getLayoutParams();
                       layout.gravity = 8388627;
                    }
                 }
              }
             
         }
         break;
         case 10:
         {
            // Modes 10, 11 and 12 each delegate to a static helper with owner, pageIndex, payload
            // and the value, each cast to the type that helper takes.
            int idx2 = pageIndex;
            var field11 = (androidx.appcompat.app.o_2) dto;
            var dto0 = (com.pspdfkit.internal.ui.b_2) owner;
            com.pspdfkit.internal.ui.b_2.a(dto0, idx2, field11, (Uri) idx);
            
            break;
         }
         case 11:
            var rect = (SignatureResult) idx;
            
            ElectronicSignatureControllerView.c((ElectronicSignatureControllerView) owner, pageIndex, (io.reactivex.subjects.c_2) payload, rect);
            break;
         case 12:
         {
            var idx2 = (PageItem) idx;
            var page = pageIndex;
            var dto0 = (z9_2) owner;
            z9_2.m(page, dto0, (ArrayList) dto, idx2);
            
            break;
         }
         default:
         {
            // In any other mode the value must still be an Integer for the cast to succeed.
            // PdfFragment.U receives owner, pageIndex and the payload as a page request.
            var number = (Integer) idx;
            PdfFragment.U((PdfFragment) owner, pageIndex, (PageRequest) dto);
         }
      }
   }
}
