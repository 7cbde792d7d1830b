package com.pelretor.supercount.model;

/**
 * The server's answer to /updateVersion when a newer release exists, read by Gson:
 * {"version":"21","message":"...","download":"http://..."}.
 */
public class UpdateMsg {
    private String version;
    private String message;
    private String download;

    public String getVersion() {
        return version;
    }

    public String getMessage() {
        return message;
    }

    public String getDownload() {
        return download;
    }

    @Override
    public String toString() {
        return "UpdateMsg{" +
                "version='" + version + '\'' +
                ", message='" + message + '\'' +
                ", download='" + download + '\'' +
                '}';
    }
}
