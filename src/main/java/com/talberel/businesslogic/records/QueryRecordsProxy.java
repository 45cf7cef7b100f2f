/*
 * Provides handler-based versions of the record queries on top of the QueryRecordServiceImpl
 * singleton, which it captures once at construction. Each asyn method builds a BaseRunnable bound
 * to the caller's handler and makes the matching service call in doBusiness. The outcome goes back
 * through that same handler: message what 1 carries the list or bitmap string, and what 2 carries
 * null. getBusiness exposes the service for direct calls.
 */
package com.talberel.businesslogic.records;

import com.android.business.common.BaseHandler;
import com.android.business.common.BaseRunnable;
import com.android.business.exception.BusinessException;
import com.talberel.entitydefine.CloudRecordInfo;
import com.talberel.entitydefine.LocalRecordInfo;

import java.util.List;

public class QueryRecordsProxy {
	private IQueryRecordsService queryRecordsService;

	private static class Instance {
		static QueryRecordsProxy instance = new QueryRecordsProxy();
	}

	public static QueryRecordsProxy getInstance() {
		return Instance.instance;
	}

	private QueryRecordsProxy() {
		queryRecordsService = QueryRecordServiceImpl.getInstance();
	}

	/**
	 * Returns the same service object the async methods use, for callers that want the result or
	 * the exception directly.
	 */
	public IQueryRecordsService getBusiness() {
		return queryRecordsService;
	}
	
	public void asynQueryLocalRecords(final String deviceId, final String channelId, final String beginTime, final String endTime, final String token, final String queryKey, final BaseHandler handle) {
		new BaseRunnable(handle){
			@Override
			public void doBusiness() throws BusinessException {
				// Any exception, including the BusinessException thrown for a null response, is
				// caught here and turned into message 2. Failures therefore reach the handler with
				// no detail beyond the printed stack trace.
				try {
					List<LocalRecordInfo> results = queryRecordsService.queryLocalRecords(deviceId, channelId, beginTime, endTime, token, queryKey);
					// A null list means the service found no records. It is sent as 2 like an
					// error, so the handler cannot tell an empty time range from a failed query.
					if (results == null) {
						handle.obtainMessage(2, null).sendToTarget();
					} else {
						handle.obtainMessage(1, results).sendToTarget();
					}
				} catch (Exception e) {
					handle.obtainMessage(2, null).sendToTarget();
					e.printStackTrace();
				}
			}
		};
	}
	
	public void asynQueryCloudRecords(final String deviceId, final String channelId, final String beginTime, final String endTime, final String token, final String queryKey, final BaseHandler handle) {
		new BaseRunnable(handle){
			@Override
			public void doBusiness() throws BusinessException {
				try {
					List<CloudRecordInfo> results = queryRecordsService.queryCloudRecords(deviceId, channelId, beginTime, endTime, token, queryKey);
					if (results == null) {
						handle.obtainMessage(2, null).sendToTarget();
					} else {
						handle.obtainMessage(1, results).sendToTarget();
					}
				} catch (Exception e) {
					handle.obtainMessage(2, null).sendToTarget();
					e.printStackTrace();
				}
			}
		};
	}
	
	public void asynQueryLocalRecordBitmap(final String deviceId, final String channelId,final String token, final int year, final int month, final BaseHandler handle) {
		new BaseRunnable(handle){
			@Override
			public void doBusiness() throws BusinessException {
				try {
					String result = queryRecordsService.queryLocalRecordBitmap(deviceId, channelId, token, year, month);
					// A null bitmap string in the payload is also sent as 2, the same message as a
					// thrown failure.
					if (result == null) {
						handle.obtainMessage(2, null).sendToTarget();
					} else {
						handle.obtainMessage(1, result).sendToTarget();
					}
				} catch (Exception e) {
					handle.obtainMessage(2, null).sendToTarget();
					e.printStackTrace();
				}
			}
		};
	}
	
	public void asynQueryCloudRecordBitmap(final String deviceId, final String channelId,final String token, final int year, final int month, final BaseHandler handle) {
		new BaseRunnable(handle){
			@Override
			public void doBusiness() throws BusinessException {
				try {
					String result = queryRecordsService.queryCloudRecordBitmap(deviceId, channelId, token, year, month);
					if (result == null) {
						handle.obtainMessage(2, null).sendToTarget();
					} else {
						handle.obtainMessage(1, result).sendToTarget();
					}
				} catch (Exception e) {
					handle.obtainMessage(2, null).sendToTarget();
					e.printStackTrace();
				}
			}
		};
	}
}
