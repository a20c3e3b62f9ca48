/*
 * Sends a multipart/form-data POST. setup runs FormRequest's setup, sets a boundary header and
 * opens the output stream, wrapping it in a PrintWriter. writeBody writes one part for each text
 * parameter and then one for each file. readResponse writes the closing boundary and closes the
 * writer before HttpCall reads the reply. The text writer and the raw outputStream share one
 * stream, so the writer is flushed before raw file bytes are written.
 */
package com.brasabex.hgcang.common.network.http;

import android.text.TextUtils;

import com.brasabex.hgcang.common.network.ApiRequest;
import com.brasabex.hgcang.common.network.RequestInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.URLConnection;
import java.util.HashMap;
import java.util.Map;

public class MultipartRequest extends FormRequest {

    private static final String LINE_END = "\r\n";
    private static final String ENCODING = "UTF-8";

    /**
     * This is only the charset named in each text part's header. The writer itself encodes with
     * the platform default.
     */
    private String charset = ENCODING;
    private String boundary;
    private OutputStream outputStream;
    private PrintWriter writer;

    public MultipartRequest(ApiRequest request, HttpURLConnection connection) {
        super(request, connection);
    }

    @Override
    public void setup() throws IOException {
        super.setup();
        // Boundary from the current time, for example "===12345===". Each part starts with "--"
        // plus this boundary.
        boundary = "===" + System.currentTimeMillis() + "===";
        // Must run before getOutputStream, because headers cannot be set once the connection has
        // started.
        connection.setRequestProperty("Content-Type",
                "multipart/form-data; boundary=" + boundary);
        outputStream = connection.getOutputStream();
        // Auto-flush applies only to println, printf and format, so the append calls below flush
        // explicitly.
        writer = new PrintWriter(new OutputStreamWriter(outputStream), true);
    }

    @Override
    public void writeBody() throws IOException {
        HashMap<String, RequestInfo.FileCache> fileKVs = params.getFiles();
        HashMap<String, String> paramsKVs = params.getParams();
        // Null or empty params are skipped. getFiles is iterated without a null check, so it must
        // return a map, which may be empty.
        if (paramsKVs != null && paramsKVs.size() != 0) {
            // write representations of parameters
            for (Map.Entry<String, String> entry : paramsKVs.entrySet()) {
                String key = entry.getKey();
                String val = entry.getValue();
                if (val == null) {
                    val = EMPTY;
                }
                writeField(key, val.toString());
            }
        }

        // write bytes of files
        for (Map.Entry<String, RequestInfo.FileCache> entry : fileKVs.entrySet()) {
            RequestInfo.FileCache fileCache = entry.getValue();
            writeFile(fileCache.fieldName, fileCache.file, fileCache.fileName);
        }
    }

    @Override
    public void readResponse(StringBuilder response) throws IOException {
        // Ends the body with CRLF and then "--boundary--". Closing the writer also closes the
        // output stream before the response code is requested.
        writer.append(LINE_END).flush();
        writer.append("--" + boundary + "--").append(LINE_END);
        writer.close();
        super.readResponse(response);
    }

    /**
     * Adds a form field to the request
     * @param name field name
     * @param value field value
     */
    public void writeField(String name, String value) {
        // A part for name "id" and value "7" is: "--boundary", Content-Disposition with name "id",
        // the text/plain type, a blank line, "7", and then CRLF.
        writer.append("--" + boundary).append(LINE_END);
        writer.append("Content-Disposition: form-data; name=\"" + name + "\"")
                .append(LINE_END);
        writer.append("Content-Type: text/plain; charset=" + charset).append(LINE_END);
        writer.append(LINE_END);
        writer.append(value).append(LINE_END);
        writer.flush();
    }

    /**
     * Adds a upload file section to the request
     * @param fieldName name attribute in <input type="file" name="..." />
     * @param uploadFile a File to be uploaded
     * @param fileName file name sent to the server; the file's own name when empty
     * @throws IOException
     */
    public void writeFile(String fieldName, File uploadFile, String fileName) throws IOException {
        if (TextUtils.isEmpty(fileName)) {
            // A null or empty fileName falls back to the file's own name.
            fileName = uploadFile.getName();
        }
        writer.append("--" + boundary).append(LINE_END);
        writer.append("Content-Disposition: form-data; name=\"" + fieldName + "\"; filename=\""
                + fileName + "\"").append(LINE_END);
        writer.append("Content-Type: " + URLConnection.guessContentTypeFromName(fileName))
                .append(LINE_END);
        writer.append("Content-Transfer-Encoding: binary")
                .append(LINE_END);
        writer.append(LINE_END);
        // Flushes the header text before raw bytes go straight to outputStream, so the two stay in
        // order.
        writer.flush();

        FileInputStream inputStream = new FileInputStream(uploadFile);
        try {
            // Copies the file in 4096-byte chunks directly to the raw stream, bypassing the
            // writer's character encoding.
            byte[] buffer = new byte[4096];
            int bytesRead = -1;
            while ((bytesRead = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, bytesRead);
            }
            outputStream.flush();
        } finally {
            inputStream.close();
        }

        // CRLF after the file bytes ends the part before the next boundary or the closing line.
        writer.append(LINE_END);
        writer.flush();
    }
}
