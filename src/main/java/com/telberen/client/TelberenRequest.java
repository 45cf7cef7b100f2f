/*
 * Holds what TelberenClient sends for one call: a uri appended to the host, an HTTP method, a
 * content type and a body. The client calls build() first and, when it returns false, sends
 * nothing and returns null. Otherwise createResponse() gives the fresh reply that the client
 * fills.
 */
package com.telberen.client;

/**
 * One call of the civil server. build() fills the uri (relative to the host), the method and the
 * body.
 */
public abstract class TelberenRequest {
    public enum Method {
        GET, POST
    }

    private String uri = "";
    private Method method = Method.POST;
    private String contentType = "application/json; charset=utf-8";
    private String body = "";

    public abstract boolean build();

    public abstract TelberenResponse createResponse();

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public Method getMethod() {
        return method;
    }

    public void setMethod(Method method) {
        this.method = method;
    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    /** "BindDevice" gives "bindDevice". */
    public String toLowerCaseFirstOne(String s) {
        // Null, empty or already lower-case input comes back as is; only the first character
        // changes, so "ABC" gives "aBC".
        if (s == null || s.isEmpty() || Character.isLowerCase(s.charAt(0))) {
            return s;
        }
        return Character.toLowerCase(s.charAt(0)) + s.substring(1);
    }
}
