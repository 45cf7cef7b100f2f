/*
 * Maps Call objects to rows of the CALL SQLite table for greenDAO, with the primary key held as a
 * nullable Long in column _id. One column layout is written out five times and must stay in step:
 * the Properties ordinals, the column list in createTable, both bindValues overloads, and both
 * readEntity methods. Properties and cursor reads count columns from 0, while statement bindings
 * count from 1, so column n is bound at index n + 1. Nullable strings and the id become SQL NULL
 * when left unbound, and booleans are stored as the integers 1 and 0.
 */
package com.melvono.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.melvono.call.Call;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * The generic parameters fix the entity as Call and the key as Long, which is the type getKey,
 * readKey and updateKeyAfterInsert all return.
 */
public class CallDao extends AbstractDao<Call, Long> {

    /**
     * greenDAO builds its statements from this table name, but createTable and dropTable repeat it
     * as a literal, so a rename must change all three.
     */
    public static final String TABLENAME = "CALL";

    /**
     * Properties of entity Call.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the primary key (the true argument) and maps the id field to the column _id
         * rather than an upper-case name, matching the AUTOINCREMENT column in createTable.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property VideoChannelId = new Property(1, String.class, "videoChannelId", false, "VIDEO_CHANNEL_ID");
        public final static Property ChannelName = new Property(2, String.class, "channelName", false, "CHANNEL_NAME");
        public final static Property DoorDeviceId = new Property(3, String.class, "doorDeviceId", false, "DOOR_DEVICE_ID");
        public final static Property DoorDeviceName = new Property(4, String.class, "doorDeviceName", false, "DOOR_DEVICE_NAME");
        
        /**
         * From here on most properties use primitive types, so their columns are NOT NULL and
         * readEntity reads them without an isNull check.
         */
        public final static Property Time = new Property(5, long.class, "time", false, "TIME");
        /**
         * Booleans are bound as 1 or 0 and read back with getShort(...) != 0, so any nonzero
         * stored value reads as true.
         */
        public final static Property IsOpened = new Property(6, boolean.class, "isOpened", false, "IS_OPENED");        
        public final static Property IsReceiver = new Property(7, boolean.class, "isReceiver", false, "IS_RECEIVER");
        public final static Property M_nCallType = new Property(8, int.class, "m_nCallType", false, "M_N_CALL_TYPE");
        public final static Property M_strUserID = new Property(9, String.class, "m_strUserID", false, "M_STR_USER_ID");
        public final static Property M_strRtpServIP = new Property(10, String.class, "m_strRtpServIP", false, "M_STR_RTP_SERV_IP");
        public final static Property M_nRtpAPort = new Property(11, int.class, "m_nRtpAPort", false, "M_N_RTP_APORT");
        public final static Property M_nRtpVPort = new Property(12, int.class, "m_nRtpVPort", false, "M_N_RTP_VPORT");
        public final static Property M_nAudioType = new Property(13, int.class, "m_nAudioType", false, "M_N_AUDIO_TYPE");
        public final static Property M_nAudioBit = new Property(14, int.class, "m_nAudioBit", false, "M_N_AUDIO_BIT");
        public final static Property M_nSampleRate = new Property(15, int.class, "m_nSampleRate", false, "M_N_SAMPLE_RATE");
        public final static Property M_nCallId = new Property(16, int.class, "m_nCallId", false, "M_N_CALL_ID");
        public final static Property M_nDlgId = new Property(17, int.class, "m_nDlgId", false, "M_N_DLG_ID");
        public final static Property M_nTid = new Property(18, int.class, "m_nTid", false, "M_N_TID");
        public final static Property Duration = new Property(19, int.class, "duration", false, "DURATION");
        public final static Property IsIn = new Property(20, boolean.class, "isIn", false, "IS_IN");
        /**
         * This is the last ordinal, 21, so the table has 22 columns and bindValues uses binding
         * indexes 1 through 22.
         */
        public final static Property StrFromAddr = new Property(21, String.class, "strFromAddr", false, "STR_FROM_ADDR");
    }


    /**
     * This constructor takes only the config and leaves the DAO without a session.
     */
    public CallDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * DaoSession uses this constructor, passing its cloned config and itself.
     */
    public CallDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"CALL\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"VIDEO_CHANNEL_ID\" TEXT," + // 1: videoChannelId
                "\"CHANNEL_NAME\" TEXT," + // 2: channelName
                "\"DOOR_DEVICE_ID\" TEXT," + // 3: doorDeviceId
                "\"DOOR_DEVICE_NAME\" TEXT," + // 4: doorDeviceName
                "\"TIME\" INTEGER NOT NULL ," + // 5: time
                "\"IS_OPENED\" INTEGER NOT NULL ," + // 6: isOpened
                "\"IS_RECEIVER\" INTEGER NOT NULL ," + // 7: isReceiver
                "\"M_N_CALL_TYPE\" INTEGER NOT NULL ," + // 8: m_nCallType
                "\"M_STR_USER_ID\" TEXT," + // 9: m_strUserID
                "\"M_STR_RTP_SERV_IP\" TEXT," + // 10: m_strRtpServIP
                "\"M_N_RTP_APORT\" INTEGER NOT NULL ," + // 11: m_nRtpAPort
                "\"M_N_RTP_VPORT\" INTEGER NOT NULL ," + // 12: m_nRtpVPort
                "\"M_N_AUDIO_TYPE\" INTEGER NOT NULL ," + // 13: m_nAudioType
                "\"M_N_AUDIO_BIT\" INTEGER NOT NULL ," + // 14: m_nAudioBit
                "\"M_N_SAMPLE_RATE\" INTEGER NOT NULL ," + // 15: m_nSampleRate
                "\"M_N_CALL_ID\" INTEGER NOT NULL ," + // 16: m_nCallId
                "\"M_N_DLG_ID\" INTEGER NOT NULL ," + // 17: m_nDlgId
                "\"M_N_TID\" INTEGER NOT NULL ," + // 18: m_nTid
                "\"DURATION\" INTEGER NOT NULL ," + // 19: duration
                "\"IS_IN\" INTEGER NOT NULL ," + // 20: isIn
                "\"STR_FROM_ADDR\" TEXT);"); // 21: strFromAddr
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, SQLite raises an error when the table is absent; with true, the
        // statement does nothing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CALL\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, Call entity) {
        // The statement is reused between entities, and a null string is skipped rather than
        // bound. Without this clear, a skipped slot would keep the previous entity's value instead
        // of becoming NULL.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id leaves parameter 1 unbound, so AUTOINCREMENT assigns the key on insert. A set
        // id is written as is, and with insertOrReplace it replaces the row that has that key.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String videoChannelId = entity.getVideoChannelId();
        if (videoChannelId != null) {
            stmt.bindString(2, videoChannelId);
        }
 
        String channelName = entity.getChannelName();
        if (channelName != null) {
            stmt.bindString(3, channelName);
        }
 
        String doorDeviceId = entity.getDoorDeviceId();
        if (doorDeviceId != null) {
            stmt.bindString(4, doorDeviceId);
        }
 
        String doorDeviceName = entity.getDoorDeviceName();
        if (doorDeviceName != null) {
            stmt.bindString(5, doorDeviceName);
        }
        // Primitive fields are bound unconditionally, and booleans become 1L or 0L. For example,
        // getIsOpened() returning true binds 1 at index 7.
        stmt.bindLong(6, entity.getTime());
        stmt.bindLong(7, entity.getIsOpened() ? 1L: 0L);
        stmt.bindLong(8, entity.getIsReceiver() ? 1L: 0L);
        stmt.bindLong(9, entity.getM_nCallType());
 
        String m_strUserID = entity.getM_strUserID();
        if (m_strUserID != null) {
            stmt.bindString(10, m_strUserID);
        }
 
        String m_strRtpServIP = entity.getM_strRtpServIP();
        if (m_strRtpServIP != null) {
            stmt.bindString(11, m_strRtpServIP);
        }
        stmt.bindLong(12, entity.getM_nRtpAPort());
        stmt.bindLong(13, entity.getM_nRtpVPort());
        stmt.bindLong(14, entity.getM_nAudioType());
        stmt.bindLong(15, entity.getM_nAudioBit());
        stmt.bindLong(16, entity.getM_nSampleRate());
        stmt.bindLong(17, entity.getM_nCallId());
        stmt.bindLong(18, entity.getM_nDlgId());
        stmt.bindLong(19, entity.getM_nTid());
        stmt.bindLong(20, entity.getDuration());
        stmt.bindLong(21, entity.getIsIn() ? 1L: 0L);
 
        String strFromAddr = entity.getStrFromAddr();
        if (strFromAddr != null) {
            // Binding 22 pairs with column index 21, STR_FROM_ADDR.
            stmt.bindString(22, strFromAddr);
        }
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Call entity) {
        // Makes the same bindings as the DatabaseStatement overload, but for a raw Android
        // SQLiteStatement. Both overloads must list the fields in the same order.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String videoChannelId = entity.getVideoChannelId();
        if (videoChannelId != null) {
            stmt.bindString(2, videoChannelId);
        }
 
        String channelName = entity.getChannelName();
        if (channelName != null) {
            stmt.bindString(3, channelName);
        }
 
        String doorDeviceId = entity.getDoorDeviceId();
        if (doorDeviceId != null) {
            stmt.bindString(4, doorDeviceId);
        }
 
        String doorDeviceName = entity.getDoorDeviceName();
        if (doorDeviceName != null) {
            stmt.bindString(5, doorDeviceName);
        }
        stmt.bindLong(6, entity.getTime());
        stmt.bindLong(7, entity.getIsOpened() ? 1L: 0L);
        stmt.bindLong(8, entity.getIsReceiver() ? 1L: 0L);
        stmt.bindLong(9, entity.getM_nCallType());
 
        String m_strUserID = entity.getM_strUserID();
        if (m_strUserID != null) {
            stmt.bindString(10, m_strUserID);
        }
 
        String m_strRtpServIP = entity.getM_strRtpServIP();
        if (m_strRtpServIP != null) {
            stmt.bindString(11, m_strRtpServIP);
        }
        stmt.bindLong(12, entity.getM_nRtpAPort());
        stmt.bindLong(13, entity.getM_nRtpVPort());
        stmt.bindLong(14, entity.getM_nAudioType());
        stmt.bindLong(15, entity.getM_nAudioBit());
        stmt.bindLong(16, entity.getM_nSampleRate());
        stmt.bindLong(17, entity.getM_nCallId());
        stmt.bindLong(18, entity.getM_nDlgId());
        stmt.bindLong(19, entity.getM_nTid());
        stmt.bindLong(20, entity.getDuration());
        stmt.bindLong(21, entity.getIsIn() ? 1L: 0L);
 
        String strFromAddr = entity.getStrFromAddr();
        if (strFromAddr != null) {
            stmt.bindString(22, strFromAddr);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column at the row's offset, giving null for a NULL _id instead of a
        // number.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Call readEntity(Cursor cursor, int offset) {
        // Builds a new Call through its all-arguments constructor, whose parameter order must
        // match the column order. The offset lets this read an entity that starts anywhere in a
        // wider cursor row; for example, with offset 3 the id comes from cursor column 3 and
        // strFromAddr from column 24.
        Call entity = new Call( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // videoChannelId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // channelName
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // doorDeviceId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // doorDeviceName
            cursor.getLong(offset + 5), // time
            cursor.getShort(offset + 6) != 0, // isOpened
            cursor.getShort(offset + 7) != 0, // isReceiver
            cursor.getInt(offset + 8), // m_nCallType
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // m_strUserID
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // m_strRtpServIP
            cursor.getInt(offset + 11), // m_nRtpAPort
            cursor.getInt(offset + 12), // m_nRtpVPort
            cursor.getInt(offset + 13), // m_nAudioType
            cursor.getInt(offset + 14), // m_nAudioBit
            cursor.getInt(offset + 15), // m_nSampleRate
            cursor.getInt(offset + 16), // m_nCallId
            cursor.getInt(offset + 17), // m_nDlgId
            cursor.getInt(offset + 18), // m_nTid
            cursor.getInt(offset + 19), // duration
            cursor.getShort(offset + 20) != 0, // isIn
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21) // strFromAddr
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Call entity, int offset) {
        // Overwrites every field of an existing Call from the row instead of allocating a new one,
        // with the same null and boolean handling as the constructor path.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setVideoChannelId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setChannelName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDoorDeviceId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setDoorDeviceName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setTime(cursor.getLong(offset + 5));
        entity.setIsOpened(cursor.getShort(offset + 6) != 0);
        entity.setIsReceiver(cursor.getShort(offset + 7) != 0);
        entity.setM_nCallType(cursor.getInt(offset + 8));
        entity.setM_strUserID(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setM_strRtpServIP(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setM_nRtpAPort(cursor.getInt(offset + 11));
        entity.setM_nRtpVPort(cursor.getInt(offset + 12));
        entity.setM_nAudioType(cursor.getInt(offset + 13));
        entity.setM_nAudioBit(cursor.getInt(offset + 14));
        entity.setM_nSampleRate(cursor.getInt(offset + 15));
        entity.setM_nCallId(cursor.getInt(offset + 16));
        entity.setM_nDlgId(cursor.getInt(offset + 17));
        entity.setM_nTid(cursor.getInt(offset + 18));
        entity.setDuration(cursor.getInt(offset + 19));
        entity.setIsIn(cursor.getShort(offset + 20) != 0);
        entity.setStrFromAddr(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(Call entity, long rowId) {
        // After an insert, copies SQLite's row id into the entity, so hasKey becomes true and
        // later update or deleteByKey calls reach the same row. The same value is returned as the
        // key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(Call entity) {
        // A null entity gives a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(Call entity) {
        // Unlike getKey, this expects a non-null entity. A Call whose id is still null counts as
        // not yet stored.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets greenDAO run update statements for Call rows, as
        // GreenDaoManager.updateCall does.
        return true;
    }
    
}
