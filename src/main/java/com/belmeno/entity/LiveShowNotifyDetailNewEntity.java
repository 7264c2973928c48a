/*
 * Wraps a single LiveShowDetailsBean under the field detail; it extends nothing, and detail stays
 * null until setDetail runs.
 */
package com.belmeno.entity;

public class LiveShowNotifyDetailNewEntity  {
    private LiveShowDetailsBean detail;

    public LiveShowDetailsBean getDetail() {
        return detail;
    }

    public void setDetail(LiveShowDetailsBean detail) {
        this.detail = detail;
    }
}
