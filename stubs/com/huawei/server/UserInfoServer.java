// Stand-in for Huawei's user-info server, on 127.0.0.1 at a free port.
package com.huawei.server;

import com.huawei.hms.support.account.result.AuthAccount;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public class UserInfoServer {
    private final Map<String, String> replies = new ConcurrentHashMap<>();
    private final HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);

    /** Answers access_token=... with that account's info. */
    public UserInfoServer() throws IOException {
        server.createContext("/", exchange -> {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            String token = URLDecoder.decode(body.replaceFirst("^access_token=([^&]*).*", "$1"), StandardCharsets.UTF_8);
            // Replies hold only the mobile number from register; any other token gets the 1102
            // error body, still with status 200.
            byte[] reply = replies.getOrDefault(token, "{\"error\":\"1102\"}").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, reply.length);
            exchange.getResponseBody().write(reply);
            exchange.close();
        });
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void register(AuthAccount account, String mobileNumber) {
        replies.put(account.getAccessToken(), "{\"mobileNumber\":" + JSONObject.quote(mobileNumber) + "}");
    }
}
