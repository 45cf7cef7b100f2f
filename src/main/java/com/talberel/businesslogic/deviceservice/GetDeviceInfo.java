package com.talberel.businesslogic.deviceservice;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.CivilApiRequest;
import com.telberen.client.CivilApiResponse;
import com.telberen.client.TelberenRequest;
import com.telberen.client.TelberenResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Builds a GET to the civil API whose path ends in the device id, such as
 * device/lorreno/getDeviceInfo/{deviceId}.
 */
public class GetDeviceInfo extends CivilApiRequest{
	public RequestData data = new RequestData();
	@Override
	public boolean build() {
		Gson gson = new Gson();
		return buildCivilApi("device.lorreno.getDeviceInfo", data.deviceId);
	}
	
	@Override
    public boolean buildCivilApi(String method, String deviceId) 
    {
    	// Without a device id no URI can be formed, so build fails rather than sending a partial
    	// path.
    	if (null == deviceId){
    		return false;
        }
    	setMethod(TelberenRequest.Method.GET);
    	String group, name;
        // The method name is split at its last dot: group "device.lorreno", name "getDeviceInfo";
        // group dots become slashes in the URI.
        int bTag = method.lastIndexOf(".");
        group = method.substring(0, bTag);
        name  = method.substring(bTag + 1);
        if (bTag >= 0){
        	group = method.substring(0, bTag);
            name  = method.substring(bTag + 1);
        }
        // Only the first letter of name is lowered; "getDeviceInfo" already starts lower case and
        // stays as is.
        name = toLowerCaseFirstOne(name);
        String uri = group.replace(".", "/") + "/" + name + "/" + deviceId;
        setUri(uri);
        setContentType("application/json");
        return true;
    }
	
	@Override
	public TelberenResponse createResponse()
	{
		return new Response();
	}
	
	public static class RequestData {
		public String deviceId;
	}
	
	public static class Response extends CivilApiResponse 
	{
		public ResponseData data;

		/**
		 * A malformed body is only logged, leaving data null; callers must check it.
		 */
		@Override
		public void parseData(JSONObject data) 
		{
			Gson gson = new Gson();
			try {
				this.data = gson.fromJson(data.toString(), ResponseData.class);
			} catch (JsonParseException e) {
				e.printStackTrace();
			}
		}
	}
	
	public static class ResponseData {
		/*
		*   设备能力集
		*/
		public String ability;
		/*
		*   基线版本号
		*/
		public String baseline;
		/*
		*   设备品牌
		*/
		public String brand;
		/*
		*   是否可升级
		*/
		public boolean canBeUpgrade;
		/*
		*   设备形态类
		*/
		public String deviceCatalog;
		/*
		*   deviceId
		*/
		public String deviceId;
		/*
		*   设备型号
		*/
		public String deviceModel;
		/*
		*   设备名称
		*/
		public String name;
		/*
		*   设备状态
		*/
		public int status;
		/*
		*   设备版本号
		*/
		public String version;

		/*
		*   返回值 
		*/
		public static class ChannelsElement 
		{ 
			/*
			*   警报状态 param:0:未开启（即使未开启，未读警报数也会一直计数）,1:开启，2:获取异常
			*/
			public int alarmStatus;
			/*
			*   通道号
			*/
			public int channelId;
			/*
			*   通道名称
			*/
			public String channelName;
			/*
			*   通道缩略图
			*/
			public String channelPicUrl;
			/*
			*   通信状态 param:0：离线 1：在线
			*/
			public int csStatus;
		}

		/**
		 * Starts empty, so a response without channels yields an empty list, not null.
		 */
		public List<ChannelsElement> channels = new ArrayList<ChannelsElement>();
	}
}
