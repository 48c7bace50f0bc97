// Stand-in for the app's HTTP backend: the AppUrls API under /app (form posts, JSON with a string
// "result"), its two web pages, and the legacy /index.php?g=Api&m=User&a=<Action> API (JSON with an
// int "status"). State lives in memory; brands, models, colours and the app version come from
// stubs/server/data.properties. SMS codes are printed to System.out instead of being texted.
package standin.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BackendServer {

    static final String DATA_FILE = "stubs/server/data.properties";

    /** Profile fields that getVehicle answers (as CarInfoCallback reads them). */
    static final String[] PROFILE = {"BRAND_NAME", "MODEL_NAME", "FRAMENUM", "COLOR", "VOLTAGE", "TIRE_SIZE",
            "CAPACITY", "MOTOR_POWER", "MAX_SPEED", "LOCATION", "DEALER", "DEALER_PHONE", "BUY_TIME"};

    static final class Member {
        String id, mobile, pass, signKey;
    }

    static final class Vehicle {
        String owner;                                            // MEMBER_ID
        Map<String, String> profile;                             // saveInfo / editVehicle
        Map<String, String> settings;                            // saveSetting / editSetting
        final Map<String, String> riders = new LinkedHashMap<>(); // mobile -> nickname
        final Set<String> removed = new HashSet<>();             // mobiles the owner removed
    }

    private final HttpServer http;
    private final Properties data = new Properties();
    private final Path imageDir;
    private final SecureRandom random = new SecureRandom();
    private final Map<String, Member> membersByMobile = new HashMap<>();
    private final Map<String, Member> membersById = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Map<String, Vehicle> vehicles = new HashMap<>();
    private final Set<String> unreadNotices = new HashSet<>();  // mobiles with an unread notice
    private final Map<String, List<Map<String, String>>> records = new HashMap<>();
    private int nextMemberId = 1001;
    private int nextImage = 1;

    private BackendServer(int port) throws IOException {
        try (Reader in = Files.newBufferedReader(new File(DATA_FILE).toPath(), StandardCharsets.UTF_8)) {
            data.load(in);
        }
        imageDir = Files.createTempDirectory("standin-images");
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    public static BackendServer start(int port) throws IOException {
        return new BackendServer(port);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port();
    }

    public void stop() {
        http.stop(0);
    }

    /**
     * Requests received per table, each as its parameters: the table is the path after /app/ (e.g.
     * "appBreak/saveBreak") or the legacy action (e.g. "Breakdowns"). An uploaded image appears as
     * "file" = the stored name.
     */
    public synchronized List<Map<String, String>> records(String table) {
        List<Map<String, String>> list = new ArrayList<>();
        for (Map<String, String> r : records.getOrDefault(table, new ArrayList<>())) {
            list.add(new LinkedHashMap<>(r));
        }
        return list;
    }

    public synchronized String lastSmsCode(String mobile) {
        return smsCodes.get(mobile);
    }

    public static void main(String[] args) throws IOException {
        BackendServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println(server.baseUrl());
    }

    // ---- HTTP plumbing ----

    private synchronized void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            byte[] body = readAll(ex.getRequestBody());
            Map<String, String> params = new LinkedHashMap<>();
            parseForm(ex.getRequestURI().getRawQuery(), params);
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            byte[] file = null;
            String fileName = null;
            if (type.startsWith("multipart/form-data")) {
                Map<String, byte[]> files = new HashMap<>();
                Map<String, String> names = new HashMap<>();
                parseMultipart(body, type, params, files, names);
                file = files.get("file");
                fileName = names.get("file");
            } else {
                parseForm(new String(body, StandardCharsets.UTF_8), params);
            }

            if (path.equals("/index.php")) {
                String action = params.getOrDefault("a", "");
                record(action, params);
                send(ex, 200, "application/json", legacy(action, params).getBytes(StandardCharsets.UTF_8));
            } else if (path.equals("/app/download/app.apk")) {
                send(ex, 200, "application/vnd.android.package-archive", apkBytes());
            } else if (path.startsWith("/app/static/logo/")) {
                // the brands' logos: placeholder images beside the data file
                File logo = new File(new File(DATA_FILE).getParentFile(), new File(path).getName());
                if (logo.isFile()) {
                    send(ex, 200, "image/png", Files.readAllBytes(logo.toPath()));
                } else {
                    send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                }
            } else if (path.equals("/app/static/news/explain.jsp")) {
                send(ex, 200, "text/html", page("使用说明", "配对车辆后，可在首页设防、解防、启动和寻车。"));
            } else if (path.equals("/MVNFHM/static/news/qian.jsp")) {
                send(ex, 200, "text/html", page("欠压说明", "电池电压过低时请及时充电，以免损伤电池。"));
            } else if (path.startsWith("/app/")) {
                String table = path.substring("/app/".length());
                if (file != null) {
                    params.put("file", storeImage(file, fileName));
                }
                record(table, params);
                String reply = app(table, params);
                if (reply == null) {
                    send(ex, 404, "application/json", json("result", "0", "message", "未知接口").getBytes(StandardCharsets.UTF_8));
                } else {
                    send(ex, 200, "application/json", reply.getBytes(StandardCharsets.UTF_8));
                }
            } else {
                send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type.startsWith("application/vnd") ? type : type + ";charset=UTF-8");
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    /** Adds the pairs of a query or form body; empty pairs, as after old Volley's trailing '&', are skipped. */
    static void parseForm(String s, Map<String, String> into) {
        if (s == null) {
            return;
        }
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    static void parseMultipart(byte[] body, String type, Map<String, String> fields,
                               Map<String, byte[]> files, Map<String, String> names) {
        Matcher b = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(type);
        if (!b.find()) {
            return;
        }
        byte[] delim = ("--" + b.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        byte[] blank = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length + 2;             // past the delimiter and its CRLF
            int next = indexOf(body, delim, start);
            int headEnd = indexOf(body, blank, start);
            if (next < 0 || headEnd < 0 || headEnd > next) {
                return;
            }
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(body, headEnd + 4, next - 2);
            String name = attribute(head, "name");
            String fileName = attribute(head, "filename");
            if (name != null && fileName != null) {
                files.put(name, content);
                names.put(name, fileName);
            } else if (name != null) {
                fields.put(name, new String(content, StandardCharsets.UTF_8));
            }
            pos = next;
        }
    }

    private static String attribute(String head, String attr) {
        Matcher m = Pattern.compile("[; ]" + attr + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] data, byte[] part, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - part.length; i++) {
            for (int j = 0; j < part.length; j++) {
                if (data[i + j] != part[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private void record(String table, Map<String, String> params) {
        records.computeIfAbsent(table, k -> new ArrayList<>()).add(new LinkedHashMap<>(params));
    }

    private String storeImage(byte[] content, String original) throws IOException {
        String ext = original == null ? "" : original.replaceAll("^.*?(\\.[A-Za-z0-9]{1,5})?$", "$1");
        String name = "IMG" + (nextImage++) + ext;
        Files.write(imageDir.resolve(name), content);
        return name;
    }

    private byte[] apkBytes() {
        // The download is 4096 bytes that repeat a one-line marker holding version.name. A client
        // gets the package MIME type, but not a ZIP archive, which every real Android package is,
        // so the file cannot be installed.
        byte[] apk = new byte[4096];
        byte[] mark = ("stand-in package, version " + data.getProperty("version.name") + "\n").getBytes(StandardCharsets.UTF_8);
        for (int i = 0; i < apk.length; i++) {
            apk[i] = mark[i % mark.length];
        }
        return apk;
    }

    private static byte[] page(String title, String text) {
        return ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>"
                + title + "</h3><p>" + text + "</p></body></html>").getBytes(StandardCharsets.UTF_8);
    }

    // ---- JSON writer: values are String, Number, List or Map ----

    static String json(Object... pairs) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            map.put((String) pairs[i], pairs[i + 1]);
        }
        StringBuilder sb = new StringBuilder();
        write(sb, map);
        return sb.toString();
    }

    private static void write(StringBuilder sb, Object v) {
        if (v instanceof Number) {
            sb.append(v);
        } else if (v instanceof Map) {
            sb.append('{');
            String sep = "";
            for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) {
                sb.append(sep);
                write(sb, String.valueOf(e.getKey()));
                sb.append(':');
                write(sb, e.getValue());
                sep = ",";
            }
            sb.append('}');
        } else if (v instanceof List) {
            sb.append('[');
            String sep = "";
            for (Object o : (List<?>) v) {
                sb.append(sep);
                write(sb, o);
                sep = ",";
            }
            sb.append(']');
        } else {
            sb.append('"');
            for (char c : String.valueOf(v == null ? "" : v).toCharArray()) {
                if (c == '"' || c == '\\') {
                    sb.append('\\').append(c);
                } else if (c < 0x20) {
                    sb.append(String.format("\\u%04x", (int) c));
                } else {
                    sb.append(c);
                }
            }
            sb.append('"');
        }
    }

    private static Map<String, Object> row(Object... pairs) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            map.put((String) pairs[i], pairs[i + 1]);
        }
        return map;
    }

    private static String ok(String message) {
        return json("result", "1", "message", message);
    }

    private static String fail(String message) {
        return json("result", "0", "message", message);
    }

    private static Object number(String s) {
        try {
            return Integer.valueOf(s.trim());
        } catch (RuntimeException e) {
            return s;
        }
    }

    private List<String> ids(String key) {
        List<String> list = new ArrayList<>();
        for (String id : data.getProperty(key, "").split(",")) {
            if (!id.trim().isEmpty()) {
                list.add(id.trim());
            }
        }
        return list;
    }

    // ---- state helpers ----

    /** "1" owner, "2" rider, "-1" removed by the owner, "0" none (also for an unknown member or vehicle). */
    private String role(Vehicle v, String memberId) {
        Member m = membersById.get(memberId);
        if (v == null || m == null) {
            return "0";
        }
        if (memberId.equals(v.owner)) {
            return "1";
        }
        if (v.riders.containsKey(m.mobile)) {
            return "2";
        }
        return v.removed.contains(m.mobile) ? "-1" : "0";
    }

    /** The vehicle, created with this member as owner when it is new or has no owner. */
    private Vehicle claim(String vehicleId, String memberId) {
        Vehicle v = vehicles.computeIfAbsent(vehicleId, k -> new Vehicle());
        if (v.owner == null) {
            v.owner = memberId;
        }
        return v;
    }

    // ---- convention A: /app/... ----

    private String app(String table, Map<String, String> p) {
        String memberId = p.getOrDefault("MEMBER_ID", "");
        String vehicleId = p.getOrDefault("VEHICLE_ID", "");
        Member member = membersById.get(memberId);
        Vehicle v = vehicles.get(vehicleId);
        switch (table) {
            case "appMember/getLogo": {
                String logo = v == null || v.profile == null ? null
                        : data.getProperty("brand." + v.profile.get("BRAND_ID") + ".logo");
                return logo == null ? fail("没有logo") : json("result", "1", "message", "", "LOGO", baseUrl() + "/app/static/logo/" + logo);
            }
            case "appFirm/checkVe":
                if (member == null) {
                    return fail("用户不存在");
                }
                return json("result", "1", "message", "",
                        "veh", v != null && v.profile != null ? "1" : "0",
                        "set", v != null && v.settings != null ? "0" : "1");
            case "appFirm/getVersion":
                return json("VERSION_CODE", number(data.getProperty("version.code", "0")),
                        "VERSION_NAME", data.getProperty("version.name", ""),
                        "UP_NEWS", data.getProperty("version.news", ""),
                        "DOWNLOAD_URL", baseUrl() + "/app/download/app.apk");
            case "appMaster/judge":
                return json("result", role(v, memberId), "message", "");
            case "appJPush/judge":
                return json("result", member != null && unreadNotices.contains(member.mobile) ? "1" : "0", "message", "");
            case "appMember/getVol":
                if (v == null || v.profile == null) {
                    return fail("未找到车辆信息");
                }
                return json("result", "1", "message", "",
                        "CAPACITY", number(v.profile.getOrDefault("CAPACITY", "0")),
                        "VOLTAGE", number(v.profile.getOrDefault("VOLTAGE", "0")));
            case "appMember/getContact": {
                String r = role(v, memberId);
                if (v == null || v.owner == null || r.equals("1") || r.equals("2")) {
                    return ok("有使用权限");
                }
                Member owner = membersById.get(v.owner);
                return json("result", "0", "message", "没有使用权限", "PHONE", owner == null ? "" : owner.mobile);
            }
            case "appSetting/judegSetting":
                if (v == null) {
                    return fail("车辆不存在");
                }
                if (v.settings == null) {
                    return ok("未保存设置");
                }
                return json("result", "2", "message", "", "varList1", List.of(row(
                        "GUARD", v.settings.getOrDefault("GUARD", "0"),
                        "BOOST", v.settings.getOrDefault("BOOST", "0"))));
            case "appSetting/editSetting": {
                String r = role(v, memberId);
                if (!r.equals("1") && !r.equals("2")) {
                    return fail("没有使用权限");
                }
                if (v.settings == null) {
                    v.settings = new LinkedHashMap<>();
                }
                for (String key : new String[]{"GUARD", "BOOST"}) {
                    if (p.containsKey(key)) {
                        v.settings.put(key, p.get(key));
                    }
                }
                return ok("修改成功");
            }
            case "appSetting/saveSetting": {
                if (member == null) {
                    return fail("用户不存在");
                }
                String r = role(v, memberId);
                if (r.equals("-1")) {
                    return json("result", "-1", "message", "您已被车主移出用车人名单");
                }
                if (!r.equals("1") && v != null && v.owner != null) {
                    return fail("只有车主可以保存设置");
                }
                v = claim(vehicleId, memberId);
                v.settings = new LinkedHashMap<>(p);
                v.settings.remove("MEMBER_ID");
                return ok("保存成功");
            }
            case "appFirm/deletInfo":
                if (v == null || v.profile == null) {
                    return fail("车辆信息不存在");
                }
                v.profile = null;
                return ok("删除成功");
            case "appFirm/listBrand": {
                List<Object> list = new ArrayList<>();
                for (String id : ids("brands")) {
                    list.add(row("BRAND_ID", id, "BRAND_NAME", data.getProperty("brand." + id + ".name", "")));
                }
                return json("result", "1", "message", "", "varList", list);
            }
            case "appFirm/selectBrand": {
                String brand = p.getOrDefault("BRAND_ID", "");
                if (!ids("brands").contains(brand)) {
                    return fail("品牌不存在");
                }
                List<Object> list = new ArrayList<>();
                for (String id : ids("brand." + brand + ".models")) {
                    list.add(row("MODEL_ID", id, "MODEL_NAME", data.getProperty("model." + id + ".name", "")));
                }
                return json("result", "1", "message", "", "varList", list);
            }
            case "appColor/getColor": {
                String model = p.getOrDefault("MODEL_ID", "");
                if (data.getProperty("model." + model + ".name") == null) {
                    return fail("型号不存在");
                }
                List<Object> list = new ArrayList<>();
                for (String id : ids("model." + model + ".colors")) {
                    list.add(row("COLOR_ID", id, "COLOR", data.getProperty("color." + id, "")));
                }
                return json("result", "1", "message", "", "varList", list);
            }
            case "appFirm/saveInfo": {
                if (member == null) {
                    return fail("用户不存在");
                }
                if (vehicleId.isEmpty()) {
                    return fail("缺少车辆编号");
                }
                if (v != null && v.owner != null && !v.owner.equals(memberId)) {
                    return fail("该车辆已被其他用户绑定");
                }
                v = claim(vehicleId, memberId);
                v.profile = new LinkedHashMap<>(p);
                v.profile.remove("MEMBER_ID");
                String firm = data.getProperty("brand." + p.get("BRAND_ID") + ".firm", "");
                return json("result", "1", "message", "保存成功", "FIRM_NAME", firm);
            }
            case "appVehicle/getVehicle": {
                if (v == null || v.profile == null) {
                    return fail("未找到车辆信息");
                }
                Map<String, Object> reply = row("result", "1", "message", "");
                for (String key : PROFILE) {
                    reply.put(key, v.profile.getOrDefault(key, ""));
                }
                StringBuilder sb = new StringBuilder();
                write(sb, reply);
                return sb.toString();
            }
            case "appVehicle/editVehicle":
                if (v == null || v.profile == null) {
                    return fail("未找到车辆信息");
                }
                if (!role(v, memberId).equals("1")) {
                    return fail("只有车主可以修改车辆信息");
                }
                v.profile.putAll(p);
                v.profile.remove("MEMBER_ID");
                return ok("修改成功");
            case "appMaster/pull":
            case "appMaster/push": {
                // pull adds PHONE as a rider; push, its counterpart, takes a rider off the vehicle
                String phone = p.getOrDefault("PHONE", "");
                if (v == null) {
                    return fail("车辆不存在");
                }
                if (!role(v, memberId).equals("1")) {
                    return fail("只有车主可以管理用车人");
                }
                if (table.equals("appMaster/push")) {
                    if (v.riders.remove(phone) == null) {
                        return fail("该用户不是用车人");
                    }
                    v.removed.add(phone);
                    unreadNotices.add(phone);
                    return ok("移除成功");
                }
                if (phone.isEmpty() || phone.equals(member.mobile)) {
                    return fail("请输入其他用户的手机号");
                }
                if (v.riders.containsKey(phone)) {
                    return fail("该用户已是用车人");
                }
                v.riders.put(phone, p.getOrDefault("NICKNAME", ""));
                v.removed.remove(phone);
                unreadNotices.add(phone);
                return ok("加入成功");
            }
            case "appGetImage/saveImageAndroid":
                if (!p.containsKey("file")) {
                    return fail("没有收到图片");
                }
                return json("result", "1", "message", "上传成功", "PICTURE_NAME", p.get("file"));
            case "appBreak/saveBreak":
                return member == null ? fail("用户不存在") : ok("上报成功");
            case "appError/appSaveError":
            case "appInstruct/save":
            case "appLocation/save":
            case "appBreakConnect/saveBreakConnect":
                return ok("保存成功");
            default:
                return null;
        }
    }

    // ---- convention B: /index.php?g=Api&m=User&a=<Action> ----

    private static String status(int status, String message, Object data) {
        return json("status", status, "message", message, "data", data);
    }

    private String legacy(String action, Map<String, String> p) {
        String mobile = p.getOrDefault("mobile", "");
        Member m = membersByMobile.get(mobile);
        switch (action) {
            case "Captcha": {
                if (!mobile.matches("1\\d{10}")) {
                    return status(1, "手机号码不正确", row());
                }
                if (m != null && "1".equals(p.get("captcha_type"))) {
                    return status(1, "该手机号已注册", row());
                }
                String code = String.format("%06d", random.nextInt(1000000));
                smsCodes.put(mobile, code);
                System.out.println("SMS code for " + mobile + ": " + code);
                return status(0, "验证码已发送", row());
            }
            case "Register": {
                String code = smsCodes.get(mobile);
                if (code == null || !code.equals(p.get("captcha"))) {
                    return status(1, "验证码错误", row());
                }
                if (m != null) {
                    return status(1, "该手机号已注册", row());
                }
                if (p.getOrDefault("member_pass", "").isEmpty()) {
                    return status(1, "请输入密码", row());
                }
                smsCodes.remove(mobile);
                m = new Member();
                m.id = String.valueOf(nextMemberId++);
                m.mobile = mobile;
                m.pass = p.get("member_pass");
                m.signKey = String.format("%032x", new java.math.BigInteger(128, random));
                membersByMobile.put(mobile, m);
                membersById.put(m.id, m);
                return status(0, "注册成功", row("user_id", Integer.valueOf(m.id)));
            }
            case "Login": {
                if (m == null) {
                    return status(1, "该手机号未注册", row());
                }
                if (!m.pass.equals(p.get("member_pass"))) {
                    return status(1, "密码错误", row());
                }
                Map<String, String> profile = new HashMap<>();
                for (Vehicle v : vehicles.values()) {
                    if (m.id.equals(v.owner) && v.profile != null) {
                        profile = v.profile;
                    }
                }
                return status(0, "登录成功", row("mobile", m.mobile, "sign_key", m.signKey,
                        "user_id", Integer.valueOf(m.id), "ble_mac", "",
                        "framenum", profile.getOrDefault("FRAMENUM", ""),
                        "dealer", profile.getOrDefault("DEALER", ""),
                        "buy_date", profile.getOrDefault("BUY_TIME", ""),
                        "buy_area", "", "buy_address", profile.getOrDefault("LOCATION", ""),
                        "tel_no", profile.getOrDefault("DEALER_PHONE", ""),
                        "style", profile.getOrDefault("MODEL_NAME", ""),
                        "color", profile.getOrDefault("COLOR", ""),
                        "specs", "", "imei", "", "imei_password", ""));
            }
            case "Breakdowns":
            case "Instructions":
                return status(0, "保存成功", row());
            default:
                return status(1, "未知操作", row());
        }
    }
}
