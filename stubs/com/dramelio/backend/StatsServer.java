/*
 * Stand-in for the stats server (the real backend is not available here): answers the REST paths
 * of BasicStatsApi on 127.0.0.1 and keeps users, uploaded stats and ad poll counts in memory only.
 * Run it with main() (see README) and point the app at it with -Dstats.root.url=<getRootUrl()>.
 */
package com.dramelio.backend;

import com.dramelio.backend.basicStatsApi.model.AdPollData;
import com.dramelio.backend.basicStatsApi.model.CloudStat;
import com.dramelio.backend.basicStatsApi.model.PrideRix;
import com.dramelio.backend.basicStatsApi.model.PrideRixData;
import com.dramelio.backend.basicStatsApi.model.PrideRixRequest;
import com.dramelio.backend.basicStatsApi.model.PrideRixResult;
import com.dramelio.backend.basicStatsApi.model.UserData;
import com.google.api.client.json.GenericJson;
import com.google.api.client.json.gson.GsonFactory;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.zip.GZIPInputStream;

public class StatsServer {
    private static final String SERVICE_PATH = "/_ah/api/basicStatsApi/v1/";
    /** Longest ranking list per stat. */
    private static final int TOP_COUNT = 10;
    /**
     * One row per difficulty and period: request key, result key, the suffix of the player's
     * public id (as PrideRixActivity builds it) and the games a player needs in that period to be
     * ranked by ratios and averages.
     */
    private static final String[][] SLOTS = {
            {"easyStats", "easy", "_easy_all_time", "30"},
            {"easyDaily", "easyDaily", "_easy_daily", "2"},
            {"easyWeekly", "easyWeekly", "_easy_weekly", "5"},
            {"easyMonthly", "easyMonthly", "_easy_monthly", "15"},
            {"medStats", "medium", "_med_all_time", "30"},
            {"mediumDaily", "medDaily", "_med_daily", "2"},
            {"mediumWeekly", "medWeekly", "_med_weekly", "5"},
            {"mediumMonthly", "medMonthly", "_med_monthly", "15"},
            {"hardStats", "hard", "_hard_all_time", "30"},
            {"hardDaily", "hardDaily", "_hard_daily", "2"},
            {"hardWeekly", "hardWeekly", "_hard_weekly", "5"},
            {"hardMonthly", "hardMonthly", "_hard_monthly", "15"}};
    /**
     * PrideRix list name, PrideRixData field, and "min" for the stats that need the minimum games.
     */
    private static final String[][] STATS = {
            {"rating", "rating", "min"}, {"winPct", "winPct", "min"}, {"skunkPct", "skunkedOpp", "min"},
            {"dblSkunkPct", "dblSkunkedOpp", "min"}, {"avgScore", "avgScore", ""},
            {"scoreMargin", "scoreMargin", "min"}, {"avgHand", "avgHand", "min"}, {"avgCrib", "avgCrib", "min"},
            {"avgPeg", "avgPeg", "min"}, {"gamesPlayed", "gamesPlayed", ""}, {"totalWins", "totalWins", ""},
            {"stinkholes", "stinkholes", ""}, {"stolenCribs", "stolenCribs", ""}, {"club29", "club29", ""},
            {"club28", "club28", ""}, {"club24", "club24", ""}, {"club23", "club23", ""},
            {"club22", "club22", ""}, {"club21", "club21", ""}, {"club20", "club20", ""},
            {"biggestLead", "biggestLead", ""}, {"biggestComeback", "biggestComeback", ""},
            {"biggestMuggins", "largestMuggins", ""}, {"biggestHand", "biggestHand", ""},
            {"biggestCrib", "biggestCrib", ""}, {"biggestPeg", "biggestPeg", ""}};

    private static class User {
        UserData data;
        /** Last uploaded stats by public id suffix. */
        Map<String, PrideRixData> stats = new HashMap<>();
    }

    private final GsonFactory factory = new GsonFactory();
    private final Map<Long, User> users = new HashMap<>();
    private final AdPollData adPollData = new AdPollData().setBannerAd(0).setNoAd(0).setInterstitialAd(0);
    private long lastId = 0;
    private final int port;
    private HttpServer server;

    public StatsServer(int port) {
        this.port = port;
    }

    public static void main(String[] args) throws IOException {
        StatsServer statsServer = new StatsServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        statsServer.start();
        System.out.println("Stats server stand-in running: -Dstats.root.url=" + statsServer.getRootUrl());
    }

    public void start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext(SERVICE_PATH, this::handle);
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    public String getRootUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/_ah/api/";
    }

    /** The ad poll counts so far. */
    public synchronized AdPollData getAdPollData() {
        return adPollData.clone();
    }

    private void handle(HttpExchange exchange) throws IOException {
        String[] path = exchange.getRequestURI().getRawPath().substring(SERVICE_PATH.length()).split("/");
        for (int i = 0; i < path.length; i++) {
            path[i] = URLDecoder.decode(path[i], "UTF-8");
        }
        String route = exchange.getRequestMethod() + " " + path[0] + "/" + (path.length - 1);
        GenericJson answer;
        try {
            synchronized (this) {
                InputStream body = exchange.getRequestBody();
                // The client gzips request content unless told not to.
                if ("gzip".equals(exchange.getRequestHeaders().getFirst("Content-Encoding"))) {
                    body = new GZIPInputStream(body);
                }
                answer = answer(route, path, readBody(body));
            }
        } catch (IllegalArgumentException e) {
            send(exchange, 400, "{\"error\":{\"code\":400,\"message\":\"" + e.getMessage() + "\"}}");
            return;
        }
        if (answer == null) {
            send(exchange, 404, "{\"error\":{\"code\":404,\"message\":\"Not found: " + route + "\"}}");
        } else {
            send(exchange, 200, factory.toString(answer));
        }
    }

    /** Null for an unknown route or an update of an unknown user. */
    private GenericJson answer(String route, String[] path, String body) throws IOException {
        switch (route) {
            case "POST user/0":
                return newUser(null).data;
            case "GET user/1": {
                User user = users.get(Long.parseLong(path[1]));
                return user == null ? new UserData().setIsIdUnknown(true) : user.data;
            }
            case "POST prideRix/1": {
                User user = newUser(path[1]);
                storeStats(user, body);
                return user.data;
            }
            case "PUT prideRix/2": {
                User user = users.get(Long.parseLong(path[2]));
                if (user == null) {
                    return null;
                }
                user.data.setNickName(path[1]).setLastModifiedDate(System.currentTimeMillis());
                storeStats(user, body);
                return user.data;
            }
            case "GET prideRix/0":
                return rankings();
            case "PUT adPollData/1":
                countPoll(path[1]);
                return adPollData;
            default:
                return null;
        }
    }

    private User newUser(String nickname) {
        long now = System.currentTimeMillis();
        User user = new User();
        user.data = new UserData().setPerDeviceId(++lastId).setNickName(nickname).setIsIdUnknown(false)
                .setCreatedDate(now).setLastModifiedDate(now);
        users.put(lastId, user);
        return user;
    }

    private void storeStats(User user, String body) throws IOException {
        PrideRixRequest request = factory.fromString(body, PrideRixRequest.class);
        for (String[] slot : SLOTS) {
            user.stats.put(slot[2], (PrideRixData) request.get(slot[0]));
        }
    }

    private PrideRixResult rankings() {
        PrideRixResult result = new PrideRixResult().setHasError(false);
        for (final String[] slot : SLOTS) {
            PrideRix prideRix = new PrideRix();
            for (final String[] stat : STATS) {
                List<User> ranked = new ArrayList<>();
                for (User user : users.values()) {
                    PrideRixData data = user.stats.get(slot[2]);
                    // A period without games is sent with only its difficulty set.
                    if (data != null && data.getGamesPlayed() != null && data.get(stat[1]) != null
                            && (stat[2].isEmpty() || data.getGamesPlayed() >= Integer.parseInt(slot[3]))) {
                        ranked.add(user);
                    }
                }
                ranked.sort((a, b) -> Double.compare(value(b, slot, stat).doubleValue(), value(a, slot, stat).doubleValue()));
                List<CloudStat> list = new ArrayList<>();
                for (User user : ranked.subList(0, Math.min(TOP_COUNT, ranked.size()))) {
                    Number value = value(user, slot, stat);
                    list.add(new CloudStat().setCloudStatDataId(user.data.getPerDeviceId() + slot[2])
                            .setNickname(user.data.getNickName())
                            .setStat(value instanceof Double ? String.format(Locale.US, "%.4f", value) : value.toString()));
                }
                if (!list.isEmpty()) {
                    prideRix.set(stat[0], list);
                }
            }
            result.set(slot[1], prideRix);
        }
        return result;
    }

    private static Number value(User user, String[] slot, String[] stat) {
        return (Number) user.stats.get(slot[2]).get(stat[1]);
    }

    private void countPoll(String choice) {
        switch (choice) {
            case "banner":
                adPollData.setBannerAd(adPollData.getBannerAd() + 1);
                break;
            case "none":
                adPollData.setNoAd(adPollData.getNoAd() + 1);
                break;
            case "interstitial":
                adPollData.setInterstitialAd(adPollData.getInterstitialAd() + 1);
                break;
            default:
                throw new IllegalArgumentException("Unknown poll choice " + choice);
        }
    }

    private static String readBody(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toString("UTF-8");
    }

    private static void send(HttpExchange exchange, int code, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        // One request per connection: a client must not keep a connection to a stopped server.
        exchange.getResponseHeaders().set("Connection", "close");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
