/*
 * Lazily created process-wide parser. getInstance builds a GsonParser on the first call and
 * returns the same object afterwards, and the public static field lets callers replace it.
 */
package app.adapter;

import java.util.List;

public abstract class JsonParser {
	public static JsonParser    instance;

	public static JsonParser getInstance() {
		if (instance == null) {
			instance = new GsonParser();
		}
		return instance;
	}

	public abstract String toJson(Object t);

	public abstract <T> T fromJson(String json, Class<T> clazz);

	public abstract <T> List<T> fromJsonList(String json, Class<T> clazz);

	public abstract <T> T fromBytes(byte[] bytes, Class<T> clazz);
}
