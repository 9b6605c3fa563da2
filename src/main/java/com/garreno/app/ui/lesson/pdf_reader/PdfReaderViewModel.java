/*
 * Holds the state of the PDF reader screen. filePath carries the path of the file being shown, and
 * reload re-posts it so observers open it again. Each value set on seenRequest goes to
 * ResponseSeenLesson with the products repository, and seenResponse follows the result. When the
 * view model is cleared, the renderer and descriptor are closed and the file at filePath is
 * deleted.
 */
package com.garreno.app.ui.lesson.pdf_reader;

import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;

import kotlin.jvm.functions.Function1;

import com.garreno.app.repository.ProductsRepository;
import session.DownloadManager2;

import java.io.File;

public final class PdfReaderViewModel extends ViewModel {
    /**
     * Set from outside this class; onCleared closes it when present.
     */
    public ParcelFileDescriptor fileDescriptor;
    public PdfRenderer pdfRenderer;

    public final MutableLiveData<String> filePath;
    public final MutableLiveData loading;
    public final LiveData seenResponse;
    public final DownloadManager2 downloadManager;

    public final MutableLiveData seenRequest = new MutableLiveData();

    public PdfReaderViewModel(DownloadManager2 downloadManager, ProductsRepository productsRepository) {
        this.downloadManager = downloadManager;
        this.loading = new MutableLiveData(Boolean.FALSE);
        this.seenResponse = Transformations.switchMap(this.seenRequest, (Function1) new ResponseSeenLesson(productsRepository));
        Transformations.switchMap(new MutableLiveData(), (Function1) new ResponseFavorite(productsRepository));
        Transformations.switchMap(new MutableLiveData(), (Function1) new ResponseDeleteFavorite(productsRepository));
        this.filePath = new MutableLiveData();
    }

    @Override
    public final void onCleared() {
        try {
            PdfRenderer pdfRenderer = this.pdfRenderer;
            if (pdfRenderer != null) {
                pdfRenderer.close();
            }
            ParcelFileDescriptor parcelFileDescriptor = this.fileDescriptor;
            if (parcelFileDescriptor != null) {
                parcelFileDescriptor.close();
            }
            if (this.filePath.getValue() != null) {
                // String.valueOf turns the stored path into a File path; the file is removed so it
                // does not outlive the reader.
                File file = new File(String.valueOf(this.filePath.getValue()));
                if (file.exists()) {
                    file.delete();
                }
            }
        } catch (Throwable throwable) {
            // Checked exceptions from close() are rethrown unchecked
            throw rethrow(throwable);
        }
    }

    // The open file is handed to the reader again
    public final void reload() {
        // LiveData.setValue notifies observers even when the value is unchanged, which is what
        // makes re-posting the same path work.
        this.filePath.setValue(this.filePath.getValue());
    }

    /**
     * The generic type parameter lets a checked Throwable be thrown without declaring it. The
     * RuntimeException return type only lets callers write "throw rethrow(t)"; the method never
     * returns.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
