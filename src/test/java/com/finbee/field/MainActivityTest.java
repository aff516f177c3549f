/*
 * Robolectric tests that drive MainActivity's channel handlers through its channels map and
 * capture each answer. They check the effects the stubs make visible: window flags, started share
 * intents, files in the cache, played tones and the options menu. Pictures are real PNGs built
 * with ImageIO. PDF output is checked through the MediaBox page sizes that the PDF stub writes.
 */
package com.finbee.field;

import static android.view.WindowManager.LayoutParams.FLAG_SECURE;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.provider.Settings;
import android.view.*;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.nio.file.*;
import java.util.*;
import javax.imageio.ImageIO;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;
import unnamed.*;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * setup runs onCreate, so the channels map is filled; JUnit builds a new instance, and so a
     * fresh activity, for each test.
     */
    MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    Path cache = activity.getCacheDir().toPath();

    Object call(String channel, String method, Object arguments) {
        // The one-element array lets the anonymous result store the answer. Only answers given
        // before onMethodCall returns are seen; otherwise the result is null. Errors turn into
        // their code and notImplemented into a marker string.
        Object[] answer = {null};
        activity.channels.get("com.finbee.field/" + channel).onMethodCall(new MethodCall(method, arguments), new MethodResult() {
            public void success(Object result) { answer[0] = result; }
            public void error(String code, String message, Object details) { answer[0] = code; }
            public void notImplemented() { answer[0] = "notImplemented"; }
        });
        return answer[0];
    }

    static byte[] png(int width, int height) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "png", out);
        return out.toByteArray();
    }

    Intent shared() {
        // The started activity is the chooser, and the shared intent sits inside it as
        // EXTRA_INTENT. Each call consumes one started activity, so calls must follow the shares
        // in order.
        return shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
    }

    @Test
    public void stableIdAndProtect() {
        Settings.Secure.putString(activity.getContentResolver(), "android_id", "a1");
        assertEquals("a1", call("device", "stableId", null));
        // Boolean true sets FLAG_SECURE, while the string "true" clears it, so the outcome depends
        // on the argument's type.
        assertNull(call("secure", "protect", true));
        assertEquals(FLAG_SECURE, activity.getWindow().getAttributes().flags & FLAG_SECURE);
        call("secure", "protect", "true");
        assertEquals(0, activity.getWindow().getAttributes().flags & FLAG_SECURE);
    }

    @Test
    public void textPictureAndPdfAreShared() throws Exception {
        assertEquals(true, call("share", "text", "hi"));
        assertEquals("hi", shared().getStringExtra(Intent.EXTRA_TEXT));
        byte[] bytes = png(3, 4);
        call("share", "picture", Map.of("bytes", bytes, "name", "a/b c"));
        // The name "a/b c" is sanitized to "a_b_c" and given a .png extension.
        assertArrayEquals(bytes, Files.readAllBytes(cache.resolve("receipts/a_b_c.png")));
        assertTrue(shared().getParcelableExtra(Intent.EXTRA_STREAM).toString().endsWith("/receipts/a_b_c.png"));
        assertEquals(true, call("share", "pdf", Map.of("pages", List.of(png(30, 40), png(50, 60)), "name", "r")));
        // (?s) lets .* span lines; the pattern requires the pages in list order, each sized by its
        // own PNG.
        assertTrue(Files.readString(cache.resolve("receipts/r.pdf")).matches("(?s).*\\[0 0 30 40].*\\[0 0 50 60].*"));
        assertEquals("application/pdf", shared().getType());
    }

    @Test
    public void printAndPrintPages() throws Exception {
        assertEquals(true, call("share", "print", Map.of("bytes", png(7, 8), "name", "one")));
        call("share", "printPages", Map.of("pages", List.of(png(9, 10), png(11, 12)), "name", "two"));
        // Print jobs land at the cache root as "<name>.pdf" through the print stub, not under
        // receipts; a single picture prints as one page.
        assertTrue(Files.readString(cache.resolve("one.pdf")).contains("[0 0 7 8]"));
        assertTrue(Files.readString(cache.resolve("two.pdf")).matches("(?s).*\\[0 0 9 10].*\\[0 0 11 12].*"));
    }

    @Test
    public void chimeAndForget() throws Exception {
        assertEquals(true, call("share", "chime", null));
        assertEquals(25, ShadowToneGenerator.getPlayedTones().get(0).type());
        // Runs the tasks posted to the main looper before the next step.
        ShadowLooper.idleMainLooper();
        call("share", "picture", Map.of("bytes", png(1, 1), "name", "x"));
        assertEquals(true, call("share", "forget", null));
        // forget removes the whole receipts folder, not just its files.
        assertFalse(Files.exists(cache.resolve("receipts")));
    }

    @Test
    public void unknownCallsAndBadArguments() {
        for (String channel : List.of("device", "secure", "share")) {
            assertEquals("notImplemented", call(channel, "x", null));
        }
        // Missing bytes make picture answer with the error code share_failed rather than throwing
        // out of the handler.
        assertEquals("share_failed", call("share", "picture", Map.of("name", "x")));
    }

    @Test
    public void visibilityChangeRebuildsTheMenu() {
        ActionProvider provider = new ActionProvider(activity) {
            public View onCreateActionView() { return null; }
            public boolean overridesItemVisibility() { return true; }
        };
        MenuVisibilityListener listener = new MenuVisibilityListener(new ActionHost(), provider);
        provider.setVisibilityListener(listener);
        provider.refreshVisibility(); // host null: nothing happens
        ActionOwner owner = new ActionOwner();
        owner.state = new ActionState(activity);
        listener.host = new ProviderHolder();
        listener.host.state = owner;
        // A stale item, so an empty menu afterwards proves that ActionState.refresh's
        // invalidateOptionsMenu rebuilt it.
        shadowOf(activity).getOptionsMenu().add("stale");
        provider.refreshVisibility();
        // The menu is rebuilt on the main looper, so it must be idled before the asserts.
        ShadowLooper.idleMainLooper();
        assertTrue(owner.state.visible);
        assertEquals(0, shadowOf(activity).getOptionsMenu().size());
    }
}
