/*
 * Local stand-in for the two back ends the app talks to, for tests and manual runs:
 *  - the web service at AppConstants.BASE_URL (every call is BASE_URL + "/name"): userlogin,
 *    changePassword, getProjectList, getVisitReport, submitObservationDetailsAryaN, Img_Upload,
 *    SubmitDailyProgressReport;
 *  - the attendance service at AppConstants.ATTENDANCE_URL (the selfie upload, AttendanceImage).
 * Master data (users, circles, divisions, districts, schemes, progress types, projects, minVersion)
 * comes from a JSON data file; everything the app sends is kept in memory for inspection.
 * Requests are dispatched on the last path segment of the URL.
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.*;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StubServer {

    /** Kept observation bodies, each with "Id" and "SubmittedOn" (yyyy-MM-dd) added. */
    public final List<JSONObject> observations = Collections.synchronizedList(new ArrayList<>());
    /** Kept daily-report rows, each with the body's "ProjAAID" and "userId" added. */
    public final List<JSONObject> dailyRows = Collections.synchronizedList(new ArrayList<>());
    /** Kept selfies: UserId, userName, Latitude, Longitude, flag, FrontImage (base64), UploadDt. */
    public final List<JSONObject> selfies = Collections.synchronizedList(new ArrayList<>());
    /** Uploaded file bytes per observation id. */
    public final Map<String, List<byte[]>> files = Collections.synchronizedMap(new HashMap<>());
    /** Daily uploads with a lower "version" get Status 252. */
    public volatile String minVersion;

    private final JSONObject data;
    private final HttpServer server;
    private int nextObservationId = 1;

    private StubServer(JSONObject data, int port) throws IOException {
        this.data = data;
        this.minVersion = data.optString("minVersion", "1.0");
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
    }

    public static StubServer start(int port) {
        String path = System.getProperty("stubs.data", "stubs/data.json");
        try {
            JSONObject data = new JSONObject(new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8));
            StubServer s = new StubServer(data, port);
            s.server.start();
            return s;
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("cannot start stub server with data " + path, e);
        }
    }

    public int port() { return server.getAddress().getPort(); }
    public String baseUrl() { return "http://127.0.0.1:" + port() + "/service"; }
    public String attendanceUrl() { return "http://127.0.0.1:" + port() + "/attendance/AttendanceImage"; }
    public void stop() { server.stop(0); }

    public static void main(String[] args) {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("web service:        " + s.baseUrl());
        System.out.println("attendance service: " + s.attendanceUrl());
    }

    // ---- HTTP plumbing ----

    private void handle(HttpExchange ex) throws IOException {
        int code = 200;
        String reply;
        try {
            byte[] body = ex.getRequestBody().readAllBytes();
            String path = ex.getRequestURI().getPath();
            String name = path.substring(path.lastIndexOf('/') + 1);
            reply = route(name, String.valueOf(ex.getRequestHeaders().getFirst("Content-Type")), body);
            if (reply == null) {
                code = 404;
                reply = status("StatusCode", "404", "Unknown service " + path).toString();
            }
        } catch (Exception e) {
            code = 500;
            reply = status("StatusCode", "500", String.valueOf(e)).toString();
        }
        byte[] out = reply.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(code, out.length);
        try (OutputStream os = ex.getResponseBody()) { os.write(out); }
    }

    private synchronized String route(String name, String type, byte[] body) throws JSONException {
        switch (name) {
            case "userlogin": return login(form(body)).toString();
            case "changePassword": return changePassword(form(body)).toString();
            case "AttendanceImage": return selfie(form(body)).toString();
            case "getProjectList": return projectList(form(body)).toString();
            case "getVisitReport": return visitReport(form(body)).toString();
            case "submitObservationDetailsAryaN": return submitObservation(new String(body, StandardCharsets.UTF_8)).toString();
            case "Img_Upload": return imageUpload(type, body).toString();
            case "SubmitDailyProgressReport": return dailyReport(new String(body, StandardCharsets.UTF_8)).toString();
            default: return null;
        }
    }

    // ---- endpoints ----

    private JSONArray login(Map<String, String> f) throws JSONException {
        JSONObject user = find("users", "username", f.getOrDefault("username", "").trim());
        if (user.length() == 0 || !user.getString("password").equals(f.get("pass"))) {
            return new JSONArray().put(status("StatusCode", "201", "Invalid username or password"));
        }
        String divisionId = user.getString("DivisionID");
        boolean admin = "1".equals(user.getString("isAdmin"));
        JSONObject r = pick(user, "UserID", "UserName", "CircleID", "DivisionID").put("StatusCode", "200").put("Message", "Login successful");
        r.put("Circle", find("circles", "CircleID", user.getString("CircleID")).optString("Circle"));
        r.put("Division", find("divisions", "DivisionID", divisionId).optString("Division"));
        r.put("isAdmin", admin ? "1" : "0");
        JSONArray districts = new JSONArray();
        for (JSONObject d : list("districts")) {
            if (admin || divisionId.equals(d.getString("DivisionID"))) districts.put(pick(d, "districtid", "district"));
        }
        r.put("District", districts);
        r.put("Scheme", pickAll("schemes", "schemeid", "scheme"));
        r.put("PhyProgressM", pickAll("phyProgress", "PhyProgressID", "PhyProgress"));
        if (admin) {
            r.put("AdminCircle", pickAll("circles", "CircleID", "Circle"));
            r.put("AdminDivision", pickAll("divisions", "DivisionID", "Division", "CircleID"));
            r.put("AdminDistrict", pickAll("districts", "districtid", "district"));
        }
        return new JSONArray().put(r);
    }

    private JSONObject changePassword(Map<String, String> f) throws JSONException {
        JSONObject user = find("users", "UserID", f.get("userid"));
        String newPassword = f.getOrDefault("newpassword", "").trim();
        if (user.length() == 0) return status("StatusCode", "201", "User not found");
        if (!user.getString("password").equals(f.get("oldpassword"))) {
            return status("StatusCode", "201", "Old password is incorrect");
        }
        if (newPassword.isEmpty()) return status("StatusCode", "201", "New password is required");
        user.put("password", newPassword);
        return status("StatusCode", "200", "Password changed successfully");
    }

    private JSONObject selfie(Map<String, String> f) throws JSONException {
        String userId = f.getOrDefault("UserId", "");
        String image = f.getOrDefault("FrontImage", "");
        JSONObject r = new JSONObject();
        for (String k : new String[] {"StatusD", "SelfiePath", "Latitude", "Longitude", "UploadDt", "Created"}) r.put(k, "");
        byte[] bytes = base64(image);
        if (userId.isEmpty() || bytes == null || bytes.length == 0) {
            return r.put("Status", "201").put("StatusD", "Failed")
                    .put("Message", userId.isEmpty() ? "UserId is required" : "FrontImage must be a non-empty base64 image");
        }
        LocalDateTime now = LocalDateTime.now();
        String uploadDt = now.format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
        String kept = Base64.getEncoder().encodeToString(bytes);
        JSONObject s = new JSONObject();
        s.put("UserId", userId).put("userName", f.getOrDefault("userName", ""));
        s.put("Latitude", f.getOrDefault("Latitude", "")).put("Longitude", f.getOrDefault("Longitude", ""));
        s.put("flag", f.getOrDefault("flag", "")).put("FrontImage", kept).put("UploadDt", uploadDt);
        selfies.add(s);
        r.put("Status", "200").put("StatusD", "Success").put("SelfiePath", kept);
        r.put("Latitude", s.getString("Latitude")).put("Longitude", s.getString("Longitude"));
        r.put("UploadDt", uploadDt).put("Created", now.format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
        return r.put("Message", "Selfie " + selfies.size() + " saved");
    }

    private Object projectList(Map<String, String> f) throws JSONException {
        JSONArray out = new JSONArray();
        for (JSONObject p : list("projects")) {
            if (p.getString("HeadID").equals(f.get("SchemeId")) && p.getString("DistrictID").equals(f.get("districtId"))) {
                out.put(pick(p, "ProjAAID", "HeadID", "CircleID", "DivisionID", "DistrictID", "ProjectName"));
            }
        }
        return out.length() > 0 ? out : status("StatusCode", "204", "No project found");
    }

    private Object visitReport(Map<String, String> f) throws JSONException {
        LocalDate from = date(f.get("FromDate")), to = date(f.get("ToDate"));
        if (from == null || to == null) return status("StatusCode", "201", "FromDate and ToDate must be yyyy-MM-dd");
        String userId = f.getOrDefault("UserID", "");
        boolean admin = "1".equals(find("users", "UserID", userId).optString("isAdmin"));
        Map<String, JSONObject> rows = new TreeMap<>();
        synchronized (observations) {
            for (JSONObject o : observations) {
                LocalDate day = date(o.optString("SubmittedOn"));
                if (day == null || day.isBefore(from) || day.isAfter(to)) continue;
                if (!admin && !userId.equals(o.optString("UserID"))) continue;
                String district = find("districts", "districtid", o.optString("districtid")).optString("district", o.optString("district"));
                String fullName = find("users", "UserID", o.optString("UserID")).optString("UserName", o.optString("userName"));
                JSONObject row = rows.computeIfAbsent(district + "\u0000" + fullName, k -> new JSONObject());
                if (row.length() == 0) {
                    row.put("District", district).put("FullName", fullName).put("TotalVisit", "0").put("LastVisitDate", day.toString());
                }
                row.put("TotalVisit", String.valueOf(row.getInt("TotalVisit") + 1));
                if (day.toString().compareTo(row.getString("LastVisitDate")) > 0) row.put("LastVisitDate", day.toString());
            }
        }
        return new JSONArray(rows.values());
    }

    private JSONObject submitObservation(String body) throws JSONException {
        JSONObject o = parse(body);
        if (o == null) return status("StatusCode", "201", "Body is not a JSON object");
        if (blank(o, "UserID") || blank(o, "ProjAAID")) return status("StatusCode", "201", "UserID and ProjAAID are required");
        String id = String.valueOf(nextObservationId++);
        o.put("Id", id).put("SubmittedOn", LocalDate.now().toString());
        observations.add(o);
        return status("StatusCode", "200", "Observation saved").put("Id", id);
    }

    private JSONObject imageUpload(String type, byte[] body) throws JSONException {
        Matcher m = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(type);
        if (!type.toLowerCase().startsWith("multipart/form-data") || !m.find()) {
            return status("StatusCode", "201", "Expected multipart/form-data with a boundary");
        }
        String id = "";
        List<byte[]> uploaded = new ArrayList<>();
        for (Object[] part : multipart(body, m.group(1))) {
            if ("Username".equals(part[0])) id = new String((byte[]) part[2], StandardCharsets.UTF_8).trim();
            else if ("uploaded_file[]".equals(part[0]) && part[1] != null) uploaded.add((byte[]) part[2]);
        }
        boolean known = false;
        synchronized (observations) {
            for (JSONObject o : observations) known |= id.equals(o.optString("Id"));
        }
        if (!known) return status("StatusCode", "201", "Unknown observation id '" + id + "'");
        if (uploaded.isEmpty()) return status("StatusCode", "201", "No uploaded_file[] part");
        files.computeIfAbsent(id, k -> Collections.synchronizedList(new ArrayList<>())).addAll(uploaded);
        return status("StatusCode", "200", uploaded.size() + " file(s) saved for observation " + id);
    }

    private JSONObject dailyReport(String body) throws JSONException {
        JSONObject o = parse(body);
        if (o == null) return status("Status", "201", "Body is not a JSON object");
        if (compareVersions(o.optString("version", "0"), minVersion) < 0) {
            return status("Status", "252", "App version " + o.optString("version") + " is below " + minVersion + ", please update");
        }
        int saved = 0;
        for (String key : new String[] {"bridgeWork", "approchRoad"}) {
            JSONArray rows = o.optJSONArray(key);
            for (int i = 0; rows != null && i < rows.length(); i++) {
                JSONObject row = new JSONObject(rows.getJSONObject(i).toString());
                dailyRows.add(row.put("ProjAAID", o.optString("ProjAAID")).put("userId", o.optString("userId")));
                saved++;
            }
        }
        if (saved == 0) return status("Status", "201", "No rows received");
        return status("Status", "200", saved + " row(s) saved");
    }

    // ---- helpers ----

    static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int c = Long.compare(number(i < x.length ? x[i] : "0"), number(i < y.length ? y[i] : "0"));
            if (c != 0) return c;
        }
        return 0;
    }

    private static long number(String s) {
        Matcher m = Pattern.compile("^\\s*(\\d+)").matcher(s);
        return m.find() ? Long.parseLong(m.group(1)) : 0;
    }

    /** Parts of a multipart body as {name, filename or null, content bytes}. */
    static List<Object[]> multipart(byte[] body, String boundary) {
        List<Object[]> parts = new ArrayList<>();
        byte[] b = body, delim = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] blankLine = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        // The first delimiter has no CRLF in front of it; every later one does.
        int pos = indexOf(b, Arrays.copyOfRange(delim, 2, delim.length), 0), skip = delim.length - 2;
        while (pos >= 0) {
            pos += skip;
            skip = delim.length;
            if (pos + 1 < b.length && b[pos] == '-' && b[pos + 1] == '-') break;
            int headEnd = indexOf(b, blankLine, pos);
            if (headEnd < 0) break;
            String headers = new String(b, pos, headEnd - pos, StandardCharsets.UTF_8);
            int next = indexOf(b, delim, headEnd + 4);
            if (next < 0) break;
            Matcher name = Pattern.compile("(?i)[;\\s]name=\"([^\"]*)\"").matcher(headers);
            Matcher file = Pattern.compile("(?i)filename=\"([^\"]*)\"").matcher(headers);
            byte[] content = Arrays.copyOfRange(b, headEnd + 4, next);
            parts.add(new Object[] {name.find() ? name.group(1) : "", file.find() ? file.group(1) : null, content});
            pos = next;
        }
        return parts;
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) if (hay[i + j] != needle[j]) continue outer;
            return i;
        }
        return -1;
    }

    private static Map<String, String> form(byte[] body) {
        Map<String, String> f = new LinkedHashMap<>();
        for (String pair : new String(body, StandardCharsets.UTF_8).split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            f.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return f;
    }

    private static JSONObject status(String key, String code, String message) {
        try {
            return new JSONObject().put(key, code).put("Message", message);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static JSONObject parse(String body) {
        try {
            return new JSONObject(body);
        } catch (JSONException e) {
            return null;
        }
    }

    private static byte[] base64(String s) {
        try {
            return Base64.getDecoder().decode(s.replaceAll("\\s", ""));
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    private static LocalDate date(String s) {
        try {
            return LocalDate.parse(String.valueOf(s));
        } catch (Exception e) {
            return null;
        }
    }

    private static boolean blank(JSONObject o, String key) {
        return o.isNull(key) || o.optString(key).trim().isEmpty();
    }

    private List<JSONObject> list(String key) throws JSONException {
        List<JSONObject> out = new ArrayList<>();
        JSONArray a = data.optJSONArray(key);
        for (int i = 0; a != null && i < a.length(); i++) out.add(a.getJSONObject(i));
        return out;
    }

    /** The first entry of data[key] whose field equals value, or an empty object. */
    private JSONObject find(String key, String field, String value) throws JSONException {
        for (JSONObject o : list(key)) if (o.optString(field).equals(value)) return o;
        return new JSONObject();
    }

    private static JSONObject pick(JSONObject from, String... keys) throws JSONException {
        JSONObject o = new JSONObject();
        for (String k : keys) o.put(k, from.optString(k));
        return o;
    }

    private JSONArray pickAll(String key, String... keys) throws JSONException {
        JSONArray out = new JSONArray();
        for (JSONObject o : list(key)) out.put(pick(o, keys));
        return out;
    }
}
