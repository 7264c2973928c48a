/*
 * Holds three names (xlName, xnName, sxName), an address with addrLat and addrLng, a wedDate, a
 * wedNL and the int canModifyName. All Strings start null, and canModifyName is the only field
 * with a non-zero start value.
 */
package com.belmeno.entity.invitation;

import app.bean.BaseBean;

public class XitieBaseInfoBean extends BaseBean {

    /**
     * xlName :
     * xnName :
     * address :
     * sxName :
     * addrLat :
     * wedDate :
     * addrLng :
     * canModifyName :
     */

    private String xlName;
    private String xnName;
    private String address;
    private String sxName;
    /**
     * addrLat and addrLng are stored as text. Nothing here parses them, so a caller that needs
     * numbers must convert them and handle null.
     */
    private String addrLat;
    private String wedDate;
    private String addrLng;
    /**
     * Starts at 1, so a new object reports 1 until setCanModifyName changes it. This differs from
     * the plain int fields elsewhere in this package, which start at 0.
     */
    private int canModifyName = 1;
    private String  wedNL;


    public String getAddrLat() {
        return addrLat;
    }

    public String getAddrLng() {
        return addrLng;
    }

    public String getAddress() {
        return address;
    }

    public int getCanModifyName() {
        return canModifyName;
    }

    public String getSxName() {
        return sxName;
    }

    public String getWedDate() {
        return wedDate;
    }

    public String getWedNL() {
        return wedNL;
    }

    public String getXlName() {
        return xlName;
    }

    public String getXnName() {
        return xnName;
    }

    public void setAddrLat(String addrLat) {
        this.addrLat = addrLat;
    }

    public void setAddrLng(String addrLng) {
        this.addrLng = addrLng;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setCanModifyName(int canModifyName) {
        this.canModifyName = canModifyName;
    }

    public void setSxName(String sxName) {
        this.sxName = sxName;
    }

    public void setWedDate(String wedDate) {
        this.wedDate = wedDate;
    }

    public void setWedNL(String wedNL) {
        this.wedNL = wedNL;
    }

    public void setXlName(String xlName) {
        this.xlName = xlName;
    }

    public void setXnName(String xnName) {
        this.xnName = xnName;
    }
}
