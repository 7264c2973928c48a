/*
 * Reads values from an org.json JSONObject as strings for the numeric getters in its parent class.
 * A null object, a missing key, a JSON null and a read failure all produce "" and log an error, so
 * callers cannot tell these cases apart from the result.
 */
package app.list.json.impl;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonObjectReader extends AbstractJsonValueReader {

    private final String tag = JsonObjectReader.class.getName();
    public JsonObjectReader() {
        super();
    }

    @Override
    public boolean hasKey(Object jsonObj, String key) {
        // jsonObj must be a JSONObject; any other type fails the cast with ClassCastException.
        return (jsonObj != null && ((JSONObject) jsonObj).has(key));
    }

    @Override
    public String getString(Object jsonObj, String key) {
        String result = "";
        if(jsonObj == null) {
            Log.e(tag, "The target Object is null !");
        }else if(!this.hasKey(jsonObj, key)) {
            Log.e(tag, "The target Object is not contain the key " + key + " !");
        }else {
            try {
                // A JSON null prints as "null", so JSON null and the literal string "null" both
                // become "".
                if (((JSONObject) jsonObj).get(key) == null || ((JSONObject) jsonObj).get(key).toString().equals("null")) {
                    result = "";
                } else {
                    String tempValue = ((JSONObject) jsonObj).get(key).toString();
                    result = tempValue;
                }
            } catch (JSONException e1) {
                // On failure result stays "", so the numeric getters return 0.
                Log.e(tag, "The target Object get the value failed,and the key is " + key + " !");
            }
        }
        return result;
    }

}
