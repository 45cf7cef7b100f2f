/*
 * Tests the React Native RCTSketchpad view through ReactViewsFixture's console. "view RCTSketchpad
 * 13 {props}" creates or updates the view with tag 13, and "command 13 name [args]" runs one of
 * its commands. The tests read the fixture's output lines with last, starting and await. A
 * recording Canvas turns each drawBitmap and drawPath call into a string, and synthetic touch
 * events draw strokes. Together these check background images from files, assets and HTTP, stroke
 * widths and colours, undo, redo and clear, and snapshots written as JPEG.
 */
package com.project.sketchpad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.calvolor.hxcloud.MainApplication;
import com.talberel.dateseek.ReactViewsFixture;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileOutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
@Config(application = MainApplication.class)
public class SketchpadReactViewTest {
    /**
     * JUnit builds a new test-class instance for each test, so every test gets a fresh fixture and
     * pad.
     */
    private final ReactViewsFixture app = new ReactViewsFixture();
    private final File dir = RuntimeEnvironment.getApplication().getCacheDir();
    private View pad;

    /**
     * Creates or updates the view, checks the console reported creation, and finds the view by its
     * tag used as the id. Other helpers read the result through pad.
     */
    private View open(String props) {
        app.console.exec("view RCTSketchpad 13 " + props);
        assertEquals("view RCTSketchpad 13 created", app.last());
        return pad = app.activity.findViewById(13);
    }

    /** What the pad draws: "bitmap WxH" and "path color width" lines. */
    private List<String> drawn() {
        List<String> ops = new ArrayList<>();
        pad.draw(new Canvas() {
            @Override
            public void drawBitmap(Bitmap bitmap, float left, float top, Paint paint) {
                ops.add("bitmap " + bitmap.getWidth() + "x" + bitmap.getHeight());
            }

            @Override
            public void drawPath(Path path, Paint paint) {
                // The colour prints as eight hex digits of ARGB, so "#ff0000" becomes ffff0000.
                // The width is rounded to a whole number.
                ops.add(String.format("path %08x %.0f", paint.getColor(), paint.getStrokeWidth()));
            }
        });
        return ops;
    }

    /** Runs the main looper until the pad draws these (the image loads on a thread of its own). */
    private void awaitDrawn(String ops) throws InterruptedException {
        // Compares against the whole ordered list of draw calls, checked every 10 ms for up to 5
        // seconds.
        for (int waited = 0; !drawn().toString().equals(ops); waited += 10) {
            assertTrue(drawn().toString(), waited < 5000);
            ReactViewsFixture.runMainLooper(10);
            Thread.sleep(10);
        }
    }

    /**
     * Three events share one timestamp: down at (x0, 10), move to (x1, 50), up at (x1, 60). Each
     * stroke adds one path.
     */
    private void stroke(float x0, float x1) {
        long now = SystemClock.uptimeMillis();
        pad.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x0, 10, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, x1, 50, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x1, 60, 0));
    }

    private boolean isEdit() throws Exception {
        app.console.exec("command 13 isEdit");
        // Reads the most recent "event Sketchpad " line, which is the reply to the command just
        // run, and checks that it carries cmd 5 and tag 13.
        String line = app.starting("event Sketchpad ").get(app.starting("event Sketchpad ").size() - 1);
        JSONObject resp = new JSONObject(line.substring("event Sketchpad ".length()));
        assertEquals(5, resp.getInt("cmd"));
        assertEquals(13, resp.getInt("tag"));
        return resp.getBoolean("isEdit");
    }

    /**
     * Writes a blank ARGB PNG of the given size into the cache directory, naming the file by its
     * width.
     */
    private String image(int w, int h) throws Exception {
        File file = new File(dir, "bg" + w + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }

    @Test
    public void drawOnAnImageUndoRedoAndStoreTheSnapshot() throws Exception {
        int width = app.activity.getResources().getDisplayMetrics().widthPixels;
        open("{\"strokeColor\":\"#ff0000\",\"strokeType\":1,\"srcImage\":\"file://" + image(width * 2, width) + "\"}");
        // The image is twice as wide as the screen and is scaled to the pad's width. With a screen
        // width of 320, the 640x320 image is drawn at 320x160.
        awaitDrawn("[bitmap " + width + "x" + width / 2 + "]");
        stroke(10, 100);
        float density = app.activity.getResources().getDisplayMetrics().density;
        // Stroke type 1 draws 12 dp, so at density 2 the width prints as 24.
        String brush = String.format("path ffff0000 %.0f", 12 * density);
        assertEquals("[bitmap " + width + "x" + width / 2 + ", " + brush + "]", drawn().toString());
        assertTrue(isEdit());

        app.console.exec("command 13 undo");
        assertFalse(isEdit());
        app.console.exec("command 13 redo");
        assertTrue(isEdit());

        // a file that can't be written keeps the drawing, and no completion comes
        File blocked = new File(dir, "blocked");
        assertTrue(blocked.createNewFile());
        app.console.exec("command 13 storeSnapshot [\"" + new File(blocked, "snap.jpg") + "\"]");
        // Gives the store time to fail, then runs the looper so any completion event would have
        // been posted.
        Thread.sleep(300);
        ReactViewsFixture.runMainLooper(0);
        assertEquals("[bitmap " + width + "x" + width / 2 + ", " + brush + "]", drawn().toString());
        assertTrue(app.starting("event 13 topStoreComplete ").isEmpty());

        File snap = new File(dir, "notes/snap.jpg");
        app.console.exec("command 13 storeSnapshot [\"" + snap + "\"]");
        // "event 13 topStoreComplete " is 26 characters long, so the JSON payload starts at index
        // 26.
        JSONObject done = new JSONObject(app.await("event 13 topStoreComplete ").substring(26));
        assertEquals(13, done.getInt("target"));
        assertEquals(snap.getPath(), done.getString("path"));
        byte[] jpeg = Files.readAllBytes(snap.toPath());
        // The first two bytes, 0xff and 0xd8, form JPEG's start-of-image marker, which proves the
        // file was written as JPEG.
        assertEquals(0xffd8, (jpeg[0] & 0xff) << 8 | jpeg[1] & 0xff);
        Bitmap stored = BitmapFactory.decodeFile(snap.getPath());
        assertEquals(pad.getWidth() + "x" + pad.getHeight(), stored.getWidth() + "x" + stored.getHeight());
        // stored: the pad is empty again
        assertEquals("[]", drawn().toString());
        assertFalse(isEdit());
    }

    @Test
    public void strokeTypesColoursUndoAndClear() throws Exception {
        int width = app.activity.getResources().getDisplayMetrics().widthPixels;
        float density = app.activity.getResources().getDisplayMetrics().density;
        open("{\"strokeColor\":\"#0000ff\",\"strokeType\":0,\"srcImage\":\"" + image(width, width) + "\"}");
        awaitDrawn("[bitmap " + width + "x" + width + "]");
        stroke(10, 20);
        // An empty colour string keeps the blue colour, as the fine blue strokes in the assertion
        // below show.
        app.console.exec("view RCTSketchpad 13 {\"strokeType\":2,\"strokeColor\":\"\"}");
        stroke(30, 40);
        app.console.exec("view RCTSketchpad 13 {\"strokeType\":7}");
        stroke(50, 60);
        app.console.exec("view RCTSketchpad 13 {\"strokeColor\":\"bluish\"}");
        assertEquals("error java.lang.IllegalArgumentException: Unknown color", app.last());
        // Type 0 draws 4 dp wide. Types 2 and 7 both draw 1 dp.
        String pen = String.format("path ff0000ff %.0f", 4 * density);
        String fine = String.format("path ff0000ff %.0f", 1 * density);
        assertEquals("[bitmap " + width + "x" + width + ", " + pen + ", " + fine + ", " + fine + "]", drawn().toString());

        // a new stroke after an undo leaves nothing to redo
        app.console.exec("command 13 undo");
        // The two undos leave only the first stroke. The new stroke then clears what could have
        // been redone, so redo changes nothing.
        app.console.exec("command 13 undo");
        stroke(70, 80);
        app.console.exec("command 13 redo");
        assertEquals("[bitmap " + width + "x" + width + ", " + pen + ", " + fine + "]", drawn().toString());

        // clear keeps the image, and what it cleared can't be redone
        app.console.exec("command 13 clear");
        app.console.exec("command 13 redo");
        assertEquals("[bitmap " + width + "x" + width + "]", drawn().toString());
        assertFalse(isEdit());
    }

    @Test
    public void missingImagesAndSnapshotTypeBecomingTheImage() throws Exception {
        int width = app.activity.getResources().getDisplayMetrics().widthPixels;
        open("{\"strokeType\":0}");
        stroke(10, 20);
        // The file does not exist. After the wait the one stroke is still drawn and no bitmap
        // appears.
        app.console.exec("view RCTSketchpad 13 {\"srcImage\":\"file://" + new File(dir, "none.png") + "\"}");
        Thread.sleep(200);
        ReactViewsFixture.runMainLooper(0);
        assertEquals(1, drawn().size());
        // an asset that can't be read still clears the strokes
        app.console.exec("view RCTSketchpad 13 {\"srcImage\":\"asset:/none.png\"}");
        awaitDrawn("[]");
        stroke(10, 20);

        File snap = new File(dir, "typed.jpg");
        // Snapshot type 1 makes the stored picture the pad's new image. Scaled to the screen
        // width, it has the pad's aspect ratio: a 320-wide screen and a 320x480 pad give 320x480.
        app.console.exec("command 13 storeSnapshotType [\"" + snap + "\", 1]");
        assertEquals(snap.getPath(), new JSONObject(app.await("event 13 topStoreComplete ").substring(26)).getString("path"));
        int height = width * pad.getHeight() / pad.getWidth();
        awaitDrawn("[bitmap " + width + "x" + height + "]");
        assertFalse(isEdit());
    }

    /** Fresco decodes into a bitmap of its pool (inBitmap): Robolectric's native graphics keep to it. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void imageFromHttpComesThroughFresco() throws Exception {
        byte[] png = Files.readAllBytes(new File(image(80, 40)).toPath());
        // A local HTTP server on a free port serves the 80x40 PNG, so the pad must load it at the
        // screen width and half of it. The server is stopped in finally, even if the wait fails.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/bg.png", exchange -> {
            exchange.sendResponseHeaders(200, png.length);
            exchange.getResponseBody().write(png);
            exchange.close();
        });
        server.start();
        try {
            int width = app.activity.getResources().getDisplayMetrics().widthPixels;
            open("{\"srcImage\":\"http://127.0.0.1:" + server.getAddress().getPort() + "/bg.png\"}");
            awaitDrawn("[bitmap " + width + "x" + width / 2 + "]");
        } finally {
            server.stop(0);
        }
    }
}
