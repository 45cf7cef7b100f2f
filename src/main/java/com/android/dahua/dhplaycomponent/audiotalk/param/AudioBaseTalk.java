package com.android.dahua.dhplaycomponent.audiotalk.param;

import java.io.Serializable;

/**
 * A talk request. Its JSON holds className and a field of that name with the talk parameters;
 * that JSON is what the talk engine reads.
 */
public abstract class AudioBaseTalk implements Serializable {
    /**
     * Each subclass constructor sets this to its own class name, which must match its parameter
     * field.
     */
    protected String className;

    public abstract String toJsonString();
}
