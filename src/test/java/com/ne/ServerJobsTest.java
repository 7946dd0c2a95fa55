/*
 * Runs the server-backed jobs against a BeautyServer that is loaded from a stub table and started
 * here, with the app pointed at its port and started at home once. Tests run in name order and
 * build on each other: the real-time photo from a is liked in b and profiled and saved in c, and g
 * stops the server last. Expected names, likes and colours come from the server's own rows, and
 * photos and icons are recognised by the colour of one pixel. The phone's clock is moved by
 * shifting the default time zone, which the class restores at the end.
 */
package com.ne;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.SimpleTimeZone;
import java.util.TimeZone;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Image;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import server.BeautyServer;

/** The server's jobs, against the replacement server started here; the letters set the order they run in. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ServerJobsTest {

    static BeautyServer server;
    static BeautyCanvas canvas;
    static final TimeZone ZONE = TimeZone.getDefault();

    @BeforeClass
    public static void start() throws Exception {
        server = new BeautyServer("stubs/server/beautywatch.tsv");
        // The server is started with 0, and the app is given the port that port() reports.
        server.start(0);
        canvas = Phone.startAtHome("http://127.0.0.1:" + server.port());
    }

    @AfterClass
    public static void restoreClock() {
        TimeZone.setDefault(ZONE);
    }

    /** A pixel off the photo's band, which is 4 rows from a multiple of 5. */
    static int colour(Image image) {
        int[] rgb = new int[1];
        // Takes the row two thirds down and moves it to the next row that is 4 past a multiple of
        // 5. A height of 320 gives y = 213, 213 % 5 = 3 and (9 - 3) % 5 = 1, so the row is 214.
        // The x position is 20, and the alpha byte is masked off.
        int y = 2 * image.getHeight() / 3;
        image.getRGB(rgb, 0, 1, 20, y + (9 - y % 5) % 5, 1, 1);
        return rgb[0] & 0xFFFFFF;
    }

    static int colourOf(int model) {
        // Column 14 of the model's row is a hex colour, the one its photos are checked for.
        return Integer.parseInt(server.models.get(model)[14], 16);
    }

    static int shownMinute() {
        return (Integer) Phone.field(canvas, "temp_minute");
    }

    /** The profile that the key brings, once its answer is in. */
    static ModelDetail profileBy(int keyCode) {
        Object before = Phone.field(canvas, "form");
        Phone.press(keyCode);
        // Waits for a new form object that has lines, so an earlier profile's form is not taken
        // for the answer.
        Phone.waitFor("profile", () -> canvas.getCurrentState() == 3 && Phone.field(canvas, "form") != before
                && (Integer) Phone.field(Phone.field(canvas, "form"), "lineCount") > 0);
        return (ModelDetail) Phone.field(canvas, "form");
    }

    /** Keeps a test from running across the turn of a minute, when the app fetches anew. */
    static void awayFromTheMinuteTurn() throws Exception {
        // Waits through seconds 41 to 59, so a test starts by second 40 with at least 19 seconds
        // before the minute turns. Zone shifts are whole minutes, so they do not move the second.
        while (System.currentTimeMillis() / 1000 % 60 > 40) {
            Thread.sleep(1000);
        }
    }

    /** The phone's clock moves a minute on. */
    static void nextMinute() {
        TimeZone zone = TimeZone.getDefault();
        // Each call adds another minute to the raw offset, so the shifts add up until
        // restoreClock.
        TimeZone.setDefault(new SimpleTimeZone(zone.getRawOffset() + 60000, "next"));
    }

    static void moreOptions(int cell) {
        Phone.menuTo(3);
        Phone.fire();
        assertEquals(4, canvas.getCurrentState());
        for (int i = 0; i < cell; i++) {
            Phone.pressAction(Canvas.RIGHT);
        }
        Phone.fire();
    }

    @Test
    public void aRealTimeShowsThisMinutesPhotoWithItsLikesThenTheNext() throws Exception {
        awayFromTheMinuteTurn();
        moreOptions(1);
        Phone.waitFor("the real-time photo", () -> canvas.getCurrentState() == 2 && canvas.getImageState() == 1
                && canvas.current_image != null && canvas.showLike);
        int minute = shownMinute();
        assertEquals(colourOf(BeautyServer.modelOfMinute(minute)), colour(canvas.current_image));
        // The likes shown must match the server's count for the shown hour and minute.
        assertEquals(String.valueOf(server.photoLikes(canvas.curr_hour, minute)), Phone.field(canvas, "runtimeLikeCount"));

        nextMinute();
        // Minute 59 is followed by 0.
        Phone.waitFor("the next minute's photo", () -> shownMinute() == (minute + 1) % 60 && canvas.showLike);
        assertEquals(colourOf(BeautyServer.modelOfMinute(minute + 1)), colour(canvas.current_image));
    }

    @Test
    public void bLikeRaisesTheCountOnceOnScreenAndOnTheServer() throws Exception {
        awayFromTheMinuteTurn();
        int hour = canvas.curr_hour;
        int minute = canvas.curr_min;
        // Hour and minute are taken before the like, which the server counts against that photo.
        int before = server.photoLikes(hour, minute);
        Phone.menuTo(4);
        Phone.fire();
        assertEquals(20, canvas.getCurrentState());
        Phone.waitFor("the like to be posted", () -> canvas._submited);
        assertEquals(before + 1, server.photoLikes(hour, minute));
        assertEquals(String.valueOf(before + 1), Phone.field(canvas, "runtimeLikeCount"));
        Phone.press(Constant.LEFT_SOFT_KEY);
        assertEquals(2, canvas.getCurrentState());
        assertEquals(1, canvas.getImageState());

        // A second like on the same photo stays at home and changes neither count.
        Phone.menuTo(4);
        Phone.fire();
        assertEquals(2, canvas.getCurrentState());
        assertEquals(before + 1, server.photoLikes(hour, minute));
        assertEquals(String.valueOf(before + 1), Phone.field(canvas, "runtimeLikeCount"));
    }

    @Test
    public void cProfileOfTheRealTimePhotoShowsItsModelThenSaveWritesThePhoto() throws Exception {
        awayFromTheMinuteTurn();
        int model = BeautyServer.modelOfMinute(shownMinute());
        Phone.menuTo(0);
        ModelDetail form = profileBy(Canvas.KEY_NUM5);
        assertEquals(server.models.get(model)[1], Phone.field(form, "title"));
        assertEquals("City - " + server.models.get(model)[4], RulesTest.lines(form).get(0));
        Phone.waitFor("the model's icon", () -> canvas.getModIcon() != null);
        assertEquals(colourOf(model), colour(canvas.getModIcon()));
        Phone.press(Constant.RIGHT_SOFT_KEY);
        assertEquals(2, canvas.getCurrentState());

        Phone.menuTo(1);
        Phone.fire();
        assertEquals(8, canvas.getCurrentState());
        // Takes root c's first file as the saved photo; its width must match the photo on screen.
        java.io.File[] saved = new java.io.File(Phone.home, ".microemulator/filesystem/c").listFiles();
        byte[] png = java.nio.file.Files.readAllBytes(saved[0].toPath());
        Image photo = Image.createImage(png, 0, png.length);
        assertEquals(canvas.current_image.getWidth(), photo.getWidth());
        assertEquals(colourOf(model), colour(photo));
        Phone.press(Constant.LEFT_SOFT_KEY);
        assertEquals(2, canvas.getCurrentState());
    }

    @Test
    public void dRankingShowsTheModelOfTheDayAndTheSevenDaysBefore() throws Exception {
        Phone.menuTo(2);
        ModelDetail form = profileBy(Canvas.KEY_NUM5);
        // The previous state records where the profile came from: 5 here, and 13 from the list
        // below.
        assertEquals(5, canvas.getPreviousState());
        assertEquals(server.models.get(server.modelOfDay(0))[1], Phone.field(form, "title"));
        Phone.waitFor("its icon", () -> canvas.getModIcon() != null);
        assertEquals(colourOf(server.modelOfDay(0)), colour(canvas.getModIcon()));

        Phone.press(Constant.LEFT_SOFT_KEY);
        Phone.waitFor("previous models", () -> canvas.getCurrentState() == 13);
        String[] names = (String[]) Phone.field(canvas, "pmod_name");
        // Each entry must be the server's modelOfDay for that many days back.
        for (int back = 0; back < 7; back++) {
            assertEquals(server.models.get(server.modelOfDay(back))[1], names[back]);
        }
        Phone.waitFor("seven icons", () -> canvas.pmodIconImages[6] != null);
        assertEquals(colourOf(server.modelOfDay(6)), colour(canvas.pmodIconImages[6]));

        Phone.pressAction(Canvas.DOWN);
        Phone.pressAction(Canvas.DOWN);
        // The profile opened must be for the day selectPMODIndex + drawIndex1 entries back.
        int daysBack = (Integer) Phone.field(canvas, "selectPMODIndex") + (Integer) Phone.field(canvas, "drawIndex1");
        form = profileBy(Constant.LEFT_SOFT_KEY);
        assertEquals(13, canvas.getPreviousState());
        assertEquals(server.models.get(server.modelOfDay(daysBack))[1], Phone.field(form, "title"));
        Phone.press(Constant.RIGHT_SOFT_KEY);
        assertEquals(2, canvas.getCurrentState());
    }

    @Test
    public void eModelListViewsTheLastModelsPhotosAndProfile() throws Exception {
        awayFromTheMinuteTurn();
        moreOptions(2);
        Phone.waitFor("the model list", () -> canvas.getCurrentState() == 17);
        String[] names = (String[]) Phone.field(canvas, "modelNickName");
        String[] likes = (String[]) Phone.field(canvas, "modelLikeCount");
        // The list's first 15 entries must follow the server's first 15 rows, with their like
        // totals.
        for (int m = 0; m < 15; m++) {
            assertEquals(server.models.get(m)[1], names[m]);
            assertEquals(String.valueOf(server.likesOf(m)), likes[m]);
        }
        Image[] icons = (Image[]) Phone.field(canvas, "model");
        Phone.waitFor("fifteen icons", () -> icons[14] != null);
        for (int i = 0; i < 14; i++) {
            Phone.pressAction(Canvas.DOWN);
        }
        // Fourteen DOWNs reach the 15th entry, and drawIndex3 then reads 11.
        assertEquals(11, Phone.field(canvas, "drawIndex3"));
        Phone.press(Constant.LEFT_SOFT_KEY);
        Phone.waitFor("the model's photo", () -> canvas.getCurrentState() == 2 && canvas.current_image != null);
        // Image state 2 shows this model's photos. After the next minute, a new photo must still
        // show model 14's colour.
        assertEquals(2, canvas.getImageState());
        assertEquals(colourOf(14), colour(canvas.current_image));

        Image first = canvas.current_image;
        nextMinute();
        Phone.waitFor("her next photo", () -> canvas.current_image != first && canvas.current_image != null);
        assertEquals(colourOf(14), colour(canvas.current_image));

        Phone.menuTo(0);
        assertEquals(server.models.get(14)[1], Phone.field(profileBy(Canvas.KEY_NUM5), "title"));
        Phone.press(Constant.RIGHT_SOFT_KEY);
        assertEquals(2, canvas.getCurrentState());
    }

    @Test
    public void fAppsListsAllWithScaledIconsAndHandsOnTheMarketAddress() throws Exception {
        // A fourth app, added before the list is opened, must appear in it by name with a
        // 50-pixel-wide icon.
        server.apps.add(new String[] {"Chess Pro", "2C3E50"});
        moreOptions(0);
        moreOptions(3);
        Phone.waitFor("the apps", () -> canvas.getCurrentState() == 24);
        Phone.waitFor("four icons", () -> canvas.appIcon[3] != null);
        for (int a = 0; a < 4; a++) {
            assertEquals(50, canvas.appIcon[a].getWidth());
            assertEquals(server.apps.get(a)[0], ((String[]) Phone.field(canvas, "appName"))[a]);
        }
        for (int i = 0; i < 5; i++) {
            Phone.pressAction(Canvas.DOWN);
        }
        // After five DOWNs across four apps, the list's draw index is back at 0.
        assertEquals(0, Phone.field(canvas, "appDrawIndex"));
        Phone.press(Constant.LEFT_SOFT_KEY);
        // The left soft key hands the market address, with the server's port, to the platform, and
        // the emulator's message shows it.
        Phone.waitFor("the market address at the platform", () -> Phone.said(server.port() + "/BeautyWatch/market/3.jad"));
        assertEquals(2, canvas.getCurrentState());

        moreOptions(3);
        Phone.waitFor("the apps", () -> canvas.getCurrentState() == 24);
        Phone.press(Constant.RIGHT_SOFT_KEY);
        assertEquals(2, canvas.getCurrentState());
    }

    @Test
    public void gWithTheServerDownTheWaitStaysAndHomeGoesToTheBundledImages() throws Exception {
        server.stop();
        Phone.menuTo(2);
        Phone.fire();
        // With the server stopped, the wait screen in state 22 stays for 1.5 s with goHome set.
        // The right soft key then goes home on the bundled images.
        Thread.sleep(1500);
        assertEquals(22, canvas.getCurrentState());
        assertTrue(canvas.isGoHome());
        Phone.press(Constant.RIGHT_SOFT_KEY);
        assertEquals(2, canvas.getCurrentState());
        assertEquals(0, canvas.getImageState());
    }
}
