/*
 * Booking response model holding one string flag, which starts as an empty string rather than
 * null.
 */
package e.j.m.d.booking;

import app.bean.BaseBean;

public class BookingInfo extends BaseBean {

    public String flag = "";

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }
}
