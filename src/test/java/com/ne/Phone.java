/*
 * Starts BeautyMidlet inside a headless MicroEmulator and works it through the emulated device's
 * buttons, soft keys and pointer, the way a user would. start must run first, because every other
 * helper reads the running MIDlet through BeautyMidlet.instance or the MIDlet bridge. Each input
 * is followed by settle, which waits on the display's serial queue, so a test can check state
 * right after a key. waitFor polls a condition between settles, and field and setField reach
 * private state by reflection.
 */
package com.ne;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.StringItem;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.app.ui.Message;
import org.microemu.device.DeviceFactory;
import org.microemu.device.impl.SoftButton;
import org.microemu.device.j2se.J2SEButton;
import org.microemu.device.j2se.J2SEInputMethod;

/** Test helper: the MIDlet in MicroEmulator, driven through the device as a user drives it. */
final class Phone {

    /**
     * Filled by the emulator's message listener on its own thread, so reads and writes lock on the
     * list.
     */
    static final List<String> messages = new ArrayList<>();
    /**
     * Created once and reused by later starts in the same JVM, so record stores and saved files
     * persist between them. main sets it from its argument instead.
     */
    static File home;

    private Phone() {
    }

    /** Starts BeautyMidlet as the README's start command does, RMS on disk under a fresh home. */
    static void start(String server) throws Exception {
        if (home == null) {
            home = Files.createTempDirectory("phone").toFile();
        }
        // The emulator keeps its record stores and file system roots under user.home, which the
        // tests read back as .microemulator/filesystem.
        System.setProperty("user.home", home.getPath());
        File jad = new File(home, "test.jad");
        Files.write(jad.toPath(), List.of(
                "MIDlet-1: BeautyWatch, /icon.png, com.ne.BeautyMidlet",
                "MIDlet-Name: BeautyWatch", "MIDlet-Vendor: NE Mobile Services", "MIDlet-Version: 1.0.0",
                "BeautyWatch-Server: " + server));
        Message.addListener((level, title, text, error) -> {
            synchronized (messages) {
                messages.add(text);
            }
        });
        // Uses file-backed RMS on a 240 by 320 screen, with the JAD written above supplying the
        // server property to the MIDlet.
        Headless.main(new String[] {"--rms", "file", "--resizableDevice", "240", "320", "--appclassloader", "system",
                "--impl", "org.microemu.cldc.file.FileSystem", "--impl", "phone.ApplicationManager",
                "--propertiesjad", jad.getPath(), "com.ne.BeautyMidlet"});
    }

    /** Starts the app and accepts the Terms, so it stands at home on the bundled images. */
    static BeautyCanvas startAtHome(String server) throws Exception {
        start(server);
        waitFor("Terms form", () -> shown() instanceof Form);
        choose("Accept");
        waitFor("home", () -> shown() instanceof BeautyCanvas && canvas().getCurrentState() == 2);
        return canvas();
    }

    static BeautyCanvas canvas() {
        return BeautyMidlet.instance == null ? null : BeautyMidlet.instance.bCanvas;
    }

    static DisplayAccess display() {
        return MIDletBridge.getMIDletAccess().getDisplayAccess();
    }

    /**
     * Any RuntimeException from the bridge reads as null, so waitFor conditions stay false instead
     * of failing.
     */
    static Displayable shown() {
        try {
            return display().getCurrent();
        } catch (RuntimeException e) {
            return null;
        }
    }

    /**
     * Joins the text of the shown Form's StringItems with no separator and skips other item kinds.
     * A screen that is not a Form throws ClassCastException.
     */
    static String formText() {
        StringBuilder text = new StringBuilder();
        Form form = (Form) shown();
        for (int i = 0; i < form.size(); i++) {
            Item item = form.get(i);
            if (item instanceof StringItem) {
                text.append(((StringItem) item).getText());
            }
        }
        return text.toString();
    }

    /** Opens the menu where it is closed and moves down to the entry, as a user does with the keys. */
    static void menuTo(int entry) {
        if (!canvas()._showmenu) {
            press(Constant.LEFT_SOFT_KEY);
        }
        // Counts the presses needed on a six-entry menu that wraps: going from menuIndex 4 to
        // entry 1 gives (1 - 4 + 6) % 6 = 3 presses, passing 5 and 0. An entry equal to menuIndex
        // gives zero presses.
        for (int i = (entry - BeautyCanvas.menuIndex + 6) % 6; i > 0; i--) {
            pressAction(Canvas.DOWN);
        }
    }

    /** A key as the device sends it: pressed, held while the screen repaints, then released. */
    static void press(int keyCode) {
        for (Object b : DeviceFactory.getDevice().getButtons()) {
            if (((J2SEButton) b).getKeyCode() == keyCode) {
                push((J2SEButton) b);
                return;
            }
        }
        throw new AssertionError("no button with key code " + keyCode);
    }

    /** The soft key that the device shows with this command's label. */
    static void choose(String label) {
        for (Object b : DeviceFactory.getDevice().getButtons()) {
            if (b instanceof SoftButton && ((SoftButton) b).getCommand() != null
                    && label.equalsIgnoreCase(((SoftButton) b).getCommand().getLabel())) {
                push((J2SEButton) b);
                return;
            }
        }
        throw new AssertionError("no soft key shows " + label);
    }

    private static void push(J2SEButton button) {
        J2SEInputMethod input = (J2SEInputMethod) DeviceFactory.getDevice().getInputMethod();
        // The emulator gets a press with a null character, then settles before the release, so the
        // MIDlet handles and repaints each half on its own.
        input.buttonPressed(button, '\0');
        settle();
        input.buttonReleased(button, '\0');
        settle();
    }

    static void pressAction(int gameAction) {
        press(DeviceFactory.getDevice().getInputMethod().getKeyCode(gameAction));
    }

    static void fire() {
        pressAction(Canvas.FIRE);
    }

    static void touch(int x, int y) {
        J2SEInputMethod input = (J2SEInputMethod) DeviceFactory.getDevice().getInputMethod();
        input.pointerPressed(x, y);
        input.pointerReleased(x, y);
        settle();
    }

    /** Waits until the phone has handled the events sent so far, then lets the canvas repaint. */
    static void settle() {
        try {
            for (int i = 0; i < 2; i++) {
                CountDownLatch handled = new CountDownLatch(1);
                try {
                    // callSerially runs the latch after the events and repaints already queued, so
                    // the count-down means the phone has caught up. Two rounds also catch work
                    // that the first round's handlers queued.
                    Display.getDisplay(BeautyMidlet.instance).callSerially(handled::countDown);
                    handled.await(10, TimeUnit.SECONDS);
                } catch (RuntimeException notRunning) {
                    Thread.sleep(150);
                }
                Thread.sleep(60);
            }
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    static void waitFor(String what, BooleanSupplier done) {
        // The deadline is fifteen seconds from the first check. On timeout the message adds the
        // canvas's state, image state, goHome flag and shown screen, when a canvas exists.
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                BeautyCanvas c = canvas();
                throw new AssertionError("timed out waiting for " + what + (c == null ? "" : " (state " + c.getCurrentState()
                        + ", image state " + c.getImageState() + ", goHome " + c.isGoHome() + ", shown " + shown() + ")"));
            }
            settle();
        }
        settle();
    }

    static boolean said(String text) {
        synchronized (messages) {
            for (String m : messages) {
                if (m != null && m.contains(text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Looks only at fields declared on the object's own class, not inherited ones. Any reflection
     * failure becomes an AssertionError that fails the test.
     */
    static Object field(Object owner, String name) {
        try {
            java.lang.reflect.Field f = owner.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    static void setField(Object owner, String name, Object value) {
        try {
            java.lang.reflect.Field f = owner.getClass().getDeclaredField(name);
            f.setAccessible(true);
            f.set(owner, value);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Run in a new JVM by a test: starts the phone on the given home and prints where it lands. */
    public static void main(String[] args) throws Exception {
        // The parent test supplies the home, so this second JVM sees the record stores the first
        // run wrote.
        home = new File(args[0]);
        start("http://127.0.0.1:1");
        // States 0 and 9 count as not yet landed.
        waitFor("the first screen after the splash", () -> shown() instanceof Form
                || (canvas() != null && shown() == canvas() && canvas().getCurrentState() > 0 && canvas().getCurrentState() != 9));
        System.out.println("LANDED " + (shown() instanceof Form ? "terms" : "state " + canvas().getCurrentState()));
        // Exits at once, so the parent, which reads output until the stream ends, can finish.
        System.exit(0);
    }
}
