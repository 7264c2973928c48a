/*
 * Implements JsonParser with one Gson instance that is created in the constructor and reused for
 * every call; JsonParser.getInstance creates this class.
 */
package app.list;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class GsonHelper extends JsonParser {

    private Gson gson;

    public GsonHelper() {
        this.gson = new Gson();
    }

    @Override
    public String toJson(Object src) {
        return gson.toJson(src);
    }

    @Override
    public <T> List<T> fromJsonList(String json, Class<T> cls) {
        // Builds an ArrayList<cls> type at runtime, because a bare Class loses the element type
        // and Gson could not build cls objects from it.
        Type type = TypeToken.getParameterized(ArrayList.class, cls).getType();
        return gson.fromJson(json, type);
    }

    @Override
    public <T> T fromJson(String data, Class<T> cls) {
        return gson.fromJson(data, cls);
    }

    @Override
    public <T> T fromBytes(byte[] byteData, Class<T> cls) {
        // The bytes are decoded with the platform default charset before parsing.
        String data = new String(byteData);
        return gson.fromJson(data, cls);
    }


}
