/*
 * Checks the first start and the one after it. On first start the Terms form shows, and Accept
 * stores an agreement and goes home. A second JVM on the same home then skips the Terms and lands
 * home.
 */
package com.ne;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.InputStreamReader;

import javax.microedition.lcdui.Form;
import javax.microedition.rms.RecordStore;

import org.junit.Test;

public class StartTest {

    @Test
    public void firstStartShowsTermsAcceptStoresAgreementAndLaterStartsGoHome() throws Exception {
        Phone.start("http://127.0.0.1:1");
        Phone.waitFor("Terms form", () -> Phone.shown() instanceof Form);
        assertTrue(Phone.formText().contains("Welcome to our Beauty Watch App"));

        Phone.choose("Accept");
        Phone.waitFor("home", () -> Phone.shown() == Phone.canvas());
        assertEquals(2, Phone.canvas().getCurrentState());
        assertEquals(0, Phone.canvas().getImageState());
        RecordStore agreement = RecordStore.openRecordStore("Agreement", false);
        // Once the Terms are accepted, record 1 of the Agreement store holds "1".
        assertEquals("1", new String(agreement.getRecord(1)));

        // Runs with the same classpath and home, headless, with stderr merged into the output read
        // below.
        Process again = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-Dfile.encoding=ISO-8859-1",
                "-Djava.awt.headless=true", "-cp", System.getProperty("java.class.path"), "com.ne.Phone",
                Phone.home.getPath()).redirectErrorStream(true).start();
        String landed = null;
        try (BufferedReader out = new BufferedReader(new InputStreamReader(again.getInputStream()))) {
            for (String line; (line = out.readLine()) != null;) {
                // Keeps the last LANDED line. Reading to the end also waits for Phone.main to
                // exit.
                if (line.startsWith("LANDED")) {
                    landed = line;
                }
            }
        }
        again.waitFor();
        assertEquals("LANDED state 2", landed);
    }
}
