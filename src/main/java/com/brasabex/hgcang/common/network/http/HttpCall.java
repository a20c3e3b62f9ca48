/*
 * Wraps one HttpURLConnection for one ApiRequest and drives it through a fixed order. setup
 * applies the RequestInfo headers, the timeouts and the outgoing cookies, connect writes the body
 * through the subclass's writeBody, and readResponse checks the status, stores the Set-Cookie
 * values and reads the body as UTF-8. Outgoing cookies come from CookieUtils, and incoming ones
 * are stored in CacheManager under COOKIES_CACHE_KEY. Subclasses share the protected connection,
 * request and params fields.
 */
package com.brasabex.hgcang.common.network.http;

import android.text.TextUtils;

import com.brasabex.hgcang.cache.CacheManager;
import com.brasabex.hgcang.common.network.ApiRequest;
import com.brasabex.hgcang.common.network.RequestInfo;
import com.brasabex.hgcang.util.CookieUtils;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public abstract class HttpCall implements RequestPhases {

    /**
     * Key under which saveCookies stores the list of name=value cookie pairs.
     */
    public static final String COOKIES_CACHE_KEY = "cookies_cache_key";

    protected static final String EMPTY = "";

    protected HttpURLConnection connection;
    protected ApiRequest request;
    protected RequestInfo params;

    public HttpCall(ApiRequest request, HttpURLConnection connection) {
        this.request = request;
        this.connection = connection;
        this.params = request.getParamHolder();
    }

    @Override
    public void setup() throws IOException {
        HashMap<String, Object> headers = params.getHeaders();
        if (headers != null && headers.size() > 0) {
            Set set = headers.entrySet();
            Iterator it = set.iterator();
            while (it.hasNext()) {
                Map.Entry<String, Object> entry = (Map.Entry<String, Object>) it.next();
                String key = entry.getKey();
                Object val = entry.getValue();
                // Null header values are sent as an empty string, so toString is never called on
                // null.
                if (val == null) {
                    val = EMPTY;
                }
                connection.setRequestProperty(key, val.toString());
            }
        }
        // Timeouts are in milliseconds: 10 seconds to connect and 20 seconds for each read.
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(20000);
        // Cookies are applied after the custom headers, so a Cookie header from params is replaced
        // by the stored cookies when any exist.
        applyCookies();
    }

    public void connect() throws IOException {
        // Opening the output stream or asking for the response code opens the connection, so this
        // step only has to write the body.
        writeBody();
    }

    public void readResponse(StringBuilder response) throws IOException {
        final int responseCode = connection.getResponseCode();
        // Any status other than 200, including other 2xx codes, disconnects and throws
        // IOException, and that response's cookies are not saved.
        if (responseCode != HttpURLConnection.HTTP_OK) {
            connection.disconnect();
            throw new IOException("Server returned non-OK status: " + responseCode);
        }
        saveCookies();
        InputStream responseStream = new BufferedInputStream(connection.getInputStream());
        BufferedReader reader = new BufferedReader(new InputStreamReader(responseStream, "UTF-8"));
        try {
            // Read response into a buffered stream
            int readBytes = 0;
            char[] sBuffer = new char[2048];
            // Reads 2048-character chunks until read returns -1 at end of stream.
            while ((readBytes = reader.read(sBuffer, 0, sBuffer.length)) > 0) {
                response.append(sBuffer, 0, readBytes);
            }
        } finally {
            // Runs even when reading fails, so the streams are closed and the connection dropped
            // in every case.
            reader.close();
            responseStream.close();
            connection.disconnect();
        }
    }

    private void applyCookies() {
        if (connection == null) {
            return;
        }
        List<String> cookies = CookieUtils.getCookies();
        if (cookies == null || cookies.size() == 0) {
            return;
        }

        StringBuilder sb = new StringBuilder("");
        Iterator<String> iterator = cookies.iterator();
        while (iterator.hasNext()) {
            String cookie = iterator.next();
            // For example, the cookies "a=1" and " b=2 " build "a=1;b=2;", and the trailing ';' is
            // then removed to give "a=1;b=2".
            sb.append(cookie.trim()).append(";");
        }
        if (!TextUtils.isEmpty(sb)) {
            sb.deleteCharAt(sb.length() - 1);
            connection.setRequestProperty("Cookie", sb.toString());
        }
    }

    private void saveCookies() {
        List<String> cookies = connection.getHeaderFields().get("Set-Cookie");
        if (cookies == null || cookies.size() == 0) {
            return;
        }

        List<String> saveCookies = new ArrayList<>();
        Iterator<String> iterator = cookies.iterator();
        while (iterator.hasNext()) {
            String cookie = iterator.next();
            // Keeps only the name=value before the first ';', so "id=5; Path=/; HttpOnly" is
            // stored as "id=5".
            String[] cookieArrays = cookie.split(";");
            if (cookieArrays != null && cookieArrays.length > 0) {
                saveCookies.add(cookieArrays[0].trim());
            }
        }

        if (saveCookies != null && saveCookies.size() > 0) {
            // Only a response carrying Set-Cookie writes here; a response without it leaves the
            // stored list as it was.
            CacheManager.put(COOKIES_CACHE_KEY,saveCookies);
        }
    }
}
