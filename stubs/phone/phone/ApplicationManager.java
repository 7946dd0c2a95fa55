/*
 * Stand-in for the phone's application manager, the part of the device that keeps push alarms.
 * The device is not rebuilt: loaded through MicroEmulator's --impl option, this sets the push
 * registry's delegate, records each alarm and prints the MIDlet class and the time it is set for.
 * It does not wake the MIDlet.
 */
package phone;

import java.util.Date;
import java.util.Hashtable;
import java.util.Map;

import javax.microedition.io.ConnectionNotFoundException;

import org.microemu.microedition.ImplFactory;
import org.microemu.microedition.Implementation;
import org.microemu.microedition.ImplementationInitialization;
import org.microemu.microedition.io.PushRegistryDelegate;

public class ApplicationManager implements ImplementationInitialization, PushRegistryDelegate, Implementation {

	/** MIDlet class name to the time of its alarm, in ms. */
	public static final Hashtable alarms = new Hashtable();

	public void registerImplementation(Map parameters) {
		ImplFactory.register(PushRegistryDelegate.class, this);
	}

	public void notifyMIDletStart() {
	}

	public void notifyMIDletDestroyed() {
	}

	public long registerAlarm(String midlet, long time) throws ClassNotFoundException, ConnectionNotFoundException {
		Class.forName(midlet);
		Long previous = (Long) alarms.put(midlet, new Long(time));
		System.out.println("Alarm set: " + midlet + " at " + new Date(time) + " (" + time + ")");
		return previous == null ? 0 : previous.longValue();
	}

	public void registerConnection(String connection, String midlet, String filter) throws ConnectionNotFoundException {
		throw new ConnectionNotFoundException("no push connections on this phone");
	}

	public boolean unregisterConnection(String connection) {
		return false;
	}

	public String[] listConnections(boolean available) {
		return new String[0];
	}

	public String getMIDlet(String connection) {
		return null;
	}

	public String getFilter(String connection) {
		return null;
	}
}
