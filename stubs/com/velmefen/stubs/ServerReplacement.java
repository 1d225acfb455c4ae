/*
 * A small working replacement for the app's account, data-sync and reminder servers and its update
 * file, written here because the real servers can't be had. It runs in-process on 127.0.0.1 with the
 * JDK's HTTP server (HTTP/1.1, a thread pool) and keeps its state in memory for the run: users,
 * sessions (?sessionid=), each user's uploaded records by kind and uuid (and the currencies it
 * keeps rates of), notifications it was given (POST /admin/notify or addNotification) and the
 * update file. URL layout: /account/<Command>, /data/<Command>,
 * /data/Download/<Kind>, /data/Upload/<Kind>, /info/<Command>, GET /download/app_update.txt.
 * Replies are JSON in UTF-8 with a Content-Length, never gzipped; errors are 400/401/404/409 with
 * {"ErrorCode":n,"ErrorMessage":"..."}.
 */
package com.velmefen.stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.GZIPInputStream;

public final class ServerReplacement implements HttpHandler {

    private static final int ALIVE_INTERVAL = 20;
    private static final long SESSION_IDLE_MS = 10 * 60 * 1000L;
    private static final int DELETE = 3; // ActionType.DELETE's code, the records' changeFlag
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss.SSS");
    private static final DateTimeFormatter TIME_IN = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss[.SSS]");
    /**
     * The currencies and rates the server keeps (code:name:rate, as the app seeds them). Each user
     * gets them as Currency records under uuids made from the code, so every device adopts the
     * same uuid for a currency (the app matches them by code) and records naming one line up.
     */
    private static final String CURRENCIES = "CNY:人民币:1 USD:美元:6.306499958 AED:阿联酋迪拉姆:1.717100024 ANG:荷兰安的列斯盾:3.603699923 ARS:阿根廷比索:1.462900043 "
            + "AUD:澳大利亚元:6.49819994 BDT:孟加拉塔卡:0.076800004 BGN:保加利亚新列弗:4.076900005 BHD:巴林第纳尔:16.72719955 "
            + "BND:文莱元:4.874000072 BOB:玻利维亚诺:0.912699997 BRL:巴西雷亚尔:3.535000086 BWP:博茨瓦纳普拉:0.832499981 "
            + "CAD:加拿大元:6.158100128 CHF:瑞士法郎:6.605000019 CLP:智利比索:0.0125 COP:哥伦比亚比索:0.0034 CRC:哥斯达黎加科朗:0.0125 "
            + "CZK:捷克克郎:0.31189999 DKK:丹麦克朗:1.072299957 DOP:多米尼加比索:0.162300006 DZD:阿尔及利亚第纳尔:0.0834 "
            + "EEK:爱沙尼亚克朗:0.566399992 EGP:埃及镑:1.04460001 EUR:欧元:7.97329998 FJD:斐济元:3.484999895 GBP:英镑:9.64770031 "
            + "HKD:港元:0.811999977 HNL:洪都拉斯拉伦皮拉:0.331200004 HRK:克罗地亚库纳:1.056399941 HUF:匈牙利福林:0.0257 "
            + "IDR:印度尼西亚盾:0.0007 ILS:以色列新谢克尔:1.637699962 INR:印度卢比:0.122599997 JMD:牙买加元:0.0731 "
            + "JOD:约旦第纳尔:8.894900322 JPY:日元:0.082 KES:肯尼亚先令:0.0723 KRW:韩圆:0.0055 KWD:科威特第纳尔:22.55060005 "
            + "KYD:开曼元:7.69080019 KZT:哈萨克斯坦坚戈:0.0426 LBP:黎巴嫩镑:0.0042 LKR:斯里兰卡卢比:0.0554 LTL:立陶宛立特:2.317600012 "
            + "LVL:拉脱维亚拉特:11.38560009 MAD:摩洛哥迪拉姆:0.720600009 MDL:摩尔多瓦列伊:0.529299974 MKD:马其顿戴代纳尔:0.130099997 "
            + "MUR:毛里求斯卢比:0.214100003 MVR:马尔代夫卢菲亚:0.408699989 MXN:墨西哥比索:0.463099986 MYR:马来西亚林吉特:2.012000084 "
            + "NAD:纳米比亚元:0.7755 NGN:尼日利亚奈拉:0.0387 NIO:尼加拉瓜金科多巴:0.273999989 NOK:挪威克朗:1.037899971 NPR:尼泊尔卢比:0.0777 "
            + "NZD:新西兰元:5.007999897 OMR:阿曼里亚尔:16.38050079 PEN:秘鲁新索尔:2.340899944 PGK:巴布亚新几内亚基那:2.897799969 "
            + "PHP:菲律宾比索:0.144199997 PKR:巴基斯坦卢比:0.0698 PLN:波兰兹罗提:1.805099964 PYG:巴拉圭瓜拉尼:0.0014 "
            + "QAR:卡塔尔里亚尔:1.731999993 RON:罗马尼亚列伊:1.838199973 RSD:塞尔维亚第纳尔:0.0762 RUB:俄国卢布:0.197999999 "
            + "SAR:沙特里亚尔:1.681599975 SCR:塞舌尔卢比:0.46540001 SEK:瑞典克朗:0.898999989 SGD:新加坡元:4.874000072 "
            + "SKK:斯洛伐克克朗:0.264699996 SLL:塞拉利昂利昂:0.0014 SVC:萨尔瓦多科朗:0.720700026 THB:泰铢:0.198200002 "
            + "TND:突尼斯第纳尔:4.099899769 TRY:土耳其里拉:3.383699894 TTD:特立尼达和多巴哥元:0.982299984 TWD:新台币:0.2104 "
            + "TZS:坦桑尼亚先令:0.004 UAH:乌克兰格里夫尼亚:0.786199987 UGX:乌干达先令:0.0026 UYU:乌拉圭比索:0.324200004 "
            + "UZS:乌兹别克斯坦苏姆:0.0035 VEF:委内瑞拉玻利瓦尔:1.468500018 VND:越南盾:0.0003 XOF:非洲金融共同体法郎:0.0122 YER:也门里亚尔:0.0291 "
            + "ZAR:南非兰特:0.772300005 ZMK:赞比亚克瓦查:0.0012";

    private static final class User {
        String email, password, nickname;
        long clearedMs;
        boolean notificationsEnabled = true;
        final Map<String, Map<String, Rec>> records = new HashMap<>(); // kind -> uuid -> record, in seq order

        Map<String, Rec> kind(String kind) {
            return records.computeIfAbsent(kind, k -> new LinkedHashMap<>());
        }
    }

    private static final class Session {
        final User user;
        long lastSeen;

        Session(User user, long now) {
            this.user = user;
            this.lastSeen = now;
        }
    }

    private static final class Rec {
        final int seq;
        final long mtime;
        final JsonObject json;

        Rec(int seq, long mtime, JsonObject json) {
            this.seq = seq;
            this.mtime = mtime;
            this.json = json;
        }
    }

    private static final class Notice {
        final String email; // null: every user
        final long created;
        final String text;

        Notice(String email, long created, String text) {
            this.email = email;
            this.created = created;
            this.text = text;
        }
    }

    private static final class Fail extends RuntimeException {
        final int status, code;

        Fail(int status, int code, String message) {
            super(message);
            this.status = status;
            this.code = code;
        }
    }

    private final HttpServer server;
    private final ExecutorService pool;
    private final Map<String, User> users = new HashMap<>();
    private final Map<String, Session> sessions = new HashMap<>();
    private final List<Notice> notices = new ArrayList<>();
    private static volatile ServerReplacement last;
    private int seq;
    private long lastTick;
    /** Read by common.util.UpdateDialog as key=value lines; 1.0 is the manifest's versionName, so no update is offered. */
    private volatile String updateFile = "version=1.0\n";

    private ServerReplacement(HttpServer server, ExecutorService pool) {
        this.server = server;
        this.pool = pool;
    }

    /** Binds 127.0.0.1 on a free port and starts serving. */
    public static ServerReplacement start() throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        ExecutorService pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "server-replacement");
            t.setDaemon(true);
            return t;
        });
        ServerReplacement replacement = new ServerReplacement(server, pool);
        server.createContext("/", replacement);
        server.setExecutor(pool);
        server.start();
        last = replacement;
        return replacement;
    }

    /** The one started last, for a test to give it notifications. */
    public static ServerReplacement last() {
        return last;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** http://127.0.0.1:PORT with no trailing slash. */
    public String baseUrl() {
        return "http://127.0.0.1:" + port();
    }

    public void stop() {
        server.stop(0);
        pool.shutdownNow();
    }

    /** Replaces the text served at /download/app_update.txt (version=, url=, notes= lines). */
    public void setUpdateFile(String text) {
        updateFile = text;
    }

    /** Gives a notification to one user (by e-mail) or, with a null e-mail, to every user. */
    public void addNotification(String email, String text) {
        synchronized (this) {
            notices.add(new Notice(email, tick(), text));
        }
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.equals("/download/app_update.txt")) {
                reply(ex, 200, updateFile, "text/plain; charset=UTF-8");
                return;
            }
            JsonElement body = readBody(ex);
            JsonElement out;
            synchronized (this) {
                out = dispatch(ex, path, sessionId(ex), body);
            }
            reply(ex, 200, out == null ? "" : out.toString(), "application/json; charset=UTF-8");
        } catch (Fail f) {
            reply(ex, f.status, error(f.code, f.getMessage()), "application/json; charset=UTF-8");
        } catch (RuntimeException e) { // unreadable JSON or a field of the wrong type
            reply(ex, 400, error(10000, String.valueOf(e.getMessage())), "application/json; charset=UTF-8");
        }
    }

    private JsonElement dispatch(HttpExchange ex, String path, String sid, JsonElement body) {
        switch (path) {
            case "/account/Registration":
                return register(body.getAsJsonObject());
            case "/account/Login":
                return login(body.getAsJsonObject());
            case "/data/GetServerTime":
                return timeReply();
            case "/admin/notify": {
                JsonObject o = body.getAsJsonObject();
                notices.add(new Notice(text(o, "Email", null), tick(), text(o, "Content", "")));
                return new JsonObject();
            }
            default:
                break;
        }
        Session session = session(sid);
        User user = session.user;
        switch (path) {
            case "/account/Alive":
                return null;
            case "/account/Logout":
                sessions.remove(sid);
                return new JsonObject();
            case "/data/GetParameters": {
                JsonObject o = timeReply();
                o.addProperty("AliveInterval", ALIVE_INTERVAL);
                return o;
            }
            case "/data/GetDataInfo": {
                JsonObject o = new JsonObject();
                long begin = parseTime(text(body.getAsJsonObject(), "queryBeginTime", null));
                o.addProperty("ClearedStatus", user.clearedMs > begin ? 1 : 0);
                return o;
            }
            case "/info/GetNotificationStatus": {
                JsonObject o = new JsonObject();
                o.addProperty("EnabledNotification", user.notificationsEnabled);
                return o;
            }
            case "/info/GetNotification": {
                JsonObject o = timeReply();
                JsonArray texts = new JsonArray();
                for (Notice n : noticesFor(user, text(body.getAsJsonObject(), "BeginDateTime", null)))
                    texts.add(n.text);
                o.add("Notifications", texts);
                return o;
            }
            case "/info/GetTodayFinancial":
                return todayFinancial(user, text(body.getAsJsonObject(), "BeginDateTime", null));
            default:
                break;
        }
        if (path.startsWith("/data/Download/"))
            return download(ex, user, path.substring("/data/Download/".length()), body.getAsJsonObject());
        if (path.startsWith("/data/Upload/"))
            return upload(user, path.substring("/data/Upload/".length()), body.getAsJsonArray());
        throw new Fail(404, 404, "not found: " + path);
    }

    private JsonObject register(JsonObject o) {
        String email = text(o, "Email", "").trim().toLowerCase();
        String password = text(o, "Password", "");
        String nickname = text(o, "NickName", "").trim();
        if (email.isEmpty() || password.isEmpty())
            throw new Fail(400, 10000, "邮箱和密码不能为空");
        if (users.containsKey(email))
            throw new Fail(409, 10001, "邮箱已存在");
        for (User u : users.values())
            if (!nickname.isEmpty() && nickname.equals(u.nickname))
                throw new Fail(409, 10002, "昵称已存在");
        User user = new User();
        user.email = email;
        user.password = password;
        user.nickname = nickname;
        user.clearedMs = tick();
        for (String line : CURRENCIES.split(" ")) {
            String[] c = line.split(":");
            JsonObject cur = new JsonObject();
            cur.addProperty("uuid", UUID.nameUUIDFromBytes(c[0].getBytes(StandardCharsets.UTF_8)).toString());
            cur.addProperty("cnName", c[1]);
            cur.addProperty("enName", c[0]);
            cur.addProperty("rate", Double.parseDouble(c[2]));
            cur.addProperty("lastDate", "2012-02-01 00:00:00");
            cur.addProperty("changeFlag", 1);
            cur.addProperty("changeTime", "2012-02-01 00:00:00.000");
            user.kind("Currency").put(cur.get("uuid").getAsString(), new Rec(++seq, user.clearedMs, cur));
        }
        users.put(email, user);
        return new JsonObject();
    }

    private JsonObject login(JsonObject o) {
        User user = users.get(text(o, "Email", "").trim().toLowerCase());
        if (user == null || !user.password.equals(text(o, "Password", "")))
            throw new Fail(401, 10003, "邮箱或密码错误");
        String sid = UUID.randomUUID().toString().replace("-", "");
        sessions.put(sid, new Session(user, System.currentTimeMillis()));
        JsonObject reply = timeReply();
        reply.addProperty("SessionID", sid);
        reply.addProperty("AliveInterval", ALIVE_INTERVAL);
        return reply;
    }

    private Session session(String sid) {
        long now = System.currentTimeMillis();
        sessions.values().removeIf(s -> now - s.lastSeen > SESSION_IDLE_MS);
        Session session = sid == null ? null : sessions.get(sid);
        if (session == null)
            throw new Fail(401, 10004, "会话无效或已过期，请重新登录");
        session.lastSeen = now;
        return session;
    }

    /**
     * Stores each uploaded record under its uuid, merged over the
     * stored one so a delete keeps every key; a record older than the stored one is ignored.
     */
    private JsonArray upload(User user, String kind, JsonArray items) {
        Map<String, Rec> recs = user.kind(kind);
        for (JsonElement e : items) {
            JsonObject item = e.getAsJsonObject();
            String uuid = text(item, "uuid", "");
            if (uuid.isEmpty())
                continue;
            // The app sends a transaction's amount sign-flipped (CategoryTransaction.loadFromCursor)
            // and stores a downloaded one as it comes, so it is kept in the app's stored form.
            if (kind.equals("Transaction") && item.has("amount"))
                item.addProperty("amount", -item.get("amount").getAsDouble());
            long now = tick();
            String changeTime = text(item, "changeTime", format(now));
            Rec old = recs.get(uuid);
            if (old != null && changeTime.compareTo(text(old.json, "changeTime", "")) < 0)
                continue;
            JsonObject merged = old == null ? new JsonObject() : old.json.deepCopy();
            for (Map.Entry<String, JsonElement> en : item.entrySet())
                merged.add(en.getKey(), en.getValue());
            merged.addProperty("changeTime", changeTime);
            recs.remove(uuid);
            recs.put(uuid, new Rec(++seq, now, merged));
        }
        return new JsonArray();
    }

    /**
     * One page of the kind's records changed after queryBeginTime, after seq queryStartID. Balance
     * pages the live accounts with their balances computed from the stored transactions.
     */
    private JsonArray download(HttpExchange ex, User user, String kind, JsonObject q) {
        List<Rec> rows = new ArrayList<>();
        if (kind.equals("Balance")) {
            for (Rec r : user.kind("Account").values()) {
                if (flag(r.json) == DELETE)
                    continue;
                JsonObject copy = r.json.deepCopy();
                copy.addProperty("balance", balance(user, r.json));
                rows.add(new Rec(r.seq, r.mtime, copy));
            }
        } else {
            long begin = parseTime(text(q, "queryBeginTime", null));
            for (Rec r : user.kind(kind).values())
                if (r.mtime > begin)
                    rows.add(r);
        }
        int startId = q.has("queryStartID") ? q.get("queryStartID").getAsInt() : 0;
        int count = q.has("queryCount") && q.get("queryCount").getAsInt() > 0 ? q.get("queryCount").getAsInt() : 400;
        JsonArray page = new JsonArray();
        int last = -1;
        boolean more = false;
        for (Rec r : rows) {
            if (r.seq <= startId)
                continue;
            if (page.size() == count) {
                more = true;
                break;
            }
            JsonObject json = r.json.deepCopy();
            // Person and Tag upload isHidden as 1/0 but read it back as a boolean.
            if ((kind.equals("Person") || kind.equals("Tag")) && json.has("isHidden")
                    && json.get("isHidden").getAsJsonPrimitive().isNumber())
                json.addProperty("isHidden", json.get("isHidden").getAsInt() != 0);
            page.add(json);
            last = r.seq;
        }
        ex.getResponseHeaders().set("startid", String.valueOf(more ? last : -1));
        ex.getResponseHeaders().set("recordcount", String.valueOf(rows.size()));
        return page;
    }

    /**
     * The account's uploaded (opening) balance plus the amount of live transactions into it, minus
     * the expenseAmount of those out of it: what the app's transactionStatsListByAccountAllYear adds.
     */
    private double balance(User user, JsonObject account) {
        String uuid = text(account, "uuid", "");
        double balance = number(account, "balance");
        for (Rec r : user.kind("Transaction").values()) {
            if (flag(r.json) == DELETE)
                continue;
            if (uuid.equals(text(r.json, "inAcctUUID", "")))
                balance += number(r.json, "amount");
            if (uuid.equals(text(r.json, "outAcctUUID", "")))
                balance -= number(r.json, "expenseAmount");
        }
        return balance;
    }

    private JsonObject todayFinancial(User user, String beginDateTime) {
        JsonObject o = timeReply();
        String today = format(System.currentTimeMillis()).substring(0, 19);
        o.add("Reminds", new JsonArray());
        o.addProperty("BudgetsDate", today);
        o.add("Budgets", new JsonArray());
        o.addProperty("OpenfundAccountsDate", today);
        o.add("OpenfundAccounts", new JsonArray());
        o.addProperty("SecuritiesAccountsDate", today);
        o.add("SecuritiesAccounts", new JsonArray());
        JsonArray notes = new JsonArray();
        for (Notice n : noticesFor(user, beginDateTime)) {
            JsonObject note = new JsonObject();
            note.addProperty("Date", format(n.created).substring(0, 19));
            note.addProperty("Content", n.text);
            notes.add(note);
        }
        o.add("CaizhiNotifications", notes);
        Map<String, Rec> currencies = user.kind("Currency");
        double assets = 0, liabilities = 0;
        JsonArray stats = new JsonArray();
        for (Rec r : user.kind("Account").values()) {
            if (flag(r.json) == DELETE)
                continue;
            double balance = balance(user, r.json);
            Rec currency = currencies.get(text(r.json, "currencyUUID", ""));
            JsonObject stat = new JsonObject();
            stat.addProperty("AccountName", text(r.json, "accountName", ""));
            stat.addProperty("CurrencyName", currency == null ? "" : text(currency.json, "cnName", ""));
            stat.addProperty("CurrencyEng", currency == null ? "" : text(currency.json, "enName", ""));
            stat.addProperty("AccountType", (int) number(r.json, "accountType"));
            stat.addProperty("Balance", balance);
            stats.add(stat);
            if (balance >= 0)
                assets += balance;
            else
                liabilities -= balance;
        }
        o.addProperty("Assets", assets);
        o.addProperty("Liabilities", liabilities);
        o.add("AccountStatistics", stats);
        return o;
    }

    private List<Notice> noticesFor(User user, String beginDateTime) {
        long begin = parseTime(beginDateTime);
        List<Notice> list = new ArrayList<>();
        for (Notice n : notices)
            if ((n.email == null || n.email.equalsIgnoreCase(user.email)) && n.created > begin)
                list.add(n);
        return list;
    }

    private JsonObject timeReply() {
        JsonObject o = new JsonObject();
        o.addProperty("ServerTime", format(tick()));
        return o;
    }

    /** The server clock in ms, strictly increasing, so a record stored later is always newer than any ServerTime sent before it. */
    private synchronized long tick() {
        lastTick = Math.max(System.currentTimeMillis(), lastTick + 1);
        return lastTick;
    }

    private static String format(long ms) {
        return LocalDateTime.ofInstant(Instant.ofEpochMilli(ms), ZoneId.systemDefault()).format(TIME);
    }

    /** yyyy-MM-dd HH:mm:ss[.SSS] in local time; absent or unreadable gives the earliest time. */
    private static long parseTime(String text) {
        try {
            return LocalDateTime.parse(text, TIME_IN).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
        } catch (RuntimeException e) {
            return Long.MIN_VALUE;
        }
    }

    private static String text(JsonObject o, String key, String fallback) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? fallback : e.getAsString();
    }

    private static double number(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() || e.getAsString().isEmpty() ? 0 : e.getAsDouble();
    }

    private static int flag(JsonObject o) {
        return (int) number(o, "changeFlag");
    }

    private static String sessionId(HttpExchange ex) {
        String query = ex.getRequestURI().getRawQuery();
        if (query != null)
            for (String part : query.split("&"))
                if (part.startsWith("sessionid="))
                    return part.substring("sessionid=".length());
        return null;
    }

    /** The request body, gunzipped when sent with Content-Encoding gzip; an empty body is {}. */
    private static JsonElement readBody(HttpExchange ex) throws IOException {
        InputStream in = ex.getRequestBody();
        String encoding = ex.getRequestHeaders().getFirst("Content-Encoding");
        byte[] bytes = in.readAllBytes();
        if (bytes.length > 0 && encoding != null && encoding.toLowerCase().contains("gzip"))
            bytes = new GZIPInputStream(new ByteArrayInputStream(bytes)).readAllBytes();
        String text = new String(bytes, StandardCharsets.UTF_8).trim();
        return JsonParser.parseString(text.isEmpty() ? "{}" : text);
    }

    private static String error(int code, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("ErrorCode", code);
        o.addProperty("ErrorMessage", message);
        return o.toString();
    }

    private static void reply(HttpExchange ex, int status, String text, String contentType) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", contentType);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
