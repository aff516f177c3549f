/*
 * Lets the print framework turn a page list into a PDF. Layout reports one page per list element
 * under the job name, and writing renders the whole list through the activity's writePdf into the
 * destination.
 */
package unnamed;

import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintDocumentInfo;

import com.finbee.field.MainActivity;

import java.io.FileOutputStream;
import java.util.List;

public final class PdfPrintAdapter extends PrintDocumentAdapter {
    private final String name;
    private final List pages;
    private final MainActivity activity;

    public PdfPrintAdapter(String name, List pages, MainActivity activity) {
        this.name = name;
        this.pages = pages;
        this.activity = activity;
    }

    @Override
    public void onLayout(PrintAttributes oldAttributes, PrintAttributes newAttributes,
            CancellationSignal cancellationSignal, LayoutResultCallback callback, Bundle extras) {
        // The requested attributes and cancellation are ignored, and every layout reports the
        // document as changed.
        callback.onLayoutFinished(new PrintDocumentInfo.Builder(name).setPageCount(pages.size()).build(), true);
    }

    @Override
    public void onWrite(PageRange[] pageRanges, ParcelFileDescriptor destination,
            CancellationSignal cancellationSignal, WriteResultCallback callback) {
        try {
            activity.writePdf(pages, new FileOutputStream(destination.getFileDescriptor()));
            // All pages are written whatever ranges were asked for, so ALL_PAGES is reported.
            callback.onWriteFinished(new PageRange[] {PageRange.ALL_PAGES});
        } catch (Exception e) {
            // Any exception, such as a bad cast or a failed decode, is reported through the
            // callback instead of being thrown.
            callback.onWriteFailed(e.getMessage());
        }
    }
}
