/*
 * Builds the open-SDK request that moves a device's PTZ. RequestData, including the fixed method
 * name controlMovePTZ, is turned into JSON by Utils.toJSONByBean and sent through buildApi under
 * "pass" with the caller's API version. Response maps the reply onto ResponseData.
 */
package com.talberel.businesslogic.deviceservice;

import com.lorreno.opensdk.api.client.BaseRequest;
import com.lorreno.opensdk.api.client.BaseResponse;
import com.lorreno.opensdk.api.utils.Utils;

import org.json.JSONObject;

public class ControlMovePTZ extends BaseRequest {

    // 请求参数实体
    public static class RequestData {
        public final String method = "controlMovePTZ";
        public String operation = "";
        /**
         * duration is a string here, so any numeric duration must be converted to text before the
         * request is built.
         */
        public String duration = "";   // 持续移动时间
        public String deviceId = "";
        public String token = "";
        public String channelId = "";

    }
    public RequestData data = new RequestData();


    // 响应内容实体
    public static class ResponseData {
        /**
         * Placeholder field so the reply can map onto an object; DeviceServiceImpl.controlMovePTZ
         * treats a non-null data as success.
         */
        public int _nouse;
    }

    public static class Response extends BaseResponse {
        public ResponseData data;

        @Override
        public void parseData(JSONObject jsonData) {
            data = Utils.toBeanByJSON(jsonData, ResponseData.class);
        }
    }

    @Override
    public boolean build(int apiVer) {
        return buildApi("pass", Utils.toJSONByBean(data), apiVer, "F");
    }

    @Override
    public BaseResponse createResponse() {
        return new Response();
    }
}
