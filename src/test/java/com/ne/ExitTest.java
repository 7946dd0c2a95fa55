/*
 * Drives the exit question from both places that raise it on a fresh start: cancelling the Terms
 * form, and the menu at home. Answering no returns to where the question came from. Answering yes
 * ends the MIDlet and leaves a wake-up alarm with the platform's ApplicationManager.
 */
package com.ne;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Form;

import org.junit.Test;
import org.microemu.MIDletBridge;

import phone.ApplicationManager;

public class ExitTest {

    @Test
    public void exitAsksNoReturnsYesEndsTheAppAndSetsTheWakeUpAlarm() throws Exception {
        Phone.start("http://127.0.0.1:1");
        Phone.waitFor("Terms form", () -> Phone.shown() instanceof Form);
        Phone.choose("Cancel");
        BeautyCanvas canvas = Phone.canvas();
        Phone.waitFor("exit question", () -> Phone.shown() == canvas);
        assertEquals(7, canvas.getCurrentState());
        Phone.press(Constant.RIGHT_SOFT_KEY);
        Phone.waitFor("Terms form again", () -> Phone.shown() instanceof Form);

        Phone.choose("Accept");
        Phone.waitFor("home", () -> Phone.shown() == canvas);
        Phone.press(Constant.LEFT_SOFT_KEY);
        Phone.pressAction(javax.microedition.lcdui.Canvas.UP);
        Phone.fire();
        assertEquals(7, canvas.getCurrentState());
        Phone.press(Constant.RIGHT_SOFT_KEY);
        assertEquals(2, canvas.getCurrentState());

        // Firing again, with the menu left as it was, raises the question straight away.
        Phone.fire();
        assertEquals(7, canvas.getCurrentState());
        long before = System.currentTimeMillis();
        Phone.press(Constant.LEFT_SOFT_KEY);
        Phone.waitFor("the app to end", () -> MIDletBridge.getCurrentMIDlet() != BeautyMidlet.instance);
        assertNotSame(BeautyMidlet.instance, MIDletBridge.getCurrentMIDlet());
        long alarm = (Long) ApplicationManager.alarms.get("com.ne.BeautyMidlet");
        // The alarm must fall 1,440,000 ms (24 minutes) after the yes key, bounded by the time
        // just before the press and the time after the app ended.
        assertTrue(alarm >= before + 1440000 && alarm <= System.currentTimeMillis() + 1440000);
    }
}
