/*
 * Describes the getDeviceAlarmParam call: callers fill data, then build hands its JSON form, the
 * given id and the flag "T" to buildApi. createResponse supplies a Response whose parseData maps
 * the returned JSON onto ResponseData.
 */
package com.lorreno.opensdk.api.bean;

import com.lorreno.opensdk.api.client.BaseRequest;
import com.lorreno.opensdk.api.client.BaseResponse;
import com.lorreno.opensdk.api.utils.Utils;

import org.json.JSONObject;

//获取设备移动侦测参数
public class GetDeviceAlarmParam extends BaseRequest {
    /**
     * Must stay a public field named data of type RequestData, because Client.request(Object)
     * finds this class from the RequestData class name and sets this field by reflection.
     */
    public RequestData data = new RequestData();

    public boolean build(int Id) {
        return buildApi("getDeviceAlarmParam", Utils.toJSONByBean(this.data), Id, "T");
    }

    public BaseResponse createResponse() {
        return new Response();
    }

    public static class RequestData {
        public String channelId = "";   //设备通道id
        public String token = "";   //用于接口调用鉴权
        public String deviceId = "";    //设备id
    }

    public static class ResponseData {
        public String region = "";  //threshold:敏感度  sensitive:灵敏度等级  stall:时间间隔  column:列数  row:行数  region:区域
        public int threshold;
        public int sensitive;
        public int stall;
        public int column;
        public int row;
    }

    public static class Response extends BaseResponse {
        public ResponseData data;

        public void parseData(JSONObject json) {
            this.data = Utils.toBeanByJSON(json, ResponseData.class);
        }
    }
}
