/*
 * Holds either raw bytes or a page list with the activity that renders it. writeTo picks the mode
 * by whether pages is null, so the bytes constructor always writes the bytes unchanged.
 */
package unnamed;

import com.finbee.field.MainActivity;

import java.io.IOException;
import java.io.OutputStream;
import java.util.List;

/** An exported file's content: bytes as they are, or pictures as a PDF. */
public final class ContentWriter {
    private byte[] bytes;
    private MainActivity activity;
    private List pages;

    public ContentWriter(byte[] bytes) {
        this.bytes = bytes;
    }

    public ContentWriter(MainActivity activity, List pages) {
        this.activity = activity;
        this.pages = pages;
    }

    public void writeTo(OutputStream out) throws IOException {
        if (pages == null) {
            out.write(bytes);
        } else {
            activity.writePdf(pages, out);
        }
    }
}
