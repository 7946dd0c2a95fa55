/*
 * Drives the MIDlet lifecycle around an ad layer. The first startApp shows a start ad through
 * VservManager, and once VservManager.startMainApp is set, a later startApp launches BeautyCanvas
 * on its own thread. The static instance, set by constructorMainApp, lets the static exitApp tear
 * the app down and then show an end ad. Destroying the app registers a push-registry alarm so the
 * MIDlet is launched again later. The device identifier found by getIMEI is kept in imei and
 * handed to each new BeautyCanvas.
 */
package com.ne;

import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.io.PushRegistry;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordStoreException;

public class BeautyMidlet extends MIDlet implements CommandListener {

	/**
	 * Set only in constructorMainApp, and exitApp dereferences it, so that method must run before
	 * any exit.
	 */
	public static BeautyMidlet instance;
	private String imei;
	public static String appId = "NE_Mobile_Services_BeautyWatch_Nokia";
	Vector Ad;
	Image bannerAd;

	BeautyCanvas bCanvas;

	public void startMainApp() {
		try {
			// imei is still null here unless constructorMainApp ran first. The canvas is made
			// current before its thread starts, so it is already on screen when its run method
			// begins.
			bCanvas = new BeautyCanvas(this, imei);
			Thread t = new Thread(bCanvas);
			Display.getDisplay(this).setCurrent(bCanvas);
			t.start();

		} catch (RecordStoreException ex) {
			ex.printStackTrace();
		} catch (Exception ex) {
			ex.printStackTrace();
		}

	}

	// Schedules the MIDlet to be woken up again by the push registry
	public void pushregn() throws ClassNotFoundException,
			ConnectionNotFoundException,
			SecurityException {
		Date alarm1 = new Date();
		// The offset is 1,440,000 ms, which is 24 minutes after the current time. Registering
		// again replaces any earlier alarm for this class name.
		PushRegistry
				.registerAlarm(getClass().getName(), alarm1.getTime() + 1440000);
	}

	public void pauseMainApp() {
	}

	public static void exitApp() {
		// This runs destroyMainApp first, so the wake-up alarm is registered before the end ad is
		// set up.
		instance.destroyApp(true);
		// -----ad shown at the end of the app----------
		configHashTable = new Hashtable();
		configHashTable.put("staticAdOnlyOnFailure", "false");
		configHashTable.put("zoneId", "21949");
		configHashTable.put("viewMandatory", "true");
		configHashTable.put("staticAdResource", "Your_Resource_Name.Extention");
		configHashTable.put("supportedScreens",
				"352x288|300x250|216x162|168x126|120x90");
		configHashTable.put("staticAdPosition", "0");
		configHashTable.put("staticAdTemplate", "staticAd_end.txt");
		configHashTable.put("showAds", "true");
		VservManager vservManager = new VservManager(instance, configHashTable);

		vservManager.showAtEnd();
	}

	public void destroyMainApp(boolean unconditional) {
		try {
			// Any failure to register the alarm is swallowed so that shutdown carries on.
			pushregn();
		} catch (Exception e) {

		}

	}

	public String getIMEI() {
		// Probes system properties in a fixed order and keeps the first value that is not null,
		// not empty and not the literal text "null".
		String out = "";
		try {
			out = System.getProperty("com.imei");
			if (out == null || out.equals("null") || out.equals("")) {
				out = System.getProperty("phone.imei");
			}
			if (out == null || out.equals("null") || out.equals("")) {
				out = System.getProperty("com.nokia.IMEI");
			}
			if (out == null || out.equals("null") || out.equals("")) {
				out = System.getProperty("com.nokia.mid.imei");
			}
			if (out == null || out.equals("null") || out.equals("")) {
				out = System.getProperty("com.sonyericsson.imei");
			}
			if (out == null || out.equals("null") || out.equals("")) {
				out = System.getProperty("IMEI");
			}
			if (out == null || out.equals("null") || out.equals("")) {
				out = System.getProperty("com.motorola.IMEI");
			}
			if (out == null || out.equals("null") || out.equals("")) {
				out = System.getProperty("com.samsung.imei");
			}
			if (out == null || out.equals("null") || out.equals("")) {
				out = System.getProperty("com.siemens.imei");
			}
			if (out == null || out.equals("null") || out.equals("")) {
				out = System.getProperty("imei");
			}

		} catch (Exception e) {
			// Any non-null value read before the exception is kept, and only null gets the
			// fallback.
			if (out == null) {
				out = "111111111111111";
			}
			return out;
		}
		// Only null is replaced, so a last probe that returns the text "null" is returned
		// unchanged. If every probe gives null, the result is "111111111111111".
		if (out == null) {
			out = "111111111111111";
		}
		return out;
	}

	public void inneractiveOnReceiveAd() {
	}

	public void inneractiveOnFailedToReceiveAd() {
	}

	public void inneractiveOnClickAd() {
	}

	public void inneractiveOnSkipAd() {

		// skip defaults to true, so skipping the ad usually rebuilds the canvas just as
		// startMainApp does, with any exception dropped silently. When skip is false, the skip
		// ends the app through exitApp.
		if (skip) {
			try {
				bCanvas = new BeautyCanvas(this, imei);
				Thread t = new Thread(bCanvas);
				Display.getDisplay(this).setCurrent(bCanvas);
				t.start();
			} catch (Exception ex) {

			}
		} else {
			exitApp();
		}
	}

	public void inneractiveOnReceiveDefaultAd() {

	}

	public static void displayInterstitialAd(MIDlet appMidlet, String AppID) {

	}

	public static void displayInterstitialAd(MIDlet appMidlet, String AppID,
			Hashtable optionalParams) {

	}

	public void commandAction(Command arg0, Displayable arg1) {

	}

	public void pauseApp() {
		// Until VservManager flags the main app as started, there is no app state to pause.
		if (!VservManager.startMainApp) {
			return;
		}
		pauseMainApp();
	}

	public void destroyApp(boolean unconditional) {

		destroyMainApp(unconditional);
	}

	static Hashtable configHashTable;
	static boolean isStartInstanceRunning = false;
	public static boolean skip = true;

	public void constructorMainApp() {
		this.instance = this;
		imei = getIMEI();
	}

	protected void startApp() {

		// Once the ad layer has set this flag, a further startApp call, such as a resume after a
		// pause, goes straight into the app.
		if (VservManager.startMainApp == true) {
			startMainApp();
			return;
		}

		// Stops a second start ad if startApp is called again before the flag is set. Nothing in
		// this class clears the guard.
		if (isStartInstanceRunning == true)
			return;
		else
			isStartInstanceRunning = true;

		// -----ad shown at the start of the app-----------

		configHashTable = new Hashtable();
		configHashTable.put("staticAdOnlyOnFailure", "false");
		configHashTable.put("staticAdTemplate", "staticAd_start.txt");
		configHashTable.put("zoneId", "21949");
		configHashTable.put("viewMandatory", "true");
		configHashTable.put("staticAdPosition", "0");
		configHashTable.put("staticAdResource", "Your_Resource_Name.Extention");
		configHashTable.put("supportedScreens",
				"352x288|300x250|216x162|168x126|120x90");
		configHashTable.put("showAds", "true");
		VservManager vservManager = new VservManager(this, configHashTable);
		vservManager.showAtStart();

	}

}
