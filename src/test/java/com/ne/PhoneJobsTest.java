/*
 * Runs the jobs that need no server against one app, started at home once for the whole class and
 * tested in name order. Each test drives the app with Phone's keys and touches and checks private
 * canvas and form fields by reflection. Every test must end back at home: the @After check fails
 * any test that leaves another state, another image state or another screen shown.
 */
package com.ne;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.File;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Form;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;

/** The jobs that need no server, each from home on the bundled images. */
@FixMethodOrder(org.junit.runners.MethodSorters.NAME_ASCENDING)
public class PhoneJobsTest {

    static BeautyCanvas canvas;

    @BeforeClass
    public static void startAtHome() throws Exception {
        canvas = Phone.startAtHome("http://127.0.0.1:1");
    }

    @After
    public void backHome() throws Exception {
        // State 2 with image state 0 is home on the bundled images, which is where the next test
        // starts.
        assertEquals(2, canvas.getCurrentState());
        assertEquals(0, canvas.getImageState());
        assertTrue(Phone.shown() == canvas);
    }

    static int imageIndex() {
        return (Integer) Phone.field(canvas, "imageIndex");
    }

    @Test
    public void homeShowsTheNextBundledImageEachMinuteAndWrapsAfterTheSixth() throws Exception {
        // Clearing temp_curr_min makes the app treat the minute as changed, so the image steps
        // once: 4 to 5, then 5 back to 0.
        Phone.setField(canvas, "imageIndex", 4);
        Phone.setField(canvas, "temp_curr_min", -1);
        Phone.waitFor("the next minute's image", () -> imageIndex() == 5);
        Phone.setField(canvas, "temp_curr_min", -1);
        Phone.waitFor("the first image again", () -> imageIndex() == 0);
    }

    @Test
    public void menuOpensMovesWithWrapAndClosesByKeysAndTouch() {
        Phone.menuTo(0);
        assertTrue(canvas._showmenu);
        // UP from entry 0 wraps to 5; KEY_NUM8 and KEY_NUM2 then move down and up in the same way.
        Phone.pressAction(Canvas.UP);
        assertEquals(5, BeautyCanvas.menuIndex);
        Phone.press(Canvas.KEY_NUM8);
        assertEquals(0, BeautyCanvas.menuIndex);
        Phone.press(Canvas.KEY_NUM2);
        assertEquals(5, BeautyCanvas.menuIndex);
        Phone.press(Constant.LEFT_SOFT_KEY);
        assertFalse(canvas._showmenu);

        // A tap low on the screen at (100, 300) opens the menu.
        Phone.touch(100, 300);
        assertTrue(canvas._showmenu);
        // Taps y = 100 + 30*4 + 15 = 235, inside the fifth 30-pixel row counted from y = 100. It
        // expects state 21, which menu entry 4 also gives in the like test.
        Phone.touch(50, 100 + 30 * 4 + 15);
        assertEquals(21, canvas.getCurrentState());
        Phone.press(Constant.LEFT_SOFT_KEY);
        // The menu stays open behind the notice, so the same tap now closes it.
        Phone.touch(100, 300);
        assertFalse(canvas._showmenu);
    }

    @Test
    public void modelProfileShowsTheBundledModelScrollsAndGoesBack() throws Exception {
        // Bundled image 3 carries the profile checked below.
        Phone.setField(canvas, "imageIndex", 3);
        Phone.menuTo(0);
        Phone.press(Canvas.KEY_NUM5);
        assertEquals(3, canvas.getCurrentState());
        ModelDetail form = (ModelDetail) Phone.field(canvas, "form");
        assertEquals("Dina", Phone.field(form, "title"));
        String[] lines = (String[]) Phone.field(form, "lineStr");
        assertEquals("City - Mumbai", lines[0]);
        // The email is the second to last of lineCount lines.
        assertEquals("Email - dina@mail.example", lines[(Integer) Phone.field(form, "lineCount") - 2]);
        Phone.pressAction(Canvas.DOWN);
        // One DOWN scrolls two lines. Two UPs stop at 0 rather than going negative.
        assertEquals(2, Phone.field(form, "startLine"));
        Phone.pressAction(Canvas.UP);
        Phone.pressAction(Canvas.UP);
        assertEquals(0, Phone.field(form, "startLine"));
        Phone.press(Constant.RIGHT_SOFT_KEY);
    }

    @Test
    public void saveImageWritesTheBundledPngOrSaysNotSaved() throws Exception {
        Phone.setField(canvas, "imageIndex", 2);
        File root = new File(Phone.home, ".microemulator/filesystem");
        Phone.menuTo(1);
        Phone.fire();
        assertEquals(8, canvas.getCurrentState());
        assertFalse((Boolean) Phone.field(canvas, "saveImage"));
        // Expects exactly one file named BW_..._1.png under root c, holding the exact bytes of
        // resource /1_2.png.
        File[] saved = new File(root, "c").listFiles((d, n) -> n.startsWith("BW_") && n.endsWith("_1.png"));
        assertEquals(1, saved.length);
        assertTrue(java.util.Arrays.equals(canvas.loadFromApp("/1_2.png"), java.nio.file.Files.readAllBytes(saved[0].toPath())));
        Phone.press(Constant.LEFT_SOFT_KEY);
        assertEquals(2, canvas.getCurrentState());

        // Deleting the roots' files and the root folders leaves nowhere to save. The next save
        // then shows saveImage true and stays in state 8 through the left soft key.
        for (File dir : root.listFiles()) {
            for (File f : dir.listFiles()) {
                f.delete();
            }
            dir.delete();
        }
        Phone.menuTo(1);
        Phone.fire();
        assertEquals(8, canvas.getCurrentState());
        assertTrue((Boolean) Phone.field(canvas, "saveImage"));
        Phone.press(Constant.LEFT_SOFT_KEY);
        assertEquals(8, canvas.getCurrentState());
        Phone.press(Constant.RIGHT_SOFT_KEY);
    }

    @Test
    public void likeOnBundledImagesOnlyGivesTheNotice() {
        Phone.menuTo(4);
        Phone.fire();
        assertEquals(21, canvas.getCurrentState());
        Phone.press(Constant.LEFT_SOFT_KEY);
    }

    static Setting setting() throws Exception {
        return (Setting) Phone.field(canvas, "setting");
    }

    static int gridIndex() throws Exception {
        return (Integer) Phone.field(setting(), "sIndex");
    }

    @Test
    public void moreOptionsGridMovesOpensItsFormsAndGoesHome() throws Exception {
        Phone.menuTo(3);
        Phone.fire();
        assertEquals(4, canvas.getCurrentState());
        Phone.pressAction(Canvas.LEFT);
        assertEquals(7, gridIndex());
        Phone.pressAction(Canvas.RIGHT);
        Phone.pressAction(Canvas.RIGHT);
        assertEquals(1, gridIndex());
        Phone.pressAction(Canvas.DOWN);
        Phone.pressAction(Canvas.DOWN);
        Phone.pressAction(Canvas.DOWN);
        assertEquals(0, gridIndex());
        Phone.pressAction(Canvas.UP);
        assertEquals(6, gridIndex());
        // KEY_NUM6 steps right like RIGHT, from 6 to 7.
        Phone.press(Canvas.KEY_NUM6);
        assertEquals(7, gridIndex());

        String[] forms = {"HELP", "ABOUT US", "TERM & CONDITION"};
        int[] cells = {4, 6, 7};
        String[] texts = {"HOME SCREEN:", "Acme Apps Group", "Sharing Your Content and Information:"};
        for (int i = 0; i < cells.length; i++) {
            int cell = cells[i];
            // Cells are 80 pixels square in three columns starting at y = 40, so cell 7 is tapped
            // at (120, 200). The tap only selects; the tap at (30, 300) opens the selected cell's
            // form.
            Phone.touch(80 * (cell % 3) + 40, 40 + 80 * (cell / 3) + 40);
            assertEquals(forms[i], cell, gridIndex());
            Phone.touch(30, 300);
            Phone.waitFor(forms[i] + " form", () -> Phone.shown() instanceof Form);
            assertTrue(forms[i], Phone.formText().contains(texts[i]));
            Phone.choose("Back");
            Phone.waitFor("the grid", () -> Phone.shown() == canvas);
            // Back returns to the grid in sState 10, not to home.
            assertEquals(10, Phone.field(setting(), "sState"));
        }

        // Taps cell 5 at (200, 160). Firing it hands a page to the platform, which the emulator
        // reports as a message, and the app goes home.
        Phone.touch(80 * 2 + 40, 40 + 80 + 40);
        Phone.fire();
        Phone.waitFor("the page handed to the platform", () -> Phone.said("/test/beauty_watch/"));
        assertEquals(2, canvas.getCurrentState());

        Phone.menuTo(3);
        Phone.fire();
        // Firing on the grid as soon as it opens goes home on the bundled images.
        Phone.fire();
        assertEquals(2, canvas.getCurrentState());
        assertEquals(0, canvas.getImageState());

        Phone.menuTo(3);
        Phone.fire();
        Phone.press(Constant.RIGHT_SOFT_KEY);
    }
}
