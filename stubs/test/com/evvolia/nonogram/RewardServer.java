// Stand-in for the game's reward server (game server, plain): https://rewards.example:33364 is this
// machine through stubs/hosts; its key and certificate are stubs/rewards.p12, the tests' key and trust
// store. POST /GameData/Reward.aspx with form idx and gameid answers the reward granted to that idx for
// that game, 0 when none; an answered reward is handed out.
package com.evvolia.nonogram;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.net.ssl.SSLContext;

public final class RewardServer {
    private static final Map<String, Integer> sGranted = new ConcurrentHashMap<>();
    private static HttpsServer sServer;

    private RewardServer() {
    }

    public static synchronized void start() throws IOException, GeneralSecurityException {
        if (sServer != null) return;
        sServer = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 33364), 0);
        sServer.setHttpsConfigurator(new HttpsConfigurator(SSLContext.getDefault()));
        sServer.createContext("/GameData/Reward.aspx", RewardServer::answer);
        sServer.start();
    }

    public static void grant(String idx, String gameid, int reward) {
        sGranted.merge(idx + "/" + gameid, reward, Integer::sum);
    }

    private static void answer(HttpExchange exchange) throws IOException {
        if (!"POST".equals(exchange.getRequestMethod())) {
            exchange.sendResponseHeaders(405, -1);
            exchange.close();
            return;
        }
        Map<String, String> form = new HashMap<>();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            String[] nameValue = pair.split("=", 2);
            if (nameValue.length == 2) {
                form.put(URLDecoder.decode(nameValue[0], StandardCharsets.UTF_8),
                        URLDecoder.decode(nameValue[1], StandardCharsets.UTF_8));
            }
        }
        Integer reward = sGranted.remove(form.get("idx") + "/" + form.get("gameid"));
        byte[] answer = String.valueOf(reward == null ? 0 : reward).getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, answer.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(answer);
        }
    }
}
