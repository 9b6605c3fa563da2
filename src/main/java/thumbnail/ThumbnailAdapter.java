/*
 * RecyclerView adapter showing one thumbnail per document page. Each bind sets the container
 * margins and the image gravity for single or dual-page layout, installs an sm placeholder
 * drawable sized from the page, then builds an RxJava chain that renders the page, passes the
 * bitmap through ThumbnailBitmapTransform and a k0_2 step, switches to the main-thread scheduler
 * and ends in an IndexedConsumer that holds the ImageView only weakly. The holder keeps the
 * Disposable of its current load and hands the previous one to wm.a at each rebind. The mutable
 * state read at bind time is currentPage, which decides highlighting, useCache and the
 * pageDecorators list.
 */
package thumbnail;

import app.ui.DispatchCallback;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import callback.IndexedConsumer;

import com.pspdfkit.configuration.PdfConfiguration;
import com.pspdfkit.document.PageBinding;
import com.pspdfkit.internal.cn;
import com.pspdfkit.internal.ge;
import com.pspdfkit.internal.h6_2;
import com.pspdfkit.internal.j8;
import com.pspdfkit.internal.k5_2;
import com.pspdfkit.internal.ka_2;
import com.pspdfkit.internal.ld;
import com.pspdfkit.internal.lj;
import com.pspdfkit.internal.mg;
import com.pspdfkit.internal.sm;
import com.pspdfkit.internal.w3_2;
import com.pspdfkit.internal.wm;
import com.pspdfkit.utils.Size;

import decorator.PageDecorator;

import io.reactivex.E_2;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.EmptyDisposable;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import layout.PageLayout;

public final class ThumbnailAdapter extends RecyclerView.Adapter {
    public final Paint bitmapPaint;
    public final int borderWidth;
    public final Context context;
    public final float cornerRatio;
    /**
     * Index of the page, or of the first page of the spread in dual mode, that is drawn
     * highlighted.
     */
    public int currentPage;
    public final Paint currentPagePaint;
    public final boolean dualPage;
    public final boolean firstPageAlone;
    public final float highlightStrokeRatio;
    public boolean useCache;
    public final ld document;
    /**
     * Passed to every render request as part of the render options.
     */
    public final ArrayList pageCache;
    public final ArrayList pageDecorators;
    public final int pageHeight;
    public final ThumbnailItemListener itemListener;
    public final PageLayout pageLayout;
    public final int pageMargin;
    public final Paint pagePaint;
    public final int pageRotation;
    public final int pageWidth;
    public final boolean rightEdge;
    public final boolean rotated;
    public final float pageStrokeRatio;

    public ThumbnailAdapter(Context context, ld document, int pageMargin, Paint pagePaint, Paint currentPagePaint, PdfConfiguration configuration, ThumbnailItemListener thumbnailItemListener, cn thumbnailStyle, Integer selectedPage) {
        this.pageDecorators = new ArrayList();
        this.useCache = false;
        this.context = context;
        this.document = document;
        this.pageMargin = pageMargin;
        // The layout comes from k5_2.c; its rotation and rotated flag are copied once and never
        // refreshed.
        this.pageLayout = k5_2.c(configuration, document);
        this.pageRotation = this.pageLayout.rotation;
        this.rotated = this.pageLayout.rotated;
        // Only the initial capacity comes from the configuration; the list starts empty.
        this.pageCache = new ArrayList(configuration.n());
        this.pagePaint = pagePaint;
        this.currentPagePaint = currentPagePaint;
        Paint paint = new Paint();
        this.bitmapPaint = paint;
        paint.setStyle(Paint.Style.FILL);
        paint.setFilterBitmap(true);
        this.itemListener = thumbnailItemListener;
        // Stroke width truncated to int, used in onCreateViewHolder to widen each container by
        // twice this value.
        this.borderWidth = (int) currentPagePaint.getStrokeWidth();
        this.dualPage = h6_2.a(context, document, configuration);
        this.firstPageAlone = configuration.S();
        // Without a style, a default cn built from the context supplies colours and thumbnail
        // size.
        if (thumbnailStyle == null) {
            thumbnailStyle = new cn(context);
        }
        // A null selected page means the first page is highlighted.
        this.currentPage = selectedPage != null ? selectedPage.intValue() : 0;
        this.rightEdge = document.getPageBinding() == PageBinding.RIGHT_EDGE;
        // Both paints are changed in place, so the caller's Paint objects take the style colours.
        pagePaint.setColor(thumbnailStyle.a);
        currentPagePaint.setColor(thumbnailStyle.b);
        this.pageWidth = thumbnailStyle.c;
        this.pageHeight = thumbnailStyle.d;
        float strokeWidth = currentPagePaint.getStrokeWidth();
        // The ratios are per unit of thumbnail area; with a 100×150 style the area is 15000, so
        // stroke 3 gives 0.0002 and cornerRatio is 0.001. A zero width or height makes the divisor
        // 0, and the float ratios become infinite or NaN rather than throwing.
        int i2 = this.pageWidth * this.pageHeight;
        this.highlightStrokeRatio = strokeWidth / i2;
        this.pageStrokeRatio = pagePaint.getStrokeWidth() / i2;
        this.cornerRatio = 15.0f / i2;
    }

    // In dual-page mode a page counts as current when the first page of its spread is the current page.
    public final boolean isCurrentPage(int pageIndex) {
        // With firstPageAlone true, 2 maps to 1 and 4 to 3, while odd indexes stay; with it false,
        // 1 maps to 0 and 3 to 2, while even indexes stay. Page 0 always maps to 0.
        if (this.dualPage) {
            if (pageIndex != 0) {
                if (pageIndex != 1 || this.firstPageAlone) {
                    if (this.firstPageAlone == (pageIndex % 2 == 0)) {
                        pageIndex--;
                    }
                } else {
                    pageIndex = 0;
                }
            } else {
                pageIndex = 0;
            }
        }
        return pageIndex == this.currentPage;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final int getItemCount() {
        // One item per page even in dual-page mode; spreads come from margins and gravity, not
        // from merged items.
        return this.document.getPageCount();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int pageIndex) {
        int thumbnailHeight = this.pageHeight;
        ThumbnailViewHolder holder = (ThumbnailViewHolder) viewHolder;
        // The previous load goes to wm.a before a new one replaces it at the end of this method.
        wm.a(holder.loadDisposable);
        boolean rightEdge = this.rightEdge;
        int pageMargin = this.pageMargin;
        boolean dualPage = this.dualPage;
        boolean firstPageAlone = this.firstPageAlone;
        ld document = this.document;
        FrameLayout frameLayout = holder.container;
        // Margins are set on every bind because recycled containers keep whatever the last page
        // set. In single mode with 3 pages, page 0 gets a right margin only, page 1 both sides and
        // page 2 a left margin only; a one-page document gets none.
        if (dualPage) {
            if (pageIndex == 0) {
                // In dual mode the first and last pages get one outer margin only when ge.a with
                // the page count holds; middle pages get a margin on the side chosen by ge.a with
                // rightEdge and none on the other.
                if (ge.a(pageIndex, firstPageAlone, document.getPageCount())) {
                    ((RecyclerView.LayoutParams) frameLayout.getLayoutParams()).setMargins(0, 0, pageMargin, 0);
                } else {
                    ((RecyclerView.LayoutParams) frameLayout.getLayoutParams()).setMargins(0, 0, 0, 0);
                }
            } else if (pageIndex == document.getPageCount() - 1) {
                if (ge.a(pageIndex, firstPageAlone, document.getPageCount())) {
                    ((RecyclerView.LayoutParams) frameLayout.getLayoutParams()).setMargins(pageMargin, 0, 0, 0);
                } else {
                    ((RecyclerView.LayoutParams) frameLayout.getLayoutParams()).setMargins(0, 0, 0, 0);
                }
            } else if (ge.a(pageIndex, firstPageAlone, rightEdge)) {
                ((RecyclerView.LayoutParams) frameLayout.getLayoutParams()).setMargins(pageMargin, 0, 0, 0);
            } else {
                ((RecyclerView.LayoutParams) frameLayout.getLayoutParams()).setMargins(0, 0, pageMargin, 0);
            }
        } else if (document.getPageCount() == 1) {
            ((RecyclerView.LayoutParams) frameLayout.getLayoutParams()).setMargins(0, 0, 0, 0);
        } else if (pageIndex == 0) {
            ((RecyclerView.LayoutParams) frameLayout.getLayoutParams()).setMargins(0, 0, pageMargin, 0);
        } else if (pageIndex == document.getPageCount() - 1) {
            ((RecyclerView.LayoutParams) frameLayout.getLayoutParams()).setMargins(pageMargin, 0, 0, 0);
        } else {
            ((RecyclerView.LayoutParams) frameLayout.getLayoutParams()).setMargins(pageMargin, 0, pageMargin, 0);
        }
        Size pageSize = document.getPageSize(pageIndex);
        boolean isCurrentPage = isCurrentPage(pageIndex);
        ImageView imageView = holder.thumbnail;
        boolean alignedStart;
        boolean alignedEnd;
        // Gravity 17 is CENTER, 8388629 is END with CENTER_VERTICAL and 8388627 is START with
        // CENTER_VERTICAL; the alignment flags tell the placeholder which side the image hugs.
        if (dualPage) {
            int gravity;
            if (ge.a(pageIndex, firstPageAlone, document.getPageCount())) {
                gravity = 17;
                alignedStart = false;
                alignedEnd = false;
            } else if (ge.a(pageIndex, firstPageAlone, rightEdge)) {
                gravity = 8388629;
                alignedStart = false;
                alignedEnd = true;
            } else {
                gravity = 8388627;
                alignedEnd = false;
                alignedStart = true;
            }
            ((FrameLayout.LayoutParams) imageView.getLayoutParams()).gravity = gravity;
        } else {
            alignedStart = false;
            alignedEnd = false;
        }
        // When the layout is flagged rotated, the rotation first goes through j8.a.
        int rotation = this.rotated ? j8.a(this.pageRotation) : this.pageRotation;
        // The current page gets the highlight paint as its main paint; corner radius 15 matches
        // the 15 used for cornerRatio.
        sm placeholder = new sm(rotation, (int) pageSize.width, (int) pageSize.height, isCurrentPage ? this.currentPagePaint : this.pagePaint, this.currentPagePaint, 15.0f, isCurrentPage, alignedStart, alignedEnd);
        imageView.setImageDrawable(placeholder);
        // The description uses a 1-based page number, so index 0 reads as page 1.
        imageView.setContentDescription(this.context.getResources().getString(2132018529, Integer.valueOf(pageIndex + 1)));
        Disposable loadDisposable;
        // A zero thumbnail height skips rendering entirely: the placeholder stays and an empty
        // disposable is stored.
        if (thumbnailHeight == 0) {
            loadDisposable = EmptyDisposable.INSTANCE;
        } else {
            Size renderSize = document.getPageSize(pageIndex);
            // Width follows the page aspect ratio with a floor of 1; height 150 and a 612×792 page
            // give 150 × 0.7727 = 115.9, truncated to 115.
            int thumbnailWidth = Math.max((int) (thumbnailHeight * ((double) renderSize.width / renderSize.height)), 1);
            // The start time and the drawable shown before this bind are handed to the k0_2 step
            // after rendering.
            long uptimeMillis = SystemClock.uptimeMillis();
            Drawable previousDrawable = imageView.getDrawable();
            // The bitmap stored under this tag by the view's last bind is passed to mg.h().d
            // before two new bitmaps of the thumbnail size are taken from mg.h().a.
            mg.h().d((Bitmap) imageView.getTag(2131363371));
            Bitmap renderBitmap = mg.h().a(thumbnailWidth, thumbnailHeight);
            Bitmap targetBitmap = mg.h().a(thumbnailWidth, thumbnailHeight);
            // The page-index tag is what ThumbnailViewHolder reads on click, so a view never bound
            // with a nonzero height ignores clicks.
            imageView.setTag(2131363371, renderBitmap);
            imageView.setTag(2131363373, Integer.valueOf(pageIndex));
            // The requested render size is exactly the render bitmap's size, which is also the
            // size of the transform's target.
            w3_2.a_2 optionsBuilder = (ka_2.b_2) ((ka_2.b_2) ((ka_2.b_2) ((ka_2.b_2) ((ka_2.b_2) new ka_2.b_2(document, pageIndex).c(3)).b(this.pageLayout)
                    .b(renderBitmap.getWidth())).a(renderBitmap.getHeight())).a(Integer.valueOf(0))).a(this.pageCache);
            ArrayList decorations = new ArrayList<>();
            // Decorations from all decorators are concatenated in list order; null or empty
            // results add nothing.
            for (PageDecorator decorator : (ArrayList<PageDecorator>) this.pageDecorators) {
                List pageDecorations = decorator.getDecorations(document, pageIndex);
                if (pageDecorations != null && !pageDecorations.isEmpty()) {
                    decorations.addAll(pageDecorations);
                }
            }
            ka_2 renderOptions = ((ka_2.b_2) ((ka_2.b_2) optionsBuilder.a((List) decorations)).a(this.useCache)).b();
            // A weak reference lets the view be collected while the render is still pending.
            WeakReference reference = new WeakReference<>(imageView);
            E_2 rendering = lj.a(renderOptions).l(mg.u().b());
            // The current-page flag fills the transform's rounded slot, so only the current page
            // gets the rounded outline; highlightStrokeRatio and pageStrokeRatio become its
            // outline and border ratios, dualPage fills cropping and firstPageAlone fills
            // reversed.
            E_2 transformed = rendering.k(new ThumbnailBitmapTransform(this.pagePaint, this.currentPagePaint, this.bitmapPaint, isCurrentPage(pageIndex), targetBitmap,
                    this.highlightStrokeRatio, this.pageStrokeRatio, this.cornerRatio, pageIndex, this.document, this.dualPage, this.firstPageAlone, this.rightEdge));
            Resources resources = imageView.getResources();
            // The returned Disposable is stored on the holder so the next bind of this holder can
            // pass it to wm.a.
            loadDisposable = transformed.k(new com.pspdfkit.ui.k0_2(resources, true, uptimeMillis, previousDrawable)).l(AndroidSchedulers.mainThread())
                    .n(new IndexedConsumer(this, reference, pageIndex, 6), new DispatchCallback(18));
        }
        holder.loadDisposable = loadDisposable;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int pageIndex) {
        Context mContext = this.context;
        FrameLayout viewThumbnailContainer = new FrameLayout(mContext);
        // The container is the thumbnail plus one border width on each side; width 100, height 150
        // and border 3 give 106×156.
        int mBorderWidth = (this.borderWidth * 2);
        ViewGroup.MarginLayoutParams margin = new RecyclerView.LayoutParams((this.pageWidth + mBorderWidth), (mBorderWidth + this.pageHeight));
        // These default margins on both sides are replaced on every bind.
        margin.setMargins(this.pageMargin, 0, this.pageMargin, 0);
        viewThumbnailContainer.setLayoutParams(margin);
        ImageView thumbnailView = new ImageView(mContext);
        // WRAP_CONTENT width, MATCH_PARENT height and centred; in dual mode the gravity is
        // replaced at bind time.
        thumbnailView.setLayoutParams(new FrameLayout.LayoutParams(-2, -1, 17));
        thumbnailView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        thumbnailView.setAdjustViewBounds(true);
        thumbnailView.setImageBitmap(null);
        thumbnailView.setPadding(0, 0, 0, 0);
        // 0 is LAYOUT_DIRECTION_LTR, so the start and end gravities set at bind resolve to left
        // and right under any locale.
        thumbnailView.setLayoutDirection(0);
        viewThumbnailContainer.addView(thumbnailView);
        return new ThumbnailViewHolder(viewThumbnailContainer, thumbnailView, this.itemListener);
    }
}
