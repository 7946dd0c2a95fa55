/*
 * Stand-in for the JSON ME library's org.json.me.JSONObject, which no registry serves. Only the
 * members the app calls; the parsing is handed to the served org.json library.
 */
package org.json.me;

public class JSONObject {

	private org.json.JSONObject object;

	public JSONObject(String source) throws JSONException {
		try {
			object = new org.json.JSONObject(source);
		} catch (RuntimeException e) {
			throw new JSONException(e.getMessage());
		}
	}

	JSONObject(org.json.JSONObject object) {
		this.object = object;
	}

	public JSONObject getJSONObject(String key) throws JSONException {
		try {
			return new JSONObject(object.getJSONObject(key));
		} catch (RuntimeException e) {
			throw new JSONException(e.getMessage());
		}
	}

	public JSONArray getJSONArray(String key) throws JSONException {
		try {
			return new JSONArray(object.getJSONArray(key));
		} catch (RuntimeException e) {
			throw new JSONException(e.getMessage());
		}
	}

	public String getString(String key) throws JSONException {
		try {
			return object.get(key).toString();
		} catch (RuntimeException e) {
			throw new JSONException(e.getMessage());
		}
	}
}
