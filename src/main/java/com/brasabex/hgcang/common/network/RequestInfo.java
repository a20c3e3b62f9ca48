/*
 * Collects what one request sends: url, form parameters, headers and files to upload. The getters
 * return the live maps, so callers fill headers and files by changing them directly. getBody signs
 * a copy of the parameters and encodes it as a form body, while toString shows the unsigned
 * parameters.
 */
package com.brasabex.hgcang.common.network;

import android.net.Uri;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * What one request sends: url, form parameters, headers and files.
 */
public class RequestInfo {

    public static class FileCache {
        public String fieldName;
        public File file;
        public String fileName;
    }

    private String url;
    private boolean cacheEnabled;
    private final HashMap<String, String> params = new HashMap<>();
    private final HashMap<String, Object> headers = new HashMap<>();
    private final HashMap<String, FileCache> files = new HashMap<>();

    public void setCacheEnabled(boolean enabled) {
        cacheEnabled = enabled;
    }

    public void addParams(Map<String, String> data) {
        // Keys already present are overwritten by the new values.
        params.putAll(data);
    }

    public HashMap<String, String> getParams() {
        return params;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public boolean isMultipart() {
        // Registering any file makes this true.
        return !files.isEmpty();
    }

    public HashMap<String, Object> getHeaders() {
        return headers;
    }

    public HashMap<String, FileCache> getFiles() {
        return files;
    }

    /**
     * The signed parameters as a form body: k=v&k=v, url-encoded.
     */
    public String getBody() {
        StringBuilder sb = new StringBuilder();
        // Signing works on a copy, so params never gains signature entries and each call signs
        // afresh; pairs come out in the signed map's iteration order.
        for (Map.Entry<String, String> entry : RequestSigner.addSignature(new HashMap<>(params)).entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            // Uri.encode escapes keys and values, e.g. "x y" becomes "x%20y"; a null value is
            // written as the key and "=" with nothing after it.
            sb.append(Uri.encode(entry.getKey())).append('=').append(Uri.encode(entry.getValue() == null ? "" : entry.getValue()));
        }
        return sb.toString();
    }

    @Override
    public String toString() {
        return url + " " + params;
    }
}
