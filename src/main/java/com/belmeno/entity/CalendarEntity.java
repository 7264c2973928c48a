/*
 * Holds one calendar entry as string fields with getters and setters, and builds a list of entries
 * from JSON text. getDTOList reads a top-level JSON object, ignores its keys, and hands each value
 * to JsonParser to make one CalendarEntity.
 */
package com.belmeno.entity;

import app.bean.BaseBean;
import app.util.CommonUtils;
import app.adapter.JsonParser;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import net.sf.json.JSONObject;

public class CalendarEntity extends BaseBean {
    /**
     * Every field starts as an empty string, so a field never set reads as "" rather than null.
     */
    public String gongli = "";
    public String nongli = "";
    public String week = "";
    public String yi = "";
    public String ji = "";
    public String yi_hunjia = "";
    public String jiri_date = "";

    public String getGongli() {
        return gongli;
    }

    public void setGongli(String gongli) {
        this.gongli = gongli;
    }

    public String getNongli() {
        return nongli;
    }

    public void setNongli(String nongli) {
        this.nongli = nongli;
    }

    public String getWeek() {
        return week;
    }

    public void setWeek(String week) {
        this.week = week;
    }

    public String getYi() {
        return yi;
    }

    public void setYi(String yi) {
        this.yi = yi;
    }

    public String getJi() {
        return ji;
    }

    public void setJi(String ji) {
        this.ji = ji;
    }

    public String getYi_hunjia() {
        return yi_hunjia;
    }

    public void setYi_hunjia(String yi_hunjia) {
        this.yi_hunjia = yi_hunjia;
    }

    public String getJiri_date() {
        return jiri_date;
    }

    public void setJiri_date(String jiri_date) {
        this.jiri_date = jiri_date;
    }

    public static ArrayList<CalendarEntity> getDTOList(String jsonData) {
        // Blank text, or text without a colon, returns an empty list, never null.
        if (CommonUtils.isNotBlank(jsonData) && jsonData.contains(":")) {
            Map<?, ?> map = JSONObject.fromObject(jsonData);
            Set<?> set = map.keySet();
            ArrayList<CalendarEntity> DTOList = new ArrayList<CalendarEntity>();
            try {
                // Entries are added in the key iteration order of the parsed JSON object.
                Iterator<?> it = set.iterator();
                String key = "";
                while (it.hasNext()) {
                    key = (String) it.next();
                    // String.valueOf turns each value, such as a nested object, back into JSON
                    // text for JsonParser.
                    DTOList.add(JsonParser.getInstance().fromJson(
                            String.valueOf(map.get(key)), CalendarEntity.class));
                }
            } catch (Exception e) {
                // An exception inside the loop ends parsing, but the entries added before it are
                // still returned.
                e.printStackTrace();
            }
            return DTOList;
        } else {
            return new ArrayList<CalendarEntity>();
        }
    }
}
