/*
 * A fake vendor HTTP server on 127.0.0.1. It routes by path, records each /sdk/act report and each
 * accepted /sdk/api call, and answers with JSON built from sdkserver.* properties read on every
 * request. Unknown paths get a 404 with an empty body. Played time counts from the first heartbeat
 * this instance received, for all accounts alike, and the recharge amount sums every Pay report.
 * Setting http.proxyHost only catches plain http URLs; Java reads https.proxyHost for https.
 */
package com.beldaza;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 替身：SDK 厂商的服务器 s.api.gamesdk.example（防沉迷接口 /sdk/api、数据上报 /sdk/act）
 * 与 m.gamesdk.example（/sdk/getPayMonitor）。真实服务器无法在这里获得。
 * 它在 127.0.0.1 上回答同样的路径；start() 把本 JVM 的 http.proxyHost/http.proxyPort 指向它，代码里的 URL 不变。
 * 它没有私钥，读不出加密的请求体，只检查请求体 Base64 解码后是整块的 128 字节。
 * 设置是每次请求时读取的系统属性，默认值与 SDK 自己的默认值相同：
 * sdkserver.fflag/lflag/aflag/pflag/dflag/interval（1/1/0/1/0/180）、sdkserver.dailyLimit（5400 秒）、
 * sdkserver.guestLimit（3600 秒）、sdkserver.monitor（0）、sdkserver.url、sdkserver.areaId。
 */
public class SdkServer implements HttpHandler {
    private static final String PREFIX = "sdkserver.";
    private static final int BLOCK_SIZE = 128;
    // 防沉迷配置的默认值，与 SDK 自己的默认值相同
    private static final Map<String, Integer> CONFIG_DEFAULTS = Map.of(
            "fflag", 1, "lflag", 1, "aflag", 0, "pflag", 1, "dflag", 0, "interval", 180);

    private final HttpServer server;
    // 收到的数据上报，每条为 "do 的值 + 空格 + JSON"
    private final List<String> reports = new CopyOnWriteArrayList<>();
    // 收到的防沉迷接口请求（do 的值）
    private final List<String> apiCalls = new CopyOnWriteArrayList<>();
    private long firstHeartbeat = 0;
    private long rechargeAmount = 0;

    private SdkServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this);
        server.start();
    }

    /**
     * 启动服务器，并把本 JVM 的 HTTP 代理指向它
     */
    public static SdkServer start(int port) throws IOException {
        SdkServer sdkServer = new SdkServer(port);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(sdkServer.getPort()));
        return sdkServer;
    }

    public static void main(String[] args) throws IOException {
        SdkServer sdkServer = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("[server] 监听 127.0.0.1:" + sdkServer.getPort());
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public List<String> getReports() {
        return reports;
    }

    public List<String> getApiCalls() {
        return apiCalls;
    }

    public void stop() {
        server.stop(0);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String answer;
        // 没有设置 executor：请求在一个线程里依次处理
        if (path.equals("/sdk/act")) {
            answer = report(query.get("do"), body);
        } else if (path.equals("/sdk/api")) {
            answer = api(query.get("do"), body);
        } else if (path.startsWith("/sdk/getPayMonitor/")) {
            answer = payMonitor(path.substring("/sdk/getPayMonitor/".length()).split("/"), query);
        } else {
            answer = null;
        }
        System.out.println("[server] " + exchange.getRequestURI() + (path.equals("/sdk/act") ? " " + body : "") + " -> " + answer);
        byte[] bytes = answer == null ? new byte[0] : answer.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(answer == null ? 404 : 200, bytes.length == 0 ? -1 : bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    private String report(String act, String body) {
        JSONObject json = parse(body);
        if (act == null || json == null) {
            return "{\"state\":\"1\"}";
        }
        reports.add(act + " " + body);
        if ("Pay".equals(act)) {
            rechargeAmount += json.optLong("act_amount");
        }
        return "{\"state\":\"0\"}";
    }

    private String api(String act, String body) {
        byte[] data;
        try {
            data = Base64.getDecoder().decode(body.trim());
        } catch (IllegalArgumentException e) {
            data = new byte[0];
        }
        if (data.length == 0 || data.length % BLOCK_SIZE != 0) {
            return "{\"state\":\"1\",\"msg\":\"请求数据无效\"}";
        }
        apiCalls.add(act);
        Map<String, Object> result = new HashMap<>();
        if ("SearchAppConfig".equals(act)) {
            for (String flag : CONFIG_DEFAULTS.keySet()) {
                result.put(flag, setting(flag, CONFIG_DEFAULTS.get(flag)));
            }
        } else if ("AccountHeartBeat".equals(act)) {
            if (firstHeartbeat == 0) {
                firstHeartbeat = System.currentTimeMillis();
            }
            long ts = playedSeconds();
            result.put("ts", ts);
            result.put("pflag", ts >= setting("dailyLimit", 5400) ? 0 : 1);
        } else if ("SearchAccountRecharge".equals(act)) {
            result.put("amount", rechargeAmount);
        } else if ("DeviceTimeLimit".equals(act)) {
            result.put("pflag", playedSeconds() >= setting("guestLimit", 3600) ? 0 : 1);
        } else {
            return "{\"state\":\"1\",\"msg\":\"未知接口\"}";
        }
        Map<String, Object> answer = new HashMap<>();
        answer.put("state", "0");
        answer.put("msg", "ok");
        answer.put("data", result);
        return new JSONObject(answer).toString();
    }

    private String payMonitor(String[] ids, Map<String, String> query) {
        if (ids.length < 2 || ids[0].isEmpty() || ids[1].isEmpty() || query.get("money") == null) {
            return "{\"status\":403}";
        }
        Map<String, Object> answer = new HashMap<>();
        answer.put("status", 200);
        answer.put("monitor", setting("monitor", 0));
        answer.put("url", System.getProperty(PREFIX + "url", "m.gamesdk.example"));
        answer.put("areaId", System.getProperty(PREFIX + "areaId", "1"));
        return new JSONObject(answer).toString();
    }

    private long playedSeconds() {
        return firstHeartbeat == 0 ? 0 : (System.currentTimeMillis() - firstHeartbeat) / 1000;
    }

    private static int setting(String key, int def) {
        return Integer.getInteger(PREFIX + key, def);
    }

    private static JSONObject parse(String body) {
        try {
            return new JSONObject(body);
        } catch (Exception e) {
            return null;
        }
    }

    private static Map<String, String> parseQuery(String rawQuery) {
        Map<String, String> query = new HashMap<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                int i = pair.indexOf('=');
                if (i > 0 && i < pair.length() - 1) {
                    query.put(pair.substring(0, i), URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return query;
    }
}
