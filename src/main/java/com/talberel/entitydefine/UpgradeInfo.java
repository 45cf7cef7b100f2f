/*
 * Holds one upgrade report as three strings.
 */
package com.talberel.entitydefine;

/**
 * A device's upgrade progress as the open API reports it: status, target version and percent.
 */
public class UpgradeInfo extends DataInfo {
    private String status;
    private String version;
    private String percent;

    /**
     * All three values are stored as given, so percent is not checked to be numeric or within 0 to
     * 100; the setters later replace them one at a time.
     */
    public UpgradeInfo(String status, String version, String percent) {
        this.status = status;
        this.version = version;
        this.percent = percent;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getPercent() {
        return percent;
    }

    public void setPercent(String percent) {
        this.percent = percent;
    }
}
