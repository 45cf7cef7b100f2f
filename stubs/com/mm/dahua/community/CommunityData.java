// Stand-in data of the community platform (not reachable here): the door stations of devices.json
// beside this file, each with its call number, device and channel, and how it takes a call (see
// SipIntercomServer). Shared by the SIP intercom server and the platform's HTTP API stand-ins.
package com.mm.dahua.community;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;

final class CommunityData {
    private static JsonArray devices;

    private CommunityData() {
    }

    static synchronized JsonArray devices() {
        if (devices == null) {
            try (Reader in = new InputStreamReader(CommunityData.class.getResourceAsStream("devices.json"), StandardCharsets.UTF_8)) {
                devices = JsonParser.parseReader(in).getAsJsonObject().getAsJsonArray("devices");
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return devices;
    }

    /** The device with this call number, or null. */
    static JsonObject device(String callNum) {
        for (JsonElement device : devices()) {
            if (device.getAsJsonObject().get("callNum").getAsString().equals(callNum)) {
                return device.getAsJsonObject();
            }
        }
        return null;
    }
}
