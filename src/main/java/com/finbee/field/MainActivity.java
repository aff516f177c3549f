/*
 * Registers one handler per Dart method channel when the activity is created and offers helpers
 * for them. exportFile writes content into the cache's receipts folder and opens a share chooser
 * for it. The content comes from a ContentWriter, which for page lists calls back into writePdf to
 * render each encoded picture as a page.
 */
package com.finbee.field;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.pdf.PdfDocument;
import android.net.Uri;
import android.os.Bundle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.ContentWriter;
import unnamed.MethodCallHandler;
import unnamed.ShareChannelHandler;

public class MainActivity extends Activity {
    /** The Dart side's method channels, by name. */
    public final Map<String, MethodCallHandler> channels = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // One handler class serves all three channels, told apart only by the int passed.
        channels.put("com.finbee.field/device", new ShareChannelHandler(this, 0));
        channels.put("com.finbee.field/secure", new ShareChannelHandler(this, 1));
        channels.put("com.finbee.field/share", new ShareChannelHandler(this, 2));
    }

    /** Replaces each character a file name can't safely hold with '_'. */
    public static String sanitizeFileName(String name) {
        // Each disallowed character is replaced on its own, so "a/b c" becomes "a_b_c" and "a//b"
        // becomes "a__b"; no path separator survives, so the file stays inside receipts.
        return name.replaceAll("[^A-Za-z0-9._-]", "_");
    }

    /** Writes cache/receipts/fileName and shares it. */
    public void exportFile(String fileName, String mimeType, ContentWriter writer) throws IOException {
        File dir = new File(getCacheDir(), "receipts");
        // mkdirs does nothing when the folder already exists, so repeated exports reuse it.
        dir.mkdirs();
        File file = new File(dir, fileName);
        // The stream is closed before the intent is built, so the shared file is complete; if the
        // writer throws, no chooser opens.
        try (OutputStream out = new FileOutputStream(file)) {
            writer.writeTo(out);
        }
        Intent send = new Intent(Intent.ACTION_SEND).setType(mimeType).putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
        startActivity(Intent.createChooser(send, null));
    }

    /** Draws each encoded picture on a PDF page of its size. */
    public void writePdf(List pages, OutputStream out) throws IOException {
        PdfDocument document = new PdfDocument();
        try {
            for (Object page : pages) {
                // Each element must be a byte[] that decodes; if decodeByteArray returns null,
                // getWidth throws.
                byte[] bytes = (byte[]) page;
                Bitmap picture = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                PdfDocument.Page pdfPage = document.startPage(
                        new PdfDocument.PageInfo.Builder(picture.getWidth(), picture.getHeight(), document.getPages().size()).create());
                pdfPage.getCanvas().drawBitmap(picture, 0, 0, null);
                document.finishPage(pdfPage);
            }
            document.writeTo(out);
        } finally {
            // Releases the document even when decoding or writing throws; out is left open for the
            // caller.
            document.close();
        }
    }
}
