/*
 * Wraps greenDAO access to the stored call history. A process-wide instance lazily opens one
 * DevOpenHelper on the database named by CALL_DB_NAME. Each insert, query, update or delete then
 * builds a fresh DaoMaster and DaoSession over that helper's readable or writable database.
 * Because the helper is only created while devOpenHelper is null, a name set through
 * setDBNamePrefix takes effect only after resetDevOpenHelper. deleteOverDueCall trims the history
 * by count and by age, using queryAllCallList and deleteCall.
 */
package com.melvono.greendao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.melvono.call.Call;

import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public class GreenDaoManager {
	/**
	 * This name is static and shared by all instances. setDBNamePrefix rewrites it, so the prefix
	 * "abc" gives "abc_db".
	 */
	public static String CALL_DB_NAME = "_db";
    private static GreenDaoManager instance;
    private DaoMaster daoMaster;
    private DaoSession daoSession;
    private Context context;
    private DaoMaster.DevOpenHelper devOpenHelper;
 // 删除过期时间,用于决定是否删除过期记录
    private final static long DELETE_TIME = 1000L*60*60*24*30;
    /**
     * deleteOverDueCall keeps at most this many calls. The age limit above works out to 30 days,
     * or 2,592,000,000 ms, and the 1000L literal keeps that product in long arithmetic.
     */
    private final static int MAX_CALL_SIZE = 1000;
    
    /**
     * 初始化GreenDao，获取实例
     */

    public static GreenDaoManager getInstance(Context context){
        // Locking on the class stops two threads from both creating an instance. Once an instance
        // exists, the context passed on later calls is ignored.
        synchronized (GreenDaoManager.class){
            if (instance == null) {
                instance = new GreenDaoManager(context);
            }
        }
        return instance;
    }

    public GreenDaoManager(Context context){
        this.context = context;
    }

    public void resetDevOpenHelper()
    {
    	devOpenHelper = null;
    }
    
    public void setDBNamePrefix(String prefix)
    {
    	CALL_DB_NAME = prefix + "_db";
    }
    
    /**
     * 获取可写数据库
     */
    public SQLiteDatabase getWritableDatabase(){
        if (devOpenHelper == null) {
            devOpenHelper = new DaoMaster.DevOpenHelper(context, CALL_DB_NAME, null);
        }
        return devOpenHelper.getWritableDatabase();
    }

    /**
     * 获取可读数据库
     */
    private SQLiteDatabase getReadableDatabase(){
        if (devOpenHelper == null) {
            devOpenHelper = new DaoMaster.DevOpenHelper(context, CALL_DB_NAME, null);
        }
        return devOpenHelper.getReadableDatabase();
    }

    /**
     * 获取数据库会话对象
     */
    public DaoSession getNewSession() {
        return new DaoMaster(getWritableDatabase()).newSession();
    }

    /**
     * 销毁实例
     */
    public void destoryInstance() {
        // Only clears the static reference, so the next getInstance call builds a new manager with
        // its own helper.
        instance = null;
    }

    /**
     * 插入一个去电数据
     *
     * @param call
     */
    public void insertCall(Call call) {
        DaoMaster daoMaster = new DaoMaster(getWritableDatabase());

        DaoSession daoSession = daoMaster.newSession();
        CallDao callDao = daoSession.getCallDao();
        
        // With a null id, a new row is inserted and its id is written back into call. With an
        // existing id, the row that has that key is replaced.
        callDao.insertOrReplace(call);
    }

    /**
     * 获得全部拨打数据列表
     */
    public List<Call> queryAllCallList() {
        DaoMaster daoMaster = new DaoMaster(getReadableDatabase());

        DaoSession daoSession = daoMaster.newSession();
        CallDao callDao = daoSession.getCallDao();

        QueryBuilder<Call> qb = callDao.queryBuilder();
        // Sorting newest first puts the latest call at index 0, and deleteOverDueCall relies on
        // this order.
        qb.orderDesc(CallDao.Properties.Time);     // 按时间降序排列

        List<Call> liCall = qb.list();                   // 查询所有去电数据

        return liCall;
    }
    
    public Call queryFirstCallByUniqueKey(String userId, long time){
        DaoMaster daoMaster = new DaoMaster(getReadableDatabase());

        DaoSession daoSession = daoMaster.newSession();
        CallDao callDao = daoSession.getCallDao();

        // queryRaw appends this where text to greenDAO's select, and both values are bound as
        // strings. If several rows share the user id and time, only the first one returned is
        // used; no match gives null.
        String where = "where " + CallDao.Properties.M_strUserID.columnName + "=? and " 
        		+ CallDao.Properties.Time.columnName + "=?";
        
        List<Call> liCall = callDao.queryRaw(where, userId, String.valueOf(time));

        if (liCall == null || liCall.size() == 0)
        {
        	return null;
        }
        else
        {
        	return liCall.get(0);
        }
    }

    /**
     * 按接听标志查询数据列表（接听标志大于参数值）
     */
    public List<Call> queryCallListByReceiver(boolean isReceiver) {
        DaoMaster daoMaster = new DaoMaster(getReadableDatabase());

        DaoSession daoSession = daoMaster.newSession();
        CallDao callDao = daoSession.getCallDao();

        QueryBuilder<Call> qb = callDao.queryBuilder();
        // Filters with a strictly-greater comparison against the given flag, then sorts by that
        // flag in ascending order.
        qb.where(CallDao.Properties.IsReceiver.gt(isReceiver)).orderAsc(CallDao.Properties.IsReceiver);

        List<Call> liCall = qb.list();

        return liCall;
    }

    /**
     * 删除一条去电联系人
     *
     * @param call
     */
    public void deleteCall(Call call){
        DaoMaster daoMaster = new DaoMaster(getWritableDatabase());

        DaoSession daoSession = daoMaster.newSession();
        CallDao callDao = daoSession.getCallDao();

        // Deletes by id only, so a Call with a null id matches no stored row.
        callDao.deleteByKey(call.getId());

    }

    /**
     * 删除去电联系人列表
     */
    public void deleteAllCall(){
        DaoMaster daoMaster = new DaoMaster(getWritableDatabase());

        DaoSession daoSession = daoMaster.newSession();
        CallDao callDao = daoSession.getCallDao();

        callDao.deleteAll();
    }
    
    /**
     * 删除列表中非接听的记录
     */
    public void deleteCallUnReceiver(List<Call> calls){
        DaoMaster daoMaster = new DaoMaster(getWritableDatabase());

        DaoSession daoSession = daoMaster.newSession();
        CallDao callDao = daoSession.getCallDao();
        
        // Walks the caller's list rather than the table and deletes each entry that was not
        // received, by its id. Received entries are kept.
        int len = calls.size();
        for (int i = 0 ; i < len ; i++)
        {
        	if (!calls.get(i).getIsReceiver())
        	{
        		callDao.deleteByKey(calls.get(i).getId());
        	}
        }
    }

    /**
     * 更新已经存在的去电数据
     *
     * @param call
     */
    public void updateCall(Call call){
        DaoMaster daoMaster = new DaoMaster(getWritableDatabase());
        DaoSession daoSession = daoMaster.newSession();
        CallDao callDao = daoSession.getCallDao();
        // update writes by the entity's id, so call must already be stored with its id set.
        callDao.update(call);
    }

    /**
     * 查询记录总条数
     */
    public long getCallCount() {
        DaoMaster daoMaster = new DaoMaster(getReadableDatabase());
        DaoSession daoSession = daoMaster.newSession();
        CallDao callDao = daoSession.getCallDao();
        return callDao.count();
    }
    
    public void deleteOverDueCall() {
    	List<Call> livices = queryAllCallList();
    	
    	// For example, with 1003 rows sorted newest first, deleteSize is 3. Each pass deletes and
    	// removes the entry at index 1000, which shifts the next older one into that slot, so the
    	// three oldest go and exactly 1000 remain.
    	if (livices.size() > MAX_CALL_SIZE)
    	{
    		int deleteSize = livices.size() - MAX_CALL_SIZE;
    		for (int i = 0 ; i < deleteSize ; i++)
    		{
    			deleteCall(livices.get(MAX_CALL_SIZE));
    			livices.remove(MAX_CALL_SIZE);
    		}
    	}
    	
    	long curTime = System.currentTimeMillis();
    	
    	for (int i = 0, len = livices.size() ; i < len ; i++)
    	{
    		// Any remaining call more than 30 days older than now is then deleted, such as one
    		// stamped 31 days ago. This relies on getTime holding milliseconds on the same clock
    		// as currentTimeMillis.
    		if (curTime - livices.get(i).getTime() > DELETE_TIME)
    			deleteCall(livices.get(i));
    	}
    }
}
