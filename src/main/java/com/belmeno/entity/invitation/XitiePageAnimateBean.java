/*
 * Holds four text settings, forwardIn, forwardOut, reverseIn and reverseOut, plus the int
 * fitBigScreen. The Strings default to "" and fitBigScreen to 0.
 */
package com.belmeno.entity.invitation;

import app.bean.BaseBean;

public class XitiePageAnimateBean extends BaseBean {

    /**
     * forwardIn :
     * forwardOut :
     * reverseIn :
     * reverseOut :
     */

    private String forwardIn = "";
    private String forwardOut = "";
    private String reverseIn = "";
    private String reverseOut = "";
    /**
     * Has no explicit default, so it is 0 until setFitBigScreen runs. The class assigns no meaning
     * to particular values.
     */
    private int fitBigScreen;

    public int getFitBigScreen() {
        return fitBigScreen;
    }

    public String getForwardIn() {
        return forwardIn;
    }

    public String getForwardOut() {
        return forwardOut;
    }

    public String getReverseIn() {
        return reverseIn;
    }

    public String getReverseOut() {
        return reverseOut;
    }

    public void setFitBigScreen(int fitBigScreen) {
        this.fitBigScreen = fitBigScreen;
    }

    /**
     * The setters accept null and store it, replacing the "" default.
     */
    public void setForwardIn(String forwardIn) {
        this.forwardIn = forwardIn;
    }

    public void setForwardOut(String forwardOut) {
        this.forwardOut = forwardOut;
    }

    public void setReverseIn(String reverseIn) {
        this.reverseIn = reverseIn;
    }

    public void setReverseOut(String reverseOut) {
        this.reverseOut = reverseOut;
    }
}
