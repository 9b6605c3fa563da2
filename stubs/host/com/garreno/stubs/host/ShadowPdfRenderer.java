// Stand-in for the platform PDF engine (pdfium) behind android.graphics.pdf.PdfRenderer: Robolectric 4.18.1 has no
// shadow for it and its native runtime does not carry pdfium, so the real constructor fails on every file.
// It reads the file as the engine would for what the app asks: the page objects, in order, and each page's size
// (its MediaBox, in points). A page renders as nothing: the bitmap keeps what the caller put in it.
package com.garreno.stubs.host;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * The constructor reads the descriptor once and lists each page object's MediaBox size in document
 * order, and each Page copies its size from that list by index.
 */
@Implements(PdfRenderer.class)
public class ShadowPdfRenderer {
    private static final Pattern OBJECT = Pattern.compile("\\d+\\s+\\d+\\s+obj(.*?)endobj", Pattern.DOTALL);
    private static final Pattern PAGE = Pattern.compile("/Type\\s*/Page(?![A-Za-z])");
    private static final Pattern MEDIA_BOX = Pattern.compile("/MediaBox\\s*\\[\\s*([-\\d.]+)\\s+([-\\d.]+)\\s+([-\\d.]+)\\s+([-\\d.]+)\\s*\\]");

    @RealObject private PdfRenderer realRenderer;
    private final List<int[]> pageSizes = new ArrayList<>();
    private boolean closed;

    @Implementation
    protected void __constructor__(ParcelFileDescriptor input) throws IOException {
        @SuppressWarnings("resource") // the descriptor stays open: it belongs to the caller
        String text = new String(new FileInputStream(input.getFileDescriptor()).readAllBytes(), StandardCharsets.ISO_8859_1);
        if (!text.startsWith("%PDF")) {
            throw new IOException("file not in PDF format or corrupted");
        }
        Matcher object = OBJECT.matcher(text);
        while (object.find()) {
            String body = object.group(1);
            if (!PAGE.matcher(body).find()) continue;
            Matcher box = MEDIA_BOX.matcher(body);
            // A page without a MediaBox of its own gets 612 by 792 here, where pdfium would take
            // the one its parent page tree carries.
            pageSizes.add(box.find()
                    ? new int[] {(int) (Double.parseDouble(box.group(3)) - Double.parseDouble(box.group(1))),
                            (int) (Double.parseDouble(box.group(4)) - Double.parseDouble(box.group(2)))}
                    : new int[] {612, 792});
        }
    }

    @Implementation
    protected int getPageCount() {
        checkOpen();
        return pageSizes.size();
    }

    @Implementation
    protected PdfRenderer.Page openPage(int index) {
        checkOpen();
        if (index < 0 || index >= pageSizes.size()) {
            throw new IllegalArgumentException("Invalid page index");
        }
        return ReflectionHelpers.callConstructor(PdfRenderer.Page.class,
                ClassParameter.from(PdfRenderer.class, realRenderer), ClassParameter.from(int.class, index));
    }

    @Implementation
    protected void close() {
        checkOpen();
        closed = true;
    }

    @Implementation
    protected void finalize() {}

    private void checkOpen() {
        if (closed) throw new IllegalStateException("Already closed");
    }

    @Implements(PdfRenderer.Page.class)
    public static class ShadowPage {
        private int index;
        private int width;
        private int height;

        @Implementation
        protected void __constructor__(PdfRenderer renderer, int index) {
            int[] size = ((ShadowPdfRenderer) Shadow.extract(renderer)).pageSizes.get(index);
            this.index = index;
            this.width = size[0];
            this.height = size[1];
        }

        @Implementation
        protected int getIndex() {
            return index;
        }

        @Implementation
        protected int getWidth() {
            return width;
        }

        @Implementation
        protected int getHeight() {
            return height;
        }

        /**
         * Draws nothing here, unlike the platform renderer, which paints the page into the bitmap.
         */
        @Implementation
        protected void render(Bitmap destination, Rect destClip, Matrix transform, int renderMode) {}

        @Implementation
        protected void close() {}

        @Implementation
        protected void finalize() {}
    }
}
