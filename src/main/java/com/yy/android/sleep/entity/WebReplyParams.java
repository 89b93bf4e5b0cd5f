/*
 * Mutable holder of four int ids for a reply, filled one at a time through setters; each id stays
 * 0 until it is set.
 */
package com.yy.android.sleep.entity;

public class WebReplyParams {

    private int fid;
    private int pid;
    private int tid;
    private int floor;

    public int getFid() {
        return fid;
    }

    public int getFloor() {
        return floor;
    }

    public int getPid() {
        return pid;
    }

    public int getTid() {
        return tid;
    }

    public void setFid(int fid) {
        this.fid = fid;
    }

    public void setFloor(int floor) {
        this.floor = floor;
    }

    public void setPid(int pid) {
        this.pid = pid;
    }

    public void setTid(int tid) {
        this.tid = tid;
    }

}
