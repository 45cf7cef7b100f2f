/*
 * Describes one request named getRtspUrl: the caller fills the public data fields, and build
 * passes them through Utils.toJSONByBean to buildApi together with the id. createResponse then
 * supplies a Response whose parseData maps the returned JSON into a ResponseData holding url.
 */
package com.lorreno.opensdk.media;

import com.lorreno.opensdk.api.client.BaseRequest;
import com.lorreno.opensdk.api.client.BaseResponse;
import com.lorreno.opensdk.api.utils.Utils;

import org.json.JSONObject;

class GetRtspUrl extends BaseRequest {

	public static class ResponseData {
		public String url = "";
	}

	public static class Response extends BaseResponse {
		public ResponseData data;

		@Override
		public void parseData(JSONObject jsonData) {
			data = Utils.toBeanByJSON(jsonData, ResponseData.class);
		}
	}

	public static class RequestData {
		public String type = "";
		public String project = "";
		public String windowNum = "";
		public boolean timeLimit;
		public int videoLimit;
		public String encrypt = "";
		public String skipAuth = "";
		public String requestType = "";
		public String recordId = "";
		public String deviceId = "";
		public String streamId = "";
		public String endTime = "";
		public String deviceType = "";
		public String startTime = "";
		public String channelId = "";
		public String duration = "";
		public String rtspToken = "";
		public String owner = "";
		public String ownerType = "";
		public String design = "";
		public String assistStream = "";
		public String token = "";
	}

	/**
	 * Created eagerly so callers can set fields directly before build; any field left unset keeps
	 * its default (empty string, false or 0).
	 */
	public RequestData data = new RequestData();

	@Override
	public boolean build(int id) {
		return buildApi("getRtspUrl", Utils.toJSONByBean(data), id, "F");
	}

	@Override
	public BaseResponse createResponse() {
		return new Response();
	}
}
