/*
 * Gson-backed JsonParser that forwards every call to one shared Gson instance. fromJsonList builds
 * an ArrayList<clazz> type at runtime, because a Class alone would lose the element type.
 */
package app.adapter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class GsonParser extends JsonParser {
	public Gson gson = new Gson();


	@Override
	public String toJson(Object t) {
		return gson.toJson(t);
	}

	@Override
	public <T> T fromJson(String json, Class<T> clazz) {
		return gson.fromJson(json, clazz);
	}

	@Override
	public <T> T fromBytes(byte[] bytes, Class<T> clazz) {
		// The bytes are decoded with the platform default charset before parsing.
		return gson.fromJson(new String(bytes), clazz);
	}

	@Override
	public <T> List<T> fromJsonList(String json, Class<T> clazz) {
		Type type = TypeToken.getParameterized(ArrayList.class, clazz).getType();
		return gson.fromJson(json, type);
	}
	
}
