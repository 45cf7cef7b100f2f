package com.android.dahua.dhplaycomponent.windowcomponent.entity;

import android.graphics.PointF;

import java.util.ArrayList;
import java.util.List;

/**
 * Fish-eye coordinate data drawn over a cell: points in cell pixels, joined in order (and closed
 * when asked).
 */
public class WinCoordinateInfo {
    /**
     * Starts empty, so a default instance draws nothing.
     */
    private List<PointF> points = new ArrayList<>();
    private boolean closed;

    public WinCoordinateInfo() {
    }

    /**
     * Keeps the list given, not a copy. A null list is stored as it is, and the fish-eye drawer
     * then draws nothing.
     */
    public WinCoordinateInfo(List<PointF> points, boolean closed) {
        this.points = points;
        this.closed = closed;
    }

    public List<PointF> getPoints() {
        return points;
    }

    public void setPoints(List<PointF> points) {
        this.points = points;
    }

    public boolean isClosed() {
        return closed;
    }

    public void setClosed(boolean closed) {
        this.closed = closed;
    }
}
