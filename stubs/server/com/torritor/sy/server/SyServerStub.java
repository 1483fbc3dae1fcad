// Stand-in for the core SDK's server (ReqServer.SY_SERVER): answers the plug-in's third-authorize and
// pay-sign requests from what they carry, for the one app key that it is started with.
package com.torritor.sy.server;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.UUID;
import java.util.function.Function;

public final class SyServerStub {
    private final Gson gson = new Gson();
    private final String appKey;
    private final String signKey = UUID.randomUUID().toString();

    private SyServerStub(String appKey) {
        this.appKey = appKey;
    }

    /** Usage: SyServerStub PORT APP_KEY */
    public static void main(String[] args) throws IOException {
        start(Integer.parseInt(args[0]), args[1]);
    }

    public static HttpServer start(int port, String appKey) throws IOException {
        SyServerStub stub = new SyServerStub(appKey);
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/third-service/third-authorize/21", exchange -> stub.answer(exchange, stub::authorize));
        server.createContext("/third-service/pay/info/sign/58", exchange -> stub.answer(exchange, stub::sign));
        server.start();
        return server;
    }

    /** The account of a sid: the same sid always gives the same account. */
    public static String accountId(String sid) {
        return md5(sid).substring(0, 16);
    }

    private Map<String, Object> authorize(Map<String, String> req) {
        if (!appKey.equals(req.get("appkey")) || isEmpty(req.get("sid"))) {
            return Map.of("ret", 0, "msg", "unknown appkey or empty sid");
        }
        String accountId = accountId(req.get("sid"));
        return Map.of("ret", 1, "msg", "ok", "content",
                Map.of("account_id", accountId, "creator", "JY", "nick_name", "player" + accountId.substring(0, 6)));
    }

    private Map<String, Object> sign(Map<String, String> req) {
        if (!appKey.equals(req.get("appkey")) || isEmpty(req.get("order_sn")) || isEmpty(req.get("account_id"))) {
            return Map.of("ret", 0, "msg", "unknown appkey or empty order_sn or account_id");
        }
        String sign = md5(req.get("appkey") + req.get("order_sn") + req.get("account_id") + signKey);
        return Map.of("ret", 1, "msg", "ok", "content", Map.of("sign", sign));
    }

    private void answer(HttpExchange exchange, Function<Map<String, String>, Map<String, Object>> handler) throws IOException {
        Map<String, String> req = gson.fromJson(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8),
                new TypeToken<Map<String, String>>() {}.getType());
        byte[] body = gson.toJson(handler.apply(req)).getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static boolean isEmpty(String value) {
        return value == null || value.isEmpty();
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
