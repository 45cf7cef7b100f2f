/*
 * Describes one open-SDK request that serializes RequestData to JSON and sends it through buildApi
 * under the "pass" name. The data object of the reply is mapped into ResponseData with its ability
 * and wifiConfigMode strings.
 */
package com.talberel.businesslogic.deviceservice;

import com.lorreno.opensdk.api.client.BaseRequest;
import com.lorreno.opensdk.api.client.BaseResponse;
import com.lorreno.opensdk.api.utils.Utils;

import org.json.JSONObject;

public class UnBindDeviceInfoLocal extends BaseRequest
{
    public RequestData data = new RequestData();

    @Override
    public boolean build(int method)
    {
        return buildApi("pass", Utils.toJSONByBean(data), method,"F");
    }

    @Override
    public BaseResponse createResponse()
    {
        return new Response();
    }

    public static class RequestData
    {
        /**
         * Fixed operation name carried inside the JSON body; token and deviceId default to empty
         * strings, not null, when left unset.
         */
        public final String method = "unBindDeviceInfo";
        public String token = "";
        public String deviceId = "";
    }

    public static class Response extends BaseResponse
    {
        public ResponseData data;

        @Override
        public void parseData(JSONObject data)
        {
            this.data = Utils.toBeanByJSON(data, ResponseData.class);
        }

    }

    public static class ResponseData
    {
        public String ability = "";
        public String wifiConfigMode = "";
    }

}
