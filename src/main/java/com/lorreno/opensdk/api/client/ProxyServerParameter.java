/*
 * Mutable holder for a server's host, port, protocol name and keep-alive flag, with plain getters
 * and setters. KeepAlive defaults to 1; Host and Protocol stay null and Port stays 0 until set.
 */
package com.lorreno.opensdk.api.client;

public final class ProxyServerParameter {
    private String Host;
    private int Port;
    private String Protocol;
    private int KeepAlive;

    /**
     * Only KeepAlive gets a default here; other fields keep Java's defaults.
     */
    public ProxyServerParameter() {
        this.KeepAlive = 1;
    }

    public String getHost() {
        return Host;
    }

    public int getKeepAlive() {
        return KeepAlive;
    }

    public int getPort() {
        return Port;
    }

    public String getProtocol() {
        return Protocol;
    }

    public void setHost(String strHost) {
        Host = strHost;
    }

    public void setKeepAlive(int iKeepAlive) {
        KeepAlive = iKeepAlive;
    }

    public void setPort(int iPort) {
        Port = iPort;
    }

    public void setProtocol(String strPortocol) {
        Protocol = strPortocol;
    }

    /**
     * Prints Host in quotes and the other fields bare, so an unset Protocol appears as null.
     */
    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("ServerParameter{");
        sb.append("Host='").append(Host).append('\'');
        sb.append(", Port=").append(Port);
        sb.append(", Protocol=").append(Protocol);
        sb.append(", KeepAlive=").append(KeepAlive);
        sb.append('}');
        return sb.toString();
    }
}
