package com.garreno.app.ui.lesson.pdf_reader;

import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;

import androidx.lifecycle.I_2;
import androidx.lifecycle.J_2;
import androidx.lifecycle.c0_2;
import androidx.lifecycle.g_2;

import com.garreno.app.repository.ProductsRepository;
import com.garreno.app.utils.download.DownloadManager2;

import java.io.File;

public final class PdfReaderViewModel extends c0_2 {
    public ParcelFileDescriptor fileDescriptor;
    public PdfRenderer pdfRenderer;

    public final J_2 filePath;
    public final J_2 loading;
    public final I_2 seenResponse;
    public final DownloadManager2 downloadManager;

    public final J_2 seenRequest = new J_2();

    public PdfReaderViewModel(DownloadManager2 downloadManager, ProductsRepository productsRepository) {
        this.downloadManager = downloadManager;
        this.loading = new J_2(Boolean.FALSE);
        this.seenResponse = g_2.s(this.seenRequest, new PDFReaderViewModel$responseSeenLesson$1(productsRepository));
        g_2.s(new J_2(), new PDFReaderViewModel$responseFavorite$1(productsRepository));
        g_2.s(new J_2(), new PDFReaderViewModel$responseDeleteFavorite$1(productsRepository));
        this.filePath = new J_2();
    }

    @Override
    public final void d() {
        try {
            PdfRenderer pdfRenderer = this.pdfRenderer;
            if (pdfRenderer != null) {
                pdfRenderer.close();
            }
            ParcelFileDescriptor parcelFileDescriptor = this.fileDescriptor;
            if (parcelFileDescriptor != null) {
                parcelFileDescriptor.close();
            }
            if (this.filePath.d() != null) {
                File file = new File(String.valueOf(this.filePath.d()));
                if (file.exists()) {
                    file.delete();
                }
            }
        } catch (Throwable throwable) {
            // Checked exceptions from close() are rethrown unchecked
            throw rethrow(throwable);
        }
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
