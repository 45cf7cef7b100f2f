/*
 * Declares the record lookups for one device channel: two queries return the local or cloud
 * recordings between a begin and end time, and two return a bitmap string for the local or cloud
 * recordings of one month. Every method can throw BusinessException.
 */
package com.talberel.businesslogic.records;

import com.android.business.exception.BusinessException;
import com.talberel.entitydefine.CloudRecordInfo;
import com.talberel.entitydefine.LocalRecordInfo;

import java.util.List;

public interface IQueryRecordsService {

	public abstract List<LocalRecordInfo> queryLocalRecords(String deviceId,
															String channelId, String beginTime, String endTime,
															String token, String queryKey) throws BusinessException;

	public abstract List<CloudRecordInfo> queryCloudRecords(String deviceId,
															String channelId, String beginTime, String endTime,
															String token, String queryKey) throws BusinessException;

	/**
	 * Year and month select the month whose bitmap is returned.
	 */
	public abstract String queryLocalRecordBitmap(String deviceId,
												  String channelId, String token, int year, int month) throws BusinessException;

	public abstract String queryCloudRecordBitmap(String deviceId,
												  String channelId, String token, int year, int month) throws BusinessException;

}
