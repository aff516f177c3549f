/*
 * Handles method calls arriving from another runtime layer over named channels and answers each
 * through a MethodResult by success, error or notImplemented. One class serves three roles picked
 * by the mode fixed at construction. Mode 0 reports the device's android_id, mode 1 toggles
 * screenshot protection on the activity window, and any other mode runs the share, export, print,
 * tone and cache-clearing calls. Every branch works on the MainActivity it was built with, so
 * calls need a live activity.
 */
package unnamed;

import android.content.Intent;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Handler;
import android.os.Looper;
import android.print.PrintManager;
import android.provider.Settings;
import android.view.WindowManager;

import com.finbee.field.MainActivity;

import java.io.File;
import java.util.List;

public final class ShareChannelHandler implements MethodCallHandler {
   /**
    * Chosen once in the constructor and never changed, so a single instance always answers for
    * exactly one channel role; register a separate instance per channel.
    */
   public final int mode;
   public final MainActivity activity;

   public ShareChannelHandler(MainActivity activity, int mode) {
      this.mode = mode;
      this.activity = activity;
   }

   @Override
   public final void onMethodCall(MethodCall call, MethodResult result) {
      final int mode = this.mode;
      final MainActivity activity = this.activity;
      // Only modes 0 and 1 are special; any other int, negative ones included, falls through to
      // the share branch.
      switch (mode) {
         case 0:
            // Returns the device's android_id as a stable identifier.
            // getClass() is used as a null check, so a null call throws NullPointerException here
            // instead of being read.
            call.getClass();
            if (call.method.equals("stableId")) {
               result.success(Settings.Secure.getString(activity.getContentResolver(), "android_id"));
            } else {
               result.notImplemented();
            }
            break;
         case 1:
            // SCREENSHOT PROTECTION: FLAG_SECURE makes the window un-capturable and
            //  blanks it in screenshots + the recents preview.
            call.getClass();
            if (call.method.equals("protect")) {
               // Only an argument comparing equal to Boolean.TRUE adds the flag; any other value
               // clears it.
               if (ObjectUtils.equal(call.arguments, Boolean.TRUE)) {
                  activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
               } else {
                  activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
               }

               // Replies with null rather than a boolean, so the caller gets no confirmation
               // value.
               result.success((Object)null);
            } else {
               result.notImplemented();
            }
            break;
         default:
            /* ---- Share sheet + PDF/picture/print + chime. ----
             * Note result.success(true) fires immediately after startActivity, before
             * the user completes the sheet action. */
            call.getClass();
            // Missing arguments make their getClass() checks throw NullPointerException, and wrong
            // types make the casts throw ClassCastException; the catch below turns both into a
            // share_failed error. Modes 0 and 1 have no such catch.
            try {
               switch (call.method) {
                  case "chime": // A short acknowledgement tone on the notification stream;
                     // the generator is handed to ToneReleaser after 400 ms.
                     ToneGenerator tone = new ToneGenerator(AudioManager.STREAM_NOTIFICATION, 80);
                     // Plays for 200 ms at volume 80 on ToneGenerator's 0 to 100 scale.
                     tone.startTone(25 /* TONE_PROP_ACK */, 200);
                     Handler mainHandler = new Handler(Looper.getMainLooper());
                     Runnable releaser = new ToneReleaser(tone);
                     // The 400 ms delay is longer than the 200 ms tone, so the tone has finished
                     // before the generator reaches ToneReleaser on the main thread.
                     mainHandler.postDelayed(releaser, 400L);
                     result.success(true);
                     break;
                  case "forget": // Deletes the cached receipts directory on disk.
                     File cacheDir = activity.getCacheDir();
                     File receiptsDir = new File(cacheDir, "receipts");
                     // The delete outcome is not checked, so the reply is true even if some files
                     // remain.
                     FileUtils.deleteRecursively(receiptsDir);
                     result.success(true);
                     break;
                  case "picture": {

                     //byte arr
                     Object bytesAny = call.argument("bytes");
                     // Throws when the bytes argument is absent, which ends in a share_failed
                     // error.
                     bytesAny.getClass();
                     byte[] bytes = (byte[])bytesAny;

                     //name
                     Object nameAny = call.argument("name");
                     nameAny.getClass();
                     String stem = MainActivity.sanitizeFileName((String)nameAny);

                     // The extension is added after sanitizing, so sanitizeFileName only ever sees
                     // the bare stem.
                     activity.exportFile(stem.concat(".png"), "image/png", new ContentWriter(bytes));
                     result.success(true);
                     break;
                  }
                  case "pdf": {
                     //pages
                     Object pagesAny = call.argument("pages");
                     pagesAny.getClass();
                     List pages = (List)pagesAny;

                     //name
                     Object nameAny = call.argument("name");
                     nameAny.getClass();
                     String stem = MainActivity.sanitizeFileName((String)nameAny);

                     // Unlike picture, the ContentWriter here gets the activity along with the
                     // page list instead of raw bytes.
                     activity.exportFile(stem.concat(".pdf"), "application/pdf", new ContentWriter(activity, pages));
                     result.success(true);
                     break;
                  }
                  case "print": {
                     // The raw bytes are wrapped into a page list and printed directly.
                     Object object = call.argument("bytes");
                     object.getClass();
                     // Differs from printPages only in how the list is obtained: here the bytes
                     // argument goes through PageListConverter, while printPages casts its pages
                     // argument directly.
                     List filePages = PageListConverter.toPageList(object);


                     Object object2 = call.argument("name");
                     object2.getClass();
                     String PDFName = MainActivity.sanitizeFileName((String)object2);
                     PdfPrintAdapter pdfPrintAdapter = new PdfPrintAdapter(PDFName, filePages, activity);

                     PrintManager printManager = activity.getSystemService(PrintManager.class);
                     // The sanitized name is both the print job name and the adapter's document
                     // name; null attributes leave paper and layout to the print dialog.
                     printManager.print(PDFName, pdfPrintAdapter, null);

                     result.success(Boolean.TRUE);
                     break;
                  }
                  case "printPages": {
                     // Prints the given pages directly instead of sharing them.

                     //get the pages
                     Object pagesAny = call.argument("pages");
                     pagesAny.getClass();
                     List filePages = (List)pagesAny;

                     Object object = call.argument("name");
                     object.getClass();
                     String PDFName = MainActivity.sanitizeFileName((String)object);
                     PdfPrintAdapter pdfPrintAdapter = new PdfPrintAdapter(PDFName, filePages, activity);

                     PrintManager printManager = activity.getSystemService(PrintManager.class);
                     printManager.print(PDFName, pdfPrintAdapter, null);

                     result.success(Boolean.TRUE);
                     break;
                  }
                  case "text":

                     //Intent builder
                     Intent intent = (new Intent("android.intent.action.SEND")).setType("text/plain");

                     //the text to share
                     Object arguments = call.arguments;
                     arguments.getClass();
                     // The argument is the whole payload, a bare String rather than a map, so
                     // call.argument lookups are not used here.
                     String text = (String)arguments;

                     //putting the text in the intent
                     Intent builtIntent = intent.putExtra("android.intent.extra.TEXT", text);
                     builtIntent.getClass();

                     //show the share chooser for the built intent
                     activity.startActivity(Intent.createChooser(builtIntent, (CharSequence)null));

                     result.success(Boolean.TRUE);
                     break;

                  default:
                     // Unknown method names get notImplemented rather than an error, so callers
                     // can tell that a method is unsupported apart from a method that failed.
                     result.notImplemented();
               }
            } catch (Exception ex) {
               // Only the exception message is passed on, with no details object; for a
               // NullPointerException from a missing argument that message may be null.
               result.error("share_failed", ex.getMessage(), (Object)null);
            }
      }
   }}
