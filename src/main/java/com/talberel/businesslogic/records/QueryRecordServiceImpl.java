/*
 * Forwards each record query to the shared civil protocol object and checks the response before
 * unwrapping it. A response or payload that comes back null becomes BusinessException(9). List
 * queries with no records return null rather than an empty list, and otherwise pass the payload to
 * RestApiUtil for conversion into entity objects. Bitmap queries return the payload's bitmap
 * string unchanged.
 */
package com.talberel.businesslogic.records;

import com.android.business.exception.BusinessException;
import com.talberel.businesslogic.civil.CivilProtocolImpl;
import com.talberel.businesslogic.civil.ICivilProtocol;
import com.talberel.businesslogic.utils.RestApiUtil;
import com.talberel.entitydefine.CloudRecordInfo;
import com.talberel.entitydefine.LocalRecordInfo;
import com.lorreno.opensdk.api.bean.QueryCloudRecordBitmap;
import com.lorreno.opensdk.api.bean.QueryCloudRecords;
import com.lorreno.opensdk.api.bean.QueryLocalRecordBitmap;
import com.lorreno.opensdk.api.bean.QueryLocalRecords;

import java.util.List;

public class QueryRecordServiceImpl implements IQueryRecordsService {

    /**
     * Filled on first use by getCivilProtocal. Being volatile, a thread that reads it as non-null
     * also sees the reference that another thread published.
     */
    private volatile ICivilProtocol civilProtocol;

    /**
     * Holder class: the JVM creates the single instance the first time getInstance reads it, and
     * class-initialization locking ensures that happens once.
     */
    private static class Instance {
        static QueryRecordServiceImpl instance = new QueryRecordServiceImpl();
    }

    public static IQueryRecordsService getInstance() {
        return Instance.instance;
    }

    private QueryRecordServiceImpl() {

    }

    /**
     * Double-checked lazy fetch: the unsynchronized test skips the lock once the field is set, and
     * the second test inside the lock stops two racing threads from both assigning it.
     */
    private ICivilProtocol getCivilProtocal() {
        if (civilProtocol == null) {
            synchronized (QueryRecordServiceImpl.class) {
                if (civilProtocol == null) {
                    civilProtocol = CivilProtocolImpl.getInstance();
                }
            }
        }
        return civilProtocol;
    }


    @Override
    public List<LocalRecordInfo> queryLocalRecords(String deviceId, String channelId, String beginTime, String endTime, String token, String queryKey) throws BusinessException {
        QueryLocalRecords.Response rsp = getCivilProtocal().queryLocalRecords(deviceId, channelId, beginTime, endTime, token, queryKey);
        if (rsp == null || rsp.data == null) {
            throw new BusinessException(9);
        }
        // Null signals an empty result to callers such as QueryRecordsProxy, which report it the
        // same way as a failure.
        if (rsp.data.records == null || rsp.data.records.size() == 0) {
            return null;
        }
        return RestApiUtil.parseLocalRecordInfos(rsp.data, deviceId);
    }

    @Override
    public List<CloudRecordInfo> queryCloudRecords(String deviceId, String channelId, String beginTime, String endTime, String token, String queryKey) throws BusinessException {
        QueryCloudRecords.Response rsp = getCivilProtocal().queryCloudRecords(deviceId, channelId, beginTime, endTime, token, queryKey);
        if (rsp == null || rsp.data == null) {
            throw new BusinessException(9);
        }
        if (rsp.data.records == null || rsp.data.records.size() == 0) {
            return null;
        }
        return RestApiUtil.parseCloudRecordInfos(rsp.data);
    }

    @Override
    public String queryLocalRecordBitmap(String deviceId, String channelId, String token, int year, int month) throws BusinessException {
        QueryLocalRecordBitmap.Response rsp = getCivilProtocal().queryLocalRecordBitmap(deviceId, channelId, token, year, month);
        if (rsp == null || rsp.data == null) {
            throw new BusinessException(9);
        }
        return rsp.data.bitmap;
    }

    @Override
    public String queryCloudRecordBitmap(String deviceId, String channelId, String token, int year, int month) throws BusinessException {
        QueryCloudRecordBitmap.Response rsp = getCivilProtocal().queryCloudRecordBitmap(deviceId, channelId, token, year, month);
        if (rsp == null || rsp.data == null) {
            throw new BusinessException(9);
        }
        return rsp.data.bitmap;
    }

}
