/*
 * Stand-in for the Vserv ad SDK's VservManager. Ad services are not rebuilt: this shows no ad.
 * showAtStart hands over to the app as the SDK does once its start ad is done, and showAtEnd ends
 * the MIDlet as the SDK does after its end ad.
 */
package com.ne;

import java.util.Hashtable;

import javax.microedition.midlet.MIDlet;

public class VservManager {

	public static boolean startMainApp = false;

	private MIDlet midlet;

	public VservManager(MIDlet midlet, Hashtable config) {
		this.midlet = midlet;
	}

	public void showAtStart() {
		BeautyMidlet app = (BeautyMidlet) midlet;
		app.constructorMainApp();
		startMainApp = true;
		app.startMainApp();
	}

	public void showAtEnd() {
		midlet.notifyDestroyed();
	}
}
