// Stand-in for the vendor SDK's device record (what the open platform says of a device).
package com.lorreno.opensdk.media;

public class Device {
    private int platForm;
    private String ability = "";
    private int encryptType;
    private int encryptMode;
    private boolean easy4ipDevice;
    private String devLoginName;
    private String devLoginPassword;

    public int getPlatForm() {
        return platForm;
    }

    public String getAbility() {
        return ability;
    }

    public int getEncryptType() {
        return encryptType;
    }

    public int getEncryptMode() {
        return encryptMode;
    }

    public boolean isEasy4ipDevice() {
        return easy4ipDevice;
    }

    public String getDevLoginName() {
        return devLoginName;
    }

    public String getDevLoginPassword() {
        return devLoginPassword;
    }
}
