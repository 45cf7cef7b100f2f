package com.melvono.call;

/**
 * One row of the call list handed to JS (as JSON, by Gson: the field names are the JS keys).
 */
public class RNCallList {
    /**
     * Boxed, so a row without an id leaves id out of the JSON.
     */
    private Long id;
    private String name;
    private int duration;
    /**
     * Gson keeps field names, so JS sees isIn and isConnect, not in and connect.
     */
    private boolean isIn;
    private boolean isConnect;
    private String time;

    public void setId(Long id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setIn(boolean in) {
        isIn = in;
    }

    public void setConnect(boolean connect) {
        isConnect = connect;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
