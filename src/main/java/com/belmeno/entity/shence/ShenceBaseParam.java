/*
 * Carries the properties shared by tracked events. The constructor fixes the origin and the block.
 * The button, index and failure reason start as "", 0 and "" and can be set afterwards. index is
 * an int, so 0 is both the default and a real first index, and it can't mark unset.
 */
package com.belmeno.entity.shence;

import app.bean.BaseBean;

/**
 * Properties common to the tracked events: where the user came from (position_from), the block
 * (plate_name), the button pressed (button_name), the page index (index) and a failure reason
 * (lose_reason).
 */
public class ShenceBaseParam extends BaseBean {

    private String positionFrom = "";
    private String plateName = "";
    private String buttonName = "";
    private int index;
    private String loseReason = "";

    public ShenceBaseParam(String positionFrom, String plateName) {
        this.positionFrom = positionFrom;
        this.plateName = plateName;
    }

    public String getPositionFrom() {
        return positionFrom;
    }

    public String getPlateName() {
        return plateName;
    }

    public String getButtonName() {
        return buttonName;
    }

    public int getIndex() {
        return index;
    }

    public String getLoseReason() {
        return loseReason;
    }

    public void setPositionFrom(String positionFrom) {
        this.positionFrom = positionFrom;
    }

    public void setPlateName(String plateName) {
        this.plateName = plateName;
    }

    public void setButtonName(String buttonName) {
        this.buttonName = buttonName;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setLoseReason(String loseReason) {
        this.loseReason = loseReason;
    }
}
