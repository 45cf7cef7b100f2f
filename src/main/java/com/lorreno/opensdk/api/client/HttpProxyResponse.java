/*
 * Holds the result of one HTTP request: body, status code as text, raw header block, message, a
 * session id, a date, and two cost figures. All fields start as "" or 0. setRespHeader stores the
 * raw header and also extracts the date and session id from it.
 */
package com.lorreno.opensdk.api.client;

import com.lorreno.opensdk.api.utils.BaseLogger;

public class HttpProxyResponse {
    private static final String TAG = "LCOpenApiClient_HttpProxyResponse";
    private String resp_content;
    private String resp_code;
    private String resp_header;
    private String resp_msg;
    private String m_strSession;
    private String m_strDate;
    private int m_iSslCost;
    private int m_iApiCost;

    public HttpProxyResponse() {
        this.resp_content = "";
        this.resp_code = "";
        this.resp_header = "";
        this.resp_msg = "";
        this.m_strSession = "";
        this.m_strDate = "";
        this.m_iSslCost = 0;
        this.m_iApiCost = 0;
    }

    public int getApiCost() {
        return m_iApiCost;
    }

    public String getBody() {
        return resp_content;
    }

    public String getDate() {
        return m_strDate;
    }

    /**
     * The code is stored as text and parsed on every call, so with the default "" (code never set)
     * this throws NumberFormatException.
     */
    public int getRespCode() {
        return Integer.parseInt(resp_code);
    }

    public String getRespMsg() {
        return resp_msg;
    }

    public String getSessionId() {
        return m_strSession;
    }

    public int getSslCost() {
        return m_iSslCost;
    }

    public void setApiCost(int iApiCost) {
        m_iApiCost = iApiCost;
    }

    public void setRespCode(String respCode) {
        resp_code = respCode;
    }

    public void setRespContent(String content) {
        resp_content = content;
    }

    /**
     * Each value is read from just after "name: " to the next CRLF, and the offsets 12, 11 and 18
     * are the lengths of those prefixes. For example, "x-pcs-session-id: abc\r\n" gives "abc".
     * Matching is case-sensitive and needs exactly one space. If no CRLF follows a matched value,
     * indexOf returns -1 and substring throws.
     */
    public void setRespHeader(String responseHeader) {
        BaseLogger.d(TAG + " rspHeader : " + responseHeader);
        this.resp_header = responseHeader;
        if (resp_header.contains("x-pcs-date: ")) {
            int index1 = resp_header.indexOf("x-pcs-date: ") + 12;
            int index2 = resp_header.indexOf("\r\n", index1);
            m_strDate = resp_header.substring(index1, index2);
        }

        // x-hs-date is used only when no x-pcs-date value was found. Because m_strDate is not
        // cleared, a second call after a date was already set ignores x-hs-date.
        if (m_strDate.length() <= 0 && resp_header.contains("x-hs-date: ")) {
            int index1 = resp_header.indexOf("x-hs-date: ") + 11;
            int index2 = resp_header.indexOf("\r\n", index1);
            m_strDate = resp_header.substring(index1, index2);
        }

        if (resp_header.contains("x-pcs-session-id: ")) {
            int index1 = resp_header.indexOf("x-pcs-session-id: ") + 18;
            int index2 = resp_header.indexOf("\r\n", index1);
            m_strSession = resp_header.substring(index1, index2);
        }
    }

    public void setRespMsg(String respMsg) {
        resp_msg = respMsg;
    }

    public void setSslCost(int iSslCost) {
        m_iSslCost = iSslCost;
    }

    /**
     * Includes every field and is what HttpProxyRequest logs after a successful request.
     */
    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("HttpUrlConnectProxyResponse_inside{");
        sb.append("resp_content='").append(resp_content).append('\'');
        sb.append(", resp_code='").append(resp_code).append('\'');
        sb.append(", resp_header='").append(resp_header).append('\'');
        sb.append(", resp_msg='").append(resp_msg).append('\'');
        sb.append(", m_strSession='").append(m_strSession).append('\'');
        sb.append(", m_strDate='").append(m_strDate).append('\'');
        sb.append(", m_iSslCost=").append(m_iSslCost);
        sb.append(", m_iApiCost=").append(m_iApiCost);
        sb.append('}');
        return sb.toString();
    }
}
