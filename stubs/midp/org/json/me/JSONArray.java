/*
 * Stand-in for the JSON ME library's org.json.me.JSONArray, which no registry serves. Only the
 * members the app calls; the parsing is handed to the served org.json library.
 */
package org.json.me;

public class JSONArray {

	private org.json.JSONArray array;

	JSONArray(org.json.JSONArray array) {
		this.array = array;
	}

	public int length() {
		return array.length();
	}

	public JSONObject getJSONObject(int index) throws JSONException {
		try {
			return new JSONObject(array.getJSONObject(index));
		} catch (RuntimeException e) {
			throw new JSONException(e.getMessage());
		}
	}
}
