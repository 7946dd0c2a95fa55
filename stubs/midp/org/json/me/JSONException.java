/*
 * Stand-in for the JSON ME library's org.json.me.JSONException, which no registry serves:
 * a checked exception, as the callers in BeautyCanvas catch it.
 */
package org.json.me;

public class JSONException extends Exception {

	public JSONException(String message) {
		super(message);
	}
}
