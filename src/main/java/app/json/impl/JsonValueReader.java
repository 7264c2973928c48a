/*
 * ValueReader for org.json JSONObject sources. getString returns the value's text, and every
 * failure path logs and returns an empty string, which the inherited numeric getters then turn
 * into 0.
 */
package app.json.impl;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonValueReader extends AbstractValueReader {

	public final String tag = JsonValueReader.class.getName();

	@Override
	public String getString(Object obj, String key) {
		String ret = "";
		if(obj == null){
			Log.e(tag, "The target Object is null !");
		}else if(!hasKey(obj, key)){
			Log.e(tag, "The target Object is not contain the key "+key + " !");
		}else {
			try {
				// A JSON null prints as "null", so it becomes "" here, and so does a string value
				// that is literally "null".
				if(((JSONObject) obj).get(key) == null || ((JSONObject) obj).get(key).toString().equals("null")){
					ret = "";
				}else{
					ret = ((JSONObject) obj).get(key).toString();
				}					
			} catch (JSONException e) {
				Log.e(tag, "The target Object get the value failed,and the key is " + key + " !");
			}
		}
		return ret;
	}	

	@Override
	public boolean hasKey(Object obj, String key) {
		boolean ret = false;
		if(obj != null){
			// Any non-null object is cast to JSONObject, so other types throw ClassCastException.
			ret = ((JSONObject) obj).has(key);
		}
		return ret;
	}
	
}
