/*
 * Holds a named animation's delay, duration and iteration count as ints, with name starting as an
 * empty string.
 */
package com.belmeno.entity.invitation;

import app.bean.BaseBean;

public class XitieShapeLoadAnimateBean extends BaseBean {
    /**
     * Int fields start at 0 and are stored as given; the class does not define their units or
     * reject negatives.
     */
    private int delay;
    private int duration;
    private int iterationCount;
    private String name = "";

    public int getDelay() {
        return this.delay;
    }

    public int getDuration() {
        return this.duration;
    }

    public int getIterationCount() {
        return this.iterationCount;
    }

    public String getName() {
        return this.name;
    }

    public void setDelay(int delay) {
        this.delay = delay;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setIterationCount(int iterationCount) {
        this.iterationCount = iterationCount;
    }

    public void setName(String name) {
        this.name = name;
    }

}
