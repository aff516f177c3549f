/* Stand-in for the system print spooler: lays the job out and writes it into the cache as "<job name>.pdf". */
package stubs;

import static android.os.ParcelFileDescriptor.*;

import android.os.ParcelFileDescriptor;
import android.print.*;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.*;

import java.io.*;

@Implements(PrintManager.class)
public class ShadowPrintManager {
    @Implementation
    protected PrintJob print(String name, PrintDocumentAdapter adapter, PrintAttributes attributes) throws IOException {
        adapter.onLayout(null, attributes, null, new PrintDocumentAdapter.LayoutResultCallback() {}, null);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name + ".pdf");
        try (ParcelFileDescriptor out = open(file, MODE_CREATE | MODE_WRITE_ONLY | MODE_TRUNCATE)) {
            adapter.onWrite(new PageRange[] {PageRange.ALL_PAGES}, out, null, new PrintDocumentAdapter.WriteResultCallback() {});
        }
        return null;
    }
}
