/* Stand-in for Android's native PDF renderer: writes a small PDF text with each page's size; draws nothing. */
package stubs;

import android.graphics.Canvas;
import android.graphics.pdf.PdfDocument;

import org.robolectric.annotation.*;

import java.io.*;

@Implements(PdfDocument.class)
public class ShadowPdfDocument {
    @RealObject
    private PdfDocument document;

    @Implementation
    protected long nativeCreateDocument() {
        // Returns a fixed handle where the real method creates a native document.
        return 1;
    }

    @Implementation
    protected static long nativeStartPage(long document, int width, int height, int left, int top, int right, int bottom) {
        return new Canvas().getNativeCanvasWrapper();
    }

    @Implementation
    protected void nativeWriteTo(long document, OutputStream out, byte[] chunk) throws IOException {
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        for (PdfDocument.PageInfo page : this.document.getPages()) {
            pdf.append("<< /Type /Page /MediaBox [0 0 " + page.getPageWidth() + " " + page.getPageHeight() + "] >>\n");
        }
        out.write(pdf.append("%%EOF\n").toString().getBytes());
    }
}
