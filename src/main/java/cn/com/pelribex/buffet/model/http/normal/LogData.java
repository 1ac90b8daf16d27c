/*
 * Mutable record of one HTTP exchange, all text: tag, request time, url, header, systype, plain
 * and encrypted request, response and exception. The fields are filled through setters and
 * rendered by toString. Each setter replaces its value, and null means the part was not recorded.
 */
package cn.com.pelribex.buffet.model.http.normal;

/**
 * One HTTP exchange as the log interceptors record it for AppLog.logHttp.
 */
public class LogData {
    private String tag;
    private String requestTime;
    private String url;
    private String header;
    private String systype;
    private String request;
    private String encryptRequest;
    private String response;
    private String exception;

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getRequestTime() {
        return requestTime;
    }

    public void setRequestTime(String requestTime) {
        this.requestTime = requestTime;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getHeader() {
        return header;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public String getSystype() {
        return systype;
    }

    public void setSystype(String systype) {
        this.systype = systype;
    }

    public String getRequest() {
        return request;
    }

    public void setRequest(String request) {
        this.request = request;
    }

    public String getEncryptRequest() {
        return encryptRequest;
    }

    public void setEncryptRequest(String encryptRequest) {
        this.encryptRequest = encryptRequest;
    }

    public String getResponse() {
        return response;
    }

    public void setResponse(String response) {
        this.response = response;
    }

    public String getException() {
        return exception;
    }

    public void setException(String exception) {
        this.exception = exception;
    }

    /**
     * The record as log text; parts that were not set are left out.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // The order of the appends fixes the layout: each part starts on a new line as
        // [name]value, so the text begins with a line break. With only tag "A" and url "u" set,
        // the result is "\n[tag]A\n[url]u".
        append(sb, "tag", tag);
        // The request time prints under the label time, not its field name.
        append(sb, "time", requestTime);
        append(sb, "url", url);
        append(sb, "header", header);
        append(sb, "systype", systype);
        append(sb, "request", request);
        // The encrypted request prints under the shorter label encrypt.
        append(sb, "encrypt", encryptRequest);
        append(sb, "response", response);
        append(sb, "exception", exception);
        return sb.toString();
    }

    private static void append(StringBuilder sb, String name, String value) {
        // Only null is skipped; an empty string still prints its label with nothing after it.
        if (value != null) {
            sb.append("\n[").append(name).append("]").append(value);
        }
    }
}
