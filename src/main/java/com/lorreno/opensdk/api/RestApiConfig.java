/*
 * A plain mutable holder: host and prefix start as empty strings and port as 0, and the setters
 * store values as given without checks.
 */
package com.lorreno.opensdk.api;

/** Where the renderer's native business part reaches the open API (host, port, path prefix). */
public class RestApiConfig {
    private String lcopen_host = "";
    private int lcopen_port;
    /**
     * Stored as is; nothing here adds or strips a slash.
     */
    private String lcopen_prefix = "";

    public String getLcopen_host() {
        return lcopen_host;
    }

    public void setLcopen_host(String lcopen_host) {
        this.lcopen_host = lcopen_host;
    }

    public int getLcopen_port() {
        return lcopen_port;
    }

    public void setLcopen_port(int lcopen_port) {
        this.lcopen_port = lcopen_port;
    }

    public String getLcopen_prefix() {
        return lcopen_prefix;
    }

    public void setLcopen_prefix(String lcopen_prefix) {
        this.lcopen_prefix = lcopen_prefix;
    }
}
