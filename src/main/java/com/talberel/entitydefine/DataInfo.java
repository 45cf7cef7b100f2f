package com.talberel.entitydefine;

import java.util.Hashtable;

/**
 * Base of the entities: an identifier and a table of extended attributes that the subclasses copy
 * along with their own fields.
 */
public class DataInfo {
    /**
     * Identifier of the entity; the only field with a getter here.
     */
    protected String uuid;
    protected Hashtable<String, Object> extandAttributeTable;

    public String getUuid() {
        return uuid;
    }
}
