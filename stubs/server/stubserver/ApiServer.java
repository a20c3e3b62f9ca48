// Stands in for the app's backend API server (the hosts *_api_base_host of res/values point here): a small
// working replacement on 127.0.0.1:PORT. It routes on the query's fenlicore_c + fenlicore_a, reads the form
// parameters the app posts, and answers in the app's protocol {"code":200,"msg":"...","result":...}, computing
// each answer from the state in its Store.
package stubserver;

import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import javax.imageio.ImageIO;

public class ApiServer {
    /** The port of the host strings; -Dstub.port=N moves the server and the app (AppTestBase) to another one. */
    public static final int PORT = Integer.getInteger("stub.port", 18090);

    public final Store store = new Store();
    private final Map<String, Endpoint> routes = new HashMap<>();
    private HttpServer http;

    public ApiServer() {
        UserApi.register(this);
        HomeApi.register(this);
        SearchApi.register(this);
        CartApi.register(this);
        LoginApi.register(this);
        MyInfoApi.register(this);
        GoodDetailApi.register(this);
        OrderApi.register(this);
        MyOrderApi.register(this);
        MiscApi.register(this);
        AddressApi.register(this);
    }

    public void register(String c, String a, Endpoint e) {
        routes.put((c + "/" + a).toLowerCase(Locale.ROOT), e);
    }

    public ApiServer start() {
        // Another test run on this machine may hold the port: wait until it is free (up to 10 minutes).
        for (int tries = 0; http == null; tries++) {
            try {
                http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), PORT), 0);
            } catch (BindException e) {
                if (tries == 0) System.out.println("[ApiServer] port " + PORT + " is busy, waiting for it");
                if (tries == 6000) throw new IllegalStateException("port " + PORT + " stays busy", e);
                try {
                    Thread.sleep(100);
                } catch (InterruptedException ie) {
                    throw new IllegalStateException(ie);
                }
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        http.createContext("/", this::serve);
        http.start();
        return this;
    }

    public void stop() {
        if (http != null) {
            http.stop(0);
            http = null;
        }
    }

    private void serve(HttpExchange ex) throws IOException {
        if (ex.getRequestURI().getPath().startsWith("/img/")) {
            serveImage(ex);
            return;
        }
        Map<String, String> params = new HashMap<>();
        parseForm(ex.getRequestURI().getRawQuery(), params);
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        byte[] in = ex.getRequestBody().readAllBytes();
        if (type == null || !type.startsWith("multipart/")) {
            parseForm(new String(in, StandardCharsets.UTF_8), params);
        }
        String route = (params.get("fenlicore_c") + "/" + params.get("fenlicore_a")).toLowerCase(Locale.ROOT);
        Endpoint endpoint = routes.get(route);
        JSONObject answer = new JSONObject(true);
        int status = 200;
        if (endpoint == null) {
            status = 404;
            answer.put("msg", "no endpoint " + route);
        } else {
            try {
                Object result = endpoint.handle(new Req(params, store));
                answer.put("code", 200);
                answer.put("msg", "ok");
                answer.put("result", result == null ? new JSONObject() : result);
            } catch (ApiError e) {
                answer.put("code", e.code);
                answer.put("msg", e.getMessage());
            } catch (RuntimeException e) {
                e.printStackTrace();
                status = 500;
            }
        }
        System.out.println("[ApiServer] " + route + " " + params + " -> " + status + " " + answer);
        byte[] out = answer.toJSONString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    /** The pictures that the data files name (/img/...): a plain placeholder, one solid colour per name. */
    private static void serveImage(HttpExchange ex) throws IOException {
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.getHSBColor((ex.getRequestURI().getPath().hashCode() & 0xff) / 255f, 0.35f, 0.9f));
        g.fillRect(0, 0, 64, 64);
        g.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        ex.getResponseHeaders().set("Content-Type", "image/png");
        ex.sendResponseHeaders(200, png.size());
        try (OutputStream os = ex.getResponseBody()) {
            png.writeTo(os);
        }
    }

    private static void parseForm(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i);
            String v = i < 0 ? "" : pair.substring(i + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }
}
