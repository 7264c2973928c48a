/*
 * All numeric getters are built on the subclass's getString. A blank string yields 0; otherwise
 * the text is parsed, so "42" gives getInt 42 and a non-numeric value throws
 * NumberFormatException.
 */
package app.json.impl;

import com.google.gson.Gson;

import app.json.ValueReader;
import app.util.CommonUtils;

import java.util.List;

public abstract class AbstractValueReader  implements ValueReader {

	public final String className = AbstractValueReader.class.getName();
	

	/**
	 * 序列化得到json
	 */
	@Override
	public String listToJson(List<?> objList) {
		String ret = "";
		// A null or empty list returns an empty string, not "[]"; otherwise a new Gson serializes
		// it.
		if(CommonUtils.isCollectionNotEmpty(objList)){
			Gson gson = new Gson();
			ret = gson.toJson(objList);
		}	
		return ret;
	}

	@Override
	public float getFloat(Object obj, String key) {
		float ret = 0;
		String origVal = getString(obj,key);
		if(CommonUtils.isNotBlank(origVal)){
			ret = Float.parseFloat(origVal);
		}
		return ret;
	}

	@Override
	public int getInt(Object obj, String key) {
		int ret = 0;
		String origVal = getString(obj,key);
		if(CommonUtils.isNotBlank(origVal)){
			// Integer.parseInt rejects decimals, so a stored "3.5" throws here while getDouble
			// returns 3.5.
			ret = Integer.parseInt(origVal);
		}
		return ret;
	}

	@Override
	public long getLong(Object obj, String key) {
		long ret = 0;
		String origVal = getString(obj,key);
		if(CommonUtils.isNotBlank(origVal)){
			ret = Long.parseLong(origVal);
		}
		return ret;
	}

	@Override
	public double getDouble(Object obj, String key) {
		double ret = 0;
		String origVal = getString(obj,key);
		if(CommonUtils.isNotBlank(origVal)){
			ret = Double.parseDouble(origVal);
		}
		return ret;
	}
	
}
