/*
 * Stand-in for the delivery-security server that the app talks to (it cannot be had here).
 * It answers the calls of the contract in shared/NOTES.md section 2 from its own state, kept in
 * memory and seeded from stubs/server/seed.json: accounts, sessions (cookie JSESSIONID), the
 * dictionaries, the delivery records with their pictures, the reports and the current version
 * with its download. See README, "Stand-ins".
 *
 * Run: java nbdw.stub.StubServer [port] [seed file]   (defaults 9001, stubs/server/seed.json)
 */
package nbdw.stub;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class StubServer {

    private static final String NOT_LOGGED_IN = "未登录且一体机编码为空";
    private static final String[] TEXT_FILTERS = { "senderName", "senderIdnum", "senderPhoneNumber",
            "addresseeName", "addresseePhoneNumber" };

    private final HttpServer http;
    private final File seedDir;
    private final Map<String, JsonObject> accounts = new HashMap<>();
    private final Map<String, String> passwords = new HashMap<>();
    private final Map<String, JsonObject> sessions = new HashMap<>();
    private final Map<String, JsonArray> dicts = new HashMap<>();
    private final List<JsonObject> records = new ArrayList<>();
    private final List<JsonObject> reports = new ArrayList<>();
    private final Map<String, Integer> calls = new HashMap<>();
    private JsonObject version;
    private int nextId = 1;

    public StubServer(int port, File seed) throws IOException {
        seedDir = seed.getAbsoluteFile().getParentFile();
        JsonObject data = JsonParser.parseString(
                new String(Files.readAllBytes(seed.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
        for (JsonElement e : data.getAsJsonArray("accounts")) {
            JsonObject account = e.getAsJsonObject();
            String name = account.get("useraccount").getAsString();
            passwords.put(name, md5(account.remove("password").getAsString()));
            accounts.put(name, account);
        }
        for (Map.Entry<String, JsonElement> dict : data.getAsJsonObject("dicts").entrySet()) {
            JsonArray items = new JsonArray();
            for (JsonElement e : dict.getValue().getAsJsonArray()) {
                JsonArray pair = e.getAsJsonArray();
                JsonObject item = new JsonObject();
                item.addProperty("item_id", Integer.parseInt(pair.get(0).getAsString()));
                item.addProperty("dict_code", dict.getKey());
                item.addProperty("display_name", pair.get(1).getAsString());
                item.addProperty("fact_value", pair.get(0).getAsString());
                items.add(item);
            }
            dicts.put(dict.getKey(), items);
        }
        version = data.getAsJsonObject("version");
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    public void stop() {
        http.stop(0);
    }

    /** The stored delivery records, oldest first. */
    public synchronized List<JsonObject> records() {
        return new ArrayList<>(records);
    }

    /** The stored reports of suspicious parcels. */
    public synchronized List<JsonObject> reports() {
        return new ArrayList<>(reports);
    }

    /** How many times a path (the part after /nbdw) was called. */
    public synchronized int calls(String path) {
        return calls.getOrDefault(path, 0);
    }

    /** Publishes a new current version number. */
    public synchronized void setVersion(String bbh) {
        version.addProperty("bbh", bbh);
    }

    private synchronized void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        path = path.startsWith("/nbdw") ? path.substring(5) : path;
        calls.merge(path, 1, Integer::sum);
        if ("GET".equals(ex.getRequestMethod())) {
            if (path.equals(version.get("wjzsmc").getAsString())) {
                send(ex, 200, "application/octet-stream",
                        Files.readAllBytes(new File(seedDir, version.get("file").getAsString()).toPath()));
            } else {
                send(ex, 404, "text/plain", new byte[0]);
            }
            return;
        }
        Map<String, String> form = parseForm(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        JsonObject req = form.containsKey("data") ? JsonParser.parseString(form.get("data")).getAsJsonObject()
                : new JsonObject();
        JsonObject user = sessions.get(cookie(ex));
        JsonObject reply;
        switch (path) {
        case "/nbdwmobile/loginMobile_mobilebusiness.action":
            reply = login(ex, req);
            break;
        case "/nbdwmobile/queryDictInfo_mobilebusiness.action":
            reply = dict(req);
            break;
        case "/nbdw/newBbhData_sjbfbgl.action":
            reply = version.deepCopy();
            reply.remove("file");
            break;
        case "/nbdwmobile/regDeliveryInformation_mobilebusiness.action":
            reply = user == null ? result(0, NOT_LOGGED_IN) : register(user, req);
            break;
        case "/nbdwmobile/queryDeliveryInfomation_mobilebusiness.action":
            reply = user == null ? result(0, NOT_LOGGED_IN) : query(user, req);
            break;
        case "/nbdwmobile/callPolice_mobilebusiness.action":
            reply = user == null ? result(0, NOT_LOGGED_IN) : report(user, req);
            break;
        case "/nbdwmobile/changePasswd_mobilebusiness.action":
            reply = user == null ? result(0, NOT_LOGGED_IN) : changePassword(user, req);
            break;
        default:
            send(ex, 404, "text/plain", new byte[0]);
            return;
        }
        send(ex, 200, "application/json;charset=UTF-8", new Gson().toJson(reply).getBytes(StandardCharsets.UTF_8));
    }

    private JsonObject login(HttpExchange ex, JsonObject req) {
        String name = text(req, "useraccount");
        if (name == null || !md5Matches(name, text(req, "password"))) {
            return result(0, "用户名或密码错误");
        }
        String session = UUID.randomUUID().toString().replace("-", "").toUpperCase();
        sessions.put(session, accounts.get(name));
        ex.getResponseHeaders().add("Set-Cookie", "JSESSIONID=" + session + "; Path=/");
        JsonObject reply = accounts.get(name).deepCopy();
        reply.remove("useraccount");
        reply.addProperty("resultcode", 1);
        reply.addProperty("message", "登录成功");
        reply.addProperty("sessionId", session);
        return reply;
    }

    private JsonObject dict(JsonObject req) {
        JsonArray items = dicts.getOrDefault(text(req, "dict_code"), new JsonArray());
        String parent = text(req, "super_item_id");
        JsonArray data = new JsonArray();
        for (JsonElement item : items) {
            if (parent == null || parent.equals(parentCode(item.getAsJsonObject().get("fact_value").getAsString()))) {
                data.add(item);
            }
        }
        JsonObject reply = result(1, "查询成功");
        reply.add("data", data);
        return reply;
    }

    /** A region code's parent: a district's city, a city's province; none for the rest. */
    private static String parentCode(String code) {
        if (code.length() != 6 || code.endsWith("0000")) {
            return null;
        }
        return code.endsWith("00") ? code.substring(0, 2) + "0000" : code.substring(0, 4) + "00";
    }

    private JsonObject register(JsonObject user, JsonObject req) {
        JsonObject record = req.deepCopy();
        JsonArray pics = record.has("pics") ? record.remove("pics").getAsJsonArray() : new JsonArray();
        String id = String.valueOf(nextId++);
        record.addProperty("id", id);
        if (text(record, "collectParcelTime") == null) {
            record.addProperty("collectParcelTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        }
        JsonObject branch = new JsonObject();
        branch.addProperty("departId", user.get("branchId").getAsString());
        branch.addProperty("branchCode", user.get("branchId").getAsString());
        branch.addProperty("branchName", user.get("branchName").getAsString());
        record.add("collectParcelBranch", branch);
        JsonObject company = new JsonObject();
        company.addProperty("LTDCode", user.get("LTDCode").getAsString());
        company.addProperty("LTDName", user.get("LTDName").getAsString());
        record.add("collectParcelLTD", company);
        JsonObject person = new JsonObject();
        person.addProperty("employeeId", user.get("employeeId").getAsString());
        person.addProperty("employeeCode", user.get("employeeCode").getAsString());
        person.addProperty("name", user.get("name").getAsString());
        record.add("collectParcelPerson", person);
        JsonArray stored = new JsonArray();
        int picNo = 1;
        for (JsonElement e : pics) {
            JsonObject pic = e.getAsJsonObject().deepCopy();
            pic.addProperty("id", id + "-" + picNo++);
            stored.add(pic);
            String type = text(pic, "type");
            if ("06".equals(type) || "07".equals(type)) {
                JsonObject ref = new JsonObject();
                ref.addProperty("id", pic.get("id").getAsString());
                ref.addProperty("file_type", text(pic, "file_type"));
                record.add("06".equals(type) ? "senderPic" : "senderItemPic", ref);
            }
        }
        record.add("pics", stored);
        records.add(record);
        return result(1, "上传成功");
    }

    private JsonObject query(JsonObject user, JsonObject req) {
        List<JsonObject> found = new ArrayList<>();
        String branch = user.get("branchId").getAsString();
        String start = text(req, "collectParcelTimeStart");
        String end = text(req, "collectParcelTimeEnd");
        for (JsonObject record : records) {
            if (!branch.equals(record.getAsJsonObject("collectParcelBranch").get("departId").getAsString())) {
                continue;
            }
            boolean match = true;
            for (String field : TEXT_FILTERS) {
                String want = text(req, field);
                String have = text(record, field);
                if (want != null && (have == null || !have.contains(want))) {
                    match = false;
                }
            }
            String day = text(record, "collectParcelTime").substring(0, 10);
            if (start != null && day.compareTo(start) < 0 || end != null && day.compareTo(end) > 0) {
                match = false;
            }
            if (match) {
                found.add(record);
            }
        }
        Collections.reverse(found);
        found.sort((a, b) -> text(b, "collectParcelTime").compareTo(text(a, "collectParcelTime")));
        int page = Integer.parseInt(text(req, "pageno"));
        int size = Integer.parseInt(text(req, "pagesize"));
        JsonArray data = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(found.size(), page * size); i++) {
            JsonObject row = found.get(i).deepCopy();
            row.remove("pics");
            data.add(row);
        }
        JsonObject reply = result(1, "查询成功");
        reply.add("data", data);
        return reply;
    }

    private JsonObject report(JsonObject user, JsonObject req) {
        String id = text(req, "gyxxid");
        for (JsonObject record : records) {
            if (record.get("id").getAsString().equals(id)) {
                JsonObject stored = req.deepCopy();
                stored.addProperty("reporter", user.get("useraccount").getAsString());
                reports.add(stored);
                return result(1, "报警成功");
            }
        }
        return result(0, "寄递信息不存在");
    }

    private JsonObject changePassword(JsonObject user, JsonObject req) {
        String name = user.get("useraccount").getAsString();
        if (!md5Matches(name, text(req, "password"))) {
            return result(0, "原密码错误");
        }
        passwords.put(name, text(req, "newPassword"));
        return result(1, "密码修改成功");
    }

    private boolean md5Matches(String account, String md5) {
        return md5 != null && md5.equals(passwords.get(account));
    }

    private static JsonObject result(int code, String message) {
        JsonObject reply = new JsonObject();
        reply.addProperty("resultcode", code);
        reply.addProperty("message", message);
        return reply;
    }

    private static String text(JsonObject o, String field) {
        JsonElement e = o.get(field);
        return e == null || e.isJsonNull() || e.getAsString().isEmpty() ? null : e.getAsString();
    }

    private static String cookie(HttpExchange ex) {
        List<String> headers = ex.getRequestHeaders().get("Cookie");
        if (headers != null) {
            for (String header : headers) {
                for (String part : header.split(";")) {
                    String[] kv = part.trim().split("=", 2);
                    if (kv.length == 2 && kv[0].equals("JSESSIONID")) {
                        return kv[1];
                    }
                }
            }
        }
        return null;
    }

    private static Map<String, String> parseForm(String body) {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            String[] kv = pair.split("=", 2);
            if (kv.length == 2) {
                form.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), URLDecoder.decode(kv[1], StandardCharsets.UTF_8));
            }
        }
        return form;
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    static String md5(String text) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 9001;
        File seed = new File(args.length > 1 ? args[1] : "stubs/server/seed.json");
        new StubServer(port, seed);
        System.out.println("stub server on http://127.0.0.1:" + port + "/nbdw");
    }
}
