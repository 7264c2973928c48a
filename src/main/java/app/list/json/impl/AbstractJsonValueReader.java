/*
 * Supplies the numeric getters of JsonValueReader on top of the subclass's getString. Each numeric
 * getter reads the value as a string and parses it, and gives 0 when StringUtils reports that
 * string empty.
 */
package app.list.json.impl;

import com.google.gson.Gson;

import app.list.json.JsonValueReader;
import app.util.StringUtils;

import java.util.List;

/**
 * 抽象Json值读取器实现
 *
 */
public abstract class AbstractJsonValueReader implements JsonValueReader {

    private final String className = AbstractJsonValueReader.class.getName();

    @Override
    public int getInt(Object jsonObj, String key) {
        // For example "42" gives 42, an empty or missing value gives 0, and "4.5" makes parseInt
        // throw NumberFormatException, which is not caught.
        String value = getString(jsonObj, key);
        if (StringUtils.isStringNotEmpty(value))
            return Integer.parseInt(value);
        else
            return 0;
    }

    @Override
    public long getLong(Object jsonObj, String key) {
        String value = getString(jsonObj, key);
        if (StringUtils.isStringNotEmpty(value))
            return Long.parseLong(value);
        else
            return 0;
    }

    @Override
    public float getFloat(Object jsonObj, String key) {
        String value = getString(jsonObj, key);
        if (StringUtils.isStringNotEmpty(value))
            return Float.parseFloat(value);
        else
            return 0;
    }

    @Override
    public double getDouble(Object jsonObj, String key) {
        String value = getString(jsonObj, key);
        if (StringUtils.isStringNotEmpty(value))
            return Double.parseDouble(value);
        else
            return 0;
    }

    @Override
    public String toJsonString(List<?> listjsonObjs) {
        String result = null;
        // A list that StringUtils reports empty yields "" rather than "[]"; otherwise a new Gson
        // serialises it.
        if (StringUtils.isCollectionNotEmpty(listjsonObjs)) {
            Gson gson = new Gson();
            result = gson.toJson(listjsonObjs);

        } else {
            result = "";
        }
        return result;
    }

}
