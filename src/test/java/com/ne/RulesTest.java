/*
 * Checks layout and clock rules on an app started at home once for the class. It covers how a
 * ModelDetail breaks, wraps and scrolls its text, how check_time turns a 24-hour clock into 1 to
 * 12, and how Text measures widths. Private fields and the private check_time are reached by
 * reflection.
 */
package com.ne;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

import javax.microedition.lcdui.Canvas;

import org.junit.BeforeClass;
import org.junit.Test;

/** The rules the jobs rest on, checked on the running app's own objects. */
public class RulesTest {

    static BeautyCanvas canvas;

    @BeforeClass
    public static void startAtHome() throws Exception {
        canvas = Phone.startAtHome("http://127.0.0.1:1");
    }

    /**
     * Copies only the first lineCount entries, since lineStr may be longer.
     */
    static List<String> lines(ModelDetail form) throws Exception {
        String[] all = (String[]) Phone.field(form, "lineStr");
        int count = (Integer) Phone.field(form, "lineCount");
        List<String> lines = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            lines.add(all[i]);
        }
        return lines;
    }

    @Test
    public void profileTextBreaksAtNewlinesAndWrapsWordsToTheScreen() throws Exception {
        ModelDetail form = new ModelDetail("Nick", "3", canvas);
        String pr = "Model and anchor interested in acting dancing swimming reading and travelling around the world";
        form.setMessage("City - Pune\nPR - " + pr + "\nEmail - a@b.example");
        List<String> lines = lines(form);
        assertEquals("City - Pune", lines.get(0));
        assertEquals("Email - a@b.example", lines.get(lines.size() - 1));
        // The wrap limit is the screen width less one M and 10 pixels: 240 - 9 - 10 = 221 in font
        // 0.
        int limit = 240 - Text.textWidth("M", 0) - 10;
        StringBuilder joined = new StringBuilder();
        for (String line : lines.subList(1, lines.size() - 1)) {
            assertTrue(line, Text.textWidth(line.trim(), 0) <= limit);
            joined.append(line);
        }
        assertTrue(lines.size() > 4);
        // Joining the wrapped lines with nothing between them gives the text back, so wrapping
        // keeps every character, including the spaces it breaks at.
        assertEquals("PR - " + pr, joined.toString().trim());
    }

    @Test
    public void profileScrollsTwoLinesWithinItsText() throws Exception {
        ModelDetail form = new ModelDetail("Nick", "null", canvas);
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < 14; i++) {
            text.append("Line ").append(i).append('\n');
        }
        form.setMessage(text.toString());
        // lineEnd is set by painting, here onto a 240 by 320 off-screen image.
        form.paint(javax.microedition.lcdui.Image.createImage(240, 320).getGraphics());
        int shown = (Integer) Phone.field(form, "lineEnd");
        assertTrue(shown < 15);
        int down = 0;
        for (int i = 0; i < 10; i++) {
            form.keyPressed(canvas.getKeyCode(Canvas.DOWN));
            form.paint(javax.microedition.lcdui.Image.createImage(240, 320).getGraphics());
            down = (Integer) Phone.field(form, "startLine");
        }
        assertEquals(15, Phone.field(form, "lineEnd"));
        // Each DOWN scrolls two lines, so startLine stays even and below 15.
        assertTrue(down > 0 && down % 2 == 0 && down <= 15 - 1);
        for (int i = 0; i < 10; i++) {
            form.keyPressed(canvas.getKeyCode(Canvas.UP));
        }
        assertEquals(0, Phone.field(form, "startLine"));
    }

    @Test
    public void clockRunsOneToTwelve() throws Exception {
        Method check = BeautyCanvas.class.getDeclaredMethod("check_time");
        check.setAccessible(true);
        TimeZone zone = TimeZone.getDefault();
        try {
            int[] hours = {0, 12, 13, 23};
            int[] shown = {12, 12, 1, 11};
            for (int i = 0; i < hours.length; i++) {
                long now = System.currentTimeMillis();
                int utcMinutes = (int) (now / 60000 % 1440);
                // Computes the offset that puts local time at half past the wanted hour. At 10:00
                // UTC (600 minutes), hour 0 gives (30 - 600 + 1440) % 1440 = 870 minutes, and 600
                // + 870 wraps to 00:30. Half past keeps a minute's drift inside the same hour.
                int offset = ((hours[i] * 60 + 30) - utcMinutes + 1440) % 1440;
                TimeZone.setDefault(new java.util.SimpleTimeZone(offset * 60000, "test"));
                // Holding the canvas's lock keeps code synchronized on the canvas from running
                // between the call and the read.
                synchronized (canvas) {
                    check.invoke(canvas);
                    assertEquals("hour " + hours[i], shown[i], canvas.curr_hour);
                }
            }
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void textWidthsFollowTheGlyphTablesWithFourForASpace() {
        assertEquals(9, Text.textWidth("M", 0));
        assertEquals(13, Text.textWidth("M", 1));
        assertEquals(9 + 4 + 3, Text.textWidth("M i", 0));
        assertEquals(13 + 4 + 3, Text.textWidth("M i", 1));
        // Characters outside the tables, here é and newline, count 0, as does font 3.
        assertEquals(0, Text.textWidth("\u00e9\n", 0));
        assertEquals(0, Text.textWidth("M", 3));
        String sample = "Model Profile - 42!";
        int sum = 0;
        for (char c : sample.toCharArray()) {
            sum += canvas.text.charWidth(c, 1);
        }
        // textWidth equals the sum of charWidth over the string.
        assertEquals(Text.textWidth(sample, 1), sum);
    }
}
