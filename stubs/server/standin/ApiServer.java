/*
 * Stand-in for the app's REST server, which is not available here.
 * It serves the OAuth-style `token` call and the `api/...` calls the app makes, on 127.0.0.1, with the
 * JDK's HttpServer and Jackson. State lives in memory and is seeded at each start from the class-path
 * resource /standin/seed.json; every answer is computed from that state and the request.
 * Values are fractions 0..1 (the app shows them times 100); evaluation totals are whole percents.
 */
package standin;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.security.SecureRandom;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.TreeMap;
import java.util.stream.Collectors;
import java.util.stream.DoubleStream;
import java.util.stream.Stream;

import static java.nio.charset.StandardCharsets.UTF_8;

public class ApiServer {

    static final ObjectMapper JSON = new ObjectMapper().configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
    static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");
    /** The indicators whose value is the mean of the other indicators of their stage. */
    static final Set<Integer> AVERAGE_IDS = Set.of(46, 61);
    static final int SYSTEM_MANAGER = 1, PROGRAM_MANAGER = 2;
    /** Stage statuses of an evaluation. */
    static final int NEW = 0, PENDING = 1, APPROVED = 2, REJECTED = 3;
    /** Evaluation statuses. */
    static final int UNDER_WAY = 1, DONE = 2, CANCELLED = 3;

    static final String NOT_ALLOWED = "غير مسموح لك بهذا الإجراء";
    static final String NO_PROGRAM = "البرنامج غير موجود";
    static final String NO_EVALUATION = "التقييم غير موجود";

    // The seed's shapes (seed.json), kept as the state.
    public static class User {
        public int id, gender, role, employeeNo;
        public String userName, password, name, email, mobile;
    }

    public static class Program {
        public int id, userId, createdBy, modefiedBy;
        public String title, description, createdDate, modefiedDate;
    }

    public static class Indicator {
        public int id, variablesNumber, variablesType;
        public String title, targetValue, evaluationMethodText;
    }

    public static class Criterion {
        public int id;
        public String title;
        public List<Indicator> indicators = new ArrayList<>();
    }

    public static class Stage {
        public int id;
        public String title;
        public List<Criterion> criteria = new ArrayList<>();
    }

    public static class Evaluation {
        public int id, programId, number, status, totalValue, average;
        public String startDate, endDate;
        public Map<Integer, Integer> stageStatus = new HashMap<>();
        public Map<Integer, String> rejectReasons = new HashMap<>();
        /** Indicator id to the values last saved for it. */
        public Map<Integer, List<String>> values = new HashMap<>();
    }

    public static class Seed {
        public List<User> users;
        public List<Program> programs;
        public List<Stage> stages;
        public List<Evaluation> evaluations;
        public List<Map<String, Object>> histories = new ArrayList<>();
    }

    record Reply(int code, Object body) {
    }

    private final HttpServer server;
    private final Seed db;
    private final Map<String, User> tokens = new HashMap<>();
    private final Map<Integer, Set<String>> devices = new HashMap<>();
    private final SecureRandom random = new SecureRandom();

    private ApiServer(int port) throws IOException {
        try (InputStream in = ApiServer.class.getResourceAsStream("/standin/seed.json")) {
            db = JSON.readValue(Objects.requireNonNull(in, "/standin/seed.json is not on the class path"), Seed.class);
        }
        for (Evaluation e : db.evaluations) {
            for (Stage s : db.stages)
                if (indicators(s).anyMatch(k -> e.values.containsKey(k.id)))
                    updateAverage(e, s);
            if (e.status != CANCELLED)
                finishIfApproved(e);
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts a server seeded afresh; port 0 takes a free port. */
    public static ApiServer start(int port) {
        try {
            return new ApiServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) {
        ApiServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("API stand-in listening on http://127.0.0.1:" + s.port() + "/");
    }

    // ---- HTTP ----

    private synchronized void handle(HttpExchange ex) throws IOException {
        Reply reply;
        try {
            reply = route(ex);
        } catch (Exception e) { // a missing or malformed parameter or body
            reply = error(400, "The request is invalid: " + e.getMessage());
        }
        byte[] out = JSON.writeValueAsBytes(reply.body());
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(reply.code(), out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private Reply route(HttpExchange ex) throws IOException {
        String path = URLDecoder.decode(ex.getRequestURI().getRawPath(), UTF_8).replaceAll("^/+", "").toLowerCase(Locale.ROOT);
        Map<String, String> q = form(ex.getRequestURI().getRawQuery());
        byte[] raw = ex.getRequestBody().readAllBytes();
        String call = ex.getRequestMethod().toUpperCase(Locale.ROOT) + " " + path;
        if (call.equals("POST token"))
            return token(form(new String(raw, UTF_8)));
        if (!path.startsWith("api/"))
            return error(404, "No HTTP resource was found that matches the request URI.");
        User u = caller(ex.getRequestHeaders().getFirst("Authorization"));
        if (u == null)
            return error(401, "Authorization has been denied for this request.");
        JsonNode b = raw.length == 0 ? JSON.createObjectNode() : JSON.readTree(raw);

        switch (call) {
            case "GET api/auth/login": {
                User s = signIn(q.get("Username"), q.get("Password"));
                return s == null ? fail("خطأ في اسم المستخدم أو كلمة المرور") : new Reply(200, map("success", true, "userInfo", userJson(s)));
            }
            case "GET api/profile":
                return new Reply(200, userJson(u));
            case "POST api/account/updateprofile":
                u.email = b.path("email").asText(u.email);
                u.mobile = b.path("mobile").asText(u.mobile);
                return new Reply(200, userJson(u));
            case "POST api/mobile/adduserdevice":
                devices.computeIfAbsent(u.id, k -> new LinkedHashSet<>()).add(b.path("deviceId").asText(""));
                return done("تم تسجيل الجهاز");
            case "POST api/mobile/deleteuserdevice":
                devices.getOrDefault(u.id, new LinkedHashSet<>()).remove(b.path("deviceId").asText(""));
                return done("تم حذف الجهاز");

            case "GET api/program/getprograms":
                return result(visible(u).map(this::programJson).collect(Collectors.toList()));
            case "POST api/program/addingprogram":
                return saveProgram(u, b, null);
            case "POST api/program/updatingprogram": {
                Program p = program(u, b.path("programId").asInt());
                return p == null ? fail(NO_PROGRAM) : saveProgram(u, b, p);
            }
            case "GET api/program/deletingprogram": {
                Program p = program(u, num(q, "programId"));
                if (u.role != SYSTEM_MANAGER)
                    return fail(NOT_ALLOWED);
                if (p == null)
                    return fail(NO_PROGRAM);
                db.programs.remove(p);
                db.evaluations.removeIf(e -> e.programId == p.id);
                return done("تم حذف البرنامج");
            }
            case "GET api/program/listhistories": {
                Program p = program(u, num(q, "programId"));
                return p == null ? fail(NO_PROGRAM) : result(db.histories.stream()
                        .filter(h -> h.get("programeId").equals(p.id)).collect(Collectors.toList()));
            }
            case "GET api/program/list/programadminsbyname": {
                String name = q.getOrDefault("name", "").trim().toLowerCase(Locale.ROOT);
                return result(db.users.stream().filter(x -> x.role == PROGRAM_MANAGER && x.name.toLowerCase(Locale.ROOT).contains(name))
                        .map(this::adminJson).collect(Collectors.toList()));
            }
            case "GET api/program/getuserinfo": {
                User x = user(num(q, "id"));
                return x == null ? error(404, "المستخدم غير موجود") : new Reply(200, adminJson(x));
            }
            case "GET api/program/bestprogramsreport":
                // A ranking of every program, whoever asks.
                return result(db.programs.stream().sorted(Comparator.comparingDouble(this::meanApproved).reversed())
                        .map(this::programJson).collect(Collectors.toList()));
            case "GET api/program/acceptedevaluationsreport": {
                Program p = program(u, num(q, "programId"));
                return p == null ? fail(NO_PROGRAM) : result(List.of(programJson(p)));
            }

            case "POST api/program/startnewevaluation": {
                Program p = program(u, num(q, "programId"));
                if (u.role != SYSTEM_MANAGER)
                    return fail(NOT_ALLOWED);
                if (p == null)
                    return fail(NO_PROGRAM);
                Evaluation e = new Evaluation();
                e.id = db.evaluations.stream().mapToInt(x -> x.id).max().orElse(0) + 1;
                e.programId = p.id;
                e.number = evaluations(p).mapToInt(x -> x.number).max().orElse(0) + 1;
                e.status = UNDER_WAY;
                e.startDate = now();
                db.evaluations.add(e);
                return new Reply(200, map("success", true, "message", "تم بدء تقييم جديد", "result", evaluationJson(e)));
            }
            case "GET api/program/listevaluatios": {
                Program p = program(u, num(q, "progId"));
                return p == null ? fail(NO_PROGRAM) : result(evaluations(p).map(this::evaluationJson).collect(Collectors.toList()));
            }
            case "GET api/program/listingstages":
                return result(db.stages.stream().map(s -> map("id", s.id, "title", s.title)).collect(Collectors.toList()));
            case "GET api/program/listcriteriaskeys":
                return criteria(u, q);
            case "POST api/program/editvariablesvalue":
                return editValues(u, b);
            case "GET api/program/accept_or_decline":
                return acceptOrDecline(u, q);
            case "GET api/program/getfinalevaluationstage":
                return finalStage(u, q);
            default:
                return error(404, "No HTTP resource was found that matches the request URI.");
        }
    }

    // ---- sign-in ----

    private Reply token(Map<String, String> f) {
        if (!"password".equals(f.get("grant_type")))
            return new Reply(400, map("error", "unsupported_grant_type", "error_description", "grant_type must be password"));
        User u = signIn(f.get("UserName"), f.get("Password"));
        if (u == null)
            return new Reply(400, map("error", "invalid_grant", "error_description", "اسم المستخدم أو كلمة المرور غير صحيحة"));
        byte[] bytes = new byte[24];
        random.nextBytes(bytes);
        String t = Base64.getUrlEncoder().withoutPadding().encodeToString(bytes);
        tokens.put(t, u);
        return new Reply(200, map("access_token", t, "token_type", "bearer"));
    }

    private User signIn(String name, String password) {
        return db.users.stream().filter(x -> x.userName.equals(name) && x.password.equals(password)).findFirst().orElse(null);
    }

    /** The user of an "Authorization: bearer <token>" header (scheme in any case), or null. */
    private User caller(String header) {
        if (header == null || header.indexOf(' ') < 0)
            return null;
        int sp = header.indexOf(' ');
        return header.substring(0, sp).equalsIgnoreCase("bearer") ? tokens.get(header.substring(sp + 1).trim()) : null;
    }

    // ---- programs ----

    private Reply saveProgram(User u, JsonNode b, Program p) {
        if (u.role != SYSTEM_MANAGER)
            return fail(NOT_ALLOWED);
        String title = b.path("title").asText("").trim();
        if (title.isEmpty())
            return fail("يرجى إدخال اسم البرنامج");
        String no = b.path("EmployeeNo").asText("").trim();
        User m = db.users.stream().filter(x -> x.role == PROGRAM_MANAGER && String.valueOf(x.employeeNo).equals(no)).findFirst().orElse(null);
        if (m == null)
            return fail("لا يوجد مدير برنامج بهذا الرقم الوظيفي");
        boolean update = p != null;
        if (update) {
            db.histories.add(map("id", db.histories.size() + 1, "programeId", p.id, "programeTitle", p.title,
                    "programeDescription", p.description, "userName", user(p.userId).name,
                    "createdBy", p.createdBy, "createdByName", nameOf(p.createdBy), "createdDate", p.createdDate,
                    "modefiedBy", p.modefiedBy, "modefiedByName", nameOf(p.modefiedBy), "modefiedDate", p.modefiedDate));
            p.modefiedBy = u.id;
            p.modefiedDate = now();
        } else {
            p = new Program();
            p.id = db.programs.stream().mapToInt(x -> x.id).max().orElse(0) + 1;
            p.createdBy = u.id;
            p.createdDate = now();
            db.programs.add(p);
        }
        p.title = title;
        p.description = b.path("description").asText("").trim();
        p.userId = m.id;
        return done(update ? "تم تعديل البرنامج بنجاح" : "تمت إضافة البرنامج بنجاح");
    }

    /** A system manager sees every program, a program manager those he manages, anyone else none. */
    private Stream<Program> visible(User u) {
        return db.programs.stream().filter(p -> u.role == SYSTEM_MANAGER || (u.role == PROGRAM_MANAGER && p.userId == u.id));
    }

    private Program program(User u, int id) {
        return visible(u).filter(p -> p.id == id).findFirst().orElse(null);
    }

    private Stream<Evaluation> evaluations(Program p) {
        return db.evaluations.stream().filter(e -> e.programId == p.id);
    }

    private double meanApproved(Program p) {
        return mean(evaluations(p).filter(e -> e.status == DONE).mapToDouble(e -> e.totalValue));
    }

    private Map<String, Object> programJson(Program p) {
        User m = user(p.userId);
        return map("id", p.id, "title", p.title, "description", p.description, "userId", p.userId,
                "name", m.name, "employeeNumber", m.employeeNo, "email", m.email, "mobile", m.mobile,
                "createdDate", p.createdDate, "modefiedDate", p.modefiedDate,
                "createdByName", nameOf(p.createdBy), "modefiedByName", nameOf(p.modefiedBy),
                "acceptedEvals", evaluations(p).filter(e -> e.status == DONE).count(),
                "rjectedEvals", evaluations(p).filter(e -> e.status == CANCELLED).count(),
                "totalEvals", evaluations(p).count());
    }

    // ---- evaluations ----

    private Evaluation evaluation(User u, int progId, int evaluationId) {
        Program p = program(u, progId);
        return p == null ? null : evaluations(p).filter(e -> e.id == evaluationId).findFirst().orElse(null);
    }

    private Reply criteria(User u, Map<String, String> q) {
        Evaluation e = evaluation(u, num(q, "progId"), num(q, "evaluationId"));
        Stage s = stage(num(q, "stageId"));
        if (e == null)
            return fail(NO_EVALUATION);
        if (s == null)
            return fail("المرحلة غير موجودة");
        double average = stageAverage(e, s), total = stageTotal(e, s);
        List<Object> out = new ArrayList<>();
        for (Criterion c : s.criteria) {
            List<Object> ks = new ArrayList<>();
            for (Indicator k : c.indicators) {
                List<Object> vs = new ArrayList<>();
                for (String v : e.values.getOrDefault(k.id, List.of()))
                    vs.add(map("variableValue", v, "keyId", k.id, "criteriaId", c.id, "programeId", e.programId, "evaluationId", e.id));
                ks.add(map("id", k.id, "criteriaId", c.id, "ketTitle", k.title, "isActive", true,
                        "variablesNumber", k.variablesNumber, "variablesType", k.variablesType, "targetValue", k.targetValue,
                        "evaluationMethodText", k.evaluationMethodText, "totalValue", String.valueOf(total(e, k)),
                        "userVariablesValues", vs));
            }
            out.add(map("id", c.id, "isActive", true, "title", c.title, "stageId", s.id,
                    "stageStatus", e.stageStatus.getOrDefault(s.id, NEW), "rejectReason", e.rejectReasons.get(s.id),
                    "stageAverage", average, "stageTotalValue", total, "keyIndicatorsData", ks));
        }
        return result(out);
    }

    /** Stores the values sent for a new or rejected stage; all items are checked before any is stored. */
    private Reply editValues(User u, JsonNode b) {
        JsonNode items = b.path("evaluationsListData");
        if (!items.isArray() || items.size() == 0)
            return fail("لا توجد بيانات");
        for (JsonNode it : items) {
            Evaluation e = evaluation(u, it.path("programeId").asInt(), it.path("evaluationId").asInt());
            Stage s = stage(it.path("stageId").asInt());
            if (e == null)
                return fail(NO_EVALUATION);
            if (e.status != UNDER_WAY)
                return fail("التقييم ليس قيد التنفيذ");
            if (s == null || indicators(s).noneMatch(k -> k.id == it.path("keyId").asInt()))
                return fail("المؤشر غير موجود في هذه المرحلة");
            int st = e.stageStatus.getOrDefault(s.id, NEW);
            if (st != NEW && st != REJECTED)
                return fail("لا يمكن تعديل المرحلة بعد إرسالها أو اعتمادها");
        }
        boolean send = false;
        List<Object[]> touched = new ArrayList<>();
        for (JsonNode it : items) {
            Evaluation e = evaluation(u, it.path("programeId").asInt(), it.path("evaluationId").asInt());
            Stage s = stage(it.path("stageId").asInt());
            List<String> vs = new ArrayList<>();
            for (JsonNode v : it.path("variableValues"))
                vs.add(v.asText());
            e.values.put(it.path("keyId").asInt(), vs);
            touched.add(new Object[]{e, s, it.path("send_OR_save").asBoolean()});
        }
        for (Object[] t : touched) {
            Evaluation e = (Evaluation) t[0];
            Stage s = (Stage) t[1];
            updateAverage(e, s);
            if ((Boolean) t[2]) {
                send = true;
                e.stageStatus.put(s.id, PENDING);
                e.rejectReasons.remove(s.id);
            }
        }
        return done(send ? "تم إرسال المرحلة للاعتماد" : "تم الحفظ بنجاح");
    }

    private Reply acceptOrDecline(User u, Map<String, String> q) {
        if (u.role != SYSTEM_MANAGER)
            return fail(NOT_ALLOWED);
        Evaluation e = evaluation(u, num(q, "progId"), num(q, "evaluationId"));
        Stage s = stage(num(q, "stageId"));
        int status = num(q, "status");
        if (e == null)
            return fail(NO_EVALUATION);
        if (e.status != UNDER_WAY || s == null || e.stageStatus.getOrDefault(s.id, NEW) != PENDING)
            return fail("المرحلة ليست بانتظار الاعتماد");
        if (status == APPROVED) {
            e.stageStatus.put(s.id, APPROVED);
            finishIfApproved(e);
            return done("تم اعتماد المرحلة");
        }
        if (status != REJECTED)
            return fail("حالة غير صحيحة");
        String reason = q.getOrDefault("rejectReason", "").trim();
        if (reason.isEmpty())
            return fail("يرجى إضافة سبب الرفض");
        e.stageStatus.put(s.id, REJECTED);
        e.rejectReasons.put(s.id, reason);
        return done("تم رفض المرحلة");
    }

    private Reply finalStage(User u, Map<String, String> q) {
        Evaluation e = evaluation(u, num(q, "progId"), num(q, "evaluationId"));
        if (e == null)
            return fail(NO_EVALUATION);
        List<Object> list = scored().map(s -> map("stageId", s.id, "title", s.title, "totalValue", stageTotal(e, s)))
                .collect(Collectors.toList());
        Stage last = db.stages.get(db.stages.size() - 1);
        list.add(map("stageId", last.id, "title", last.title, "totalValue", finalTotal(e)));
        return new Reply(200, map("success", true, "retsult",
                map("average", finalAverage(e), "totalValue", finalTotal(e), "stageDataList", list)));
    }

    private Map<String, Object> evaluationJson(Evaluation e) {
        Program p = db.programs.stream().filter(x -> x.id == e.programId).findFirst().orElseThrow();
        return map("id", e.id, "Id_Number", e.number, "name", user(p.userId).name, "programId", e.programId,
                "startDate", e.startDate, "endDate", e.endDate, "status", e.status,
                "totalValue", e.totalValue, "average", e.average);
    }

    // ---- computations ----

    private Stage stage(int id) {
        return db.stages.stream().filter(s -> s.id == id).findFirst().orElse(null);
    }

    /** The stages that hold criteria (1 to 4); the last stage is the final one. */
    private Stream<Stage> scored() {
        return db.stages.stream().filter(s -> !s.criteria.isEmpty());
    }

    private static Stream<Indicator> indicators(Stage s) {
        return s.criteria.stream().flatMap(c -> c.indicators.stream());
    }

    /** An indicator's value: yes/no 1 or 0, two numbers first/second, one number value/target (at most 1). */
    private static double total(Evaluation e, Indicator k) {
        List<String> v = e.values.get(k.id);
        if (v == null || v.isEmpty())
            return 0;
        double a = num(v.get(0));
        if (AVERAGE_IDS.contains(k.id))
            return a;
        if (k.variablesType == 1)
            return "true".equalsIgnoreCase(v.get(0).trim()) ? 1 : 0;
        if (k.variablesNumber == 2) {
            double d = v.size() > 1 ? num(v.get(1)) : 0;
            return d == 0 ? 0 : a / d;
        }
        double t = num(k.targetValue);
        return t == 0 ? 0 : Math.min(a / t, 1);
    }

    /** Sets the stage's average indicator to the mean of its other indicators. */
    private static void updateAverage(Evaluation e, Stage s) {
        double m = mean(indicators(s).filter(k -> !AVERAGE_IDS.contains(k.id)).mapToDouble(k -> total(e, k)));
        indicators(s).filter(k -> AVERAGE_IDS.contains(k.id)).forEach(k -> e.values.put(k.id, List.of(String.valueOf(m))));
    }

    private static double stageAverage(Evaluation e, Stage s) {
        return mean(indicators(s).mapToDouble(k -> total(e, k)));
    }

    private static double stageTotal(Evaluation e, Stage s) {
        return mean(s.criteria.stream().mapToDouble(c -> mean(c.indicators.stream().mapToDouble(k -> total(e, k)))));
    }

    private double finalAverage(Evaluation e) {
        return mean(scored().mapToDouble(s -> stageAverage(e, s)));
    }

    private double finalTotal(Evaluation e) {
        return mean(scored().mapToDouble(s -> stageTotal(e, s)));
    }

    /** Once every scored stage is approved the evaluation is done, with its end date and percents. */
    private void finishIfApproved(Evaluation e) {
        if (scored().allMatch(s -> e.stageStatus.getOrDefault(s.id, NEW) == APPROVED)) {
            e.status = DONE;
            if (e.endDate == null)
                e.endDate = now();
            e.totalValue = (int) Math.round(finalTotal(e) * 100);
            e.average = (int) Math.round(finalAverage(e) * 100);
        }
    }

    // ---- small helpers ----

    private User user(int id) {
        return db.users.stream().filter(x -> x.id == id).findFirst().orElse(null);
    }

    private String nameOf(int id) {
        User x = user(id);
        return x == null ? null : x.name;
    }

    private Map<String, Object> userJson(User u) {
        return map("id", String.valueOf(u.id), "name", u.name, "email", u.email, "mobile", u.mobile,
                "gender", u.gender, "roles", List.of(u.role));
    }

    private Map<String, Object> adminJson(User u) {
        return map("id", u.id, "name", u.name, "employeeNo", u.employeeNo, "email", u.email, "mobile", u.mobile);
    }

    static String now() {
        return LocalDateTime.now().format(DATE);
    }

    static double mean(DoubleStream values) {
        return values.average().orElse(0);
    }

    static double num(String s) {
        try {
            return Double.parseDouble(s.trim());
        } catch (RuntimeException ex) {
            return 0;
        }
    }

    static int num(Map<String, String> q, String name) {
        return Integer.parseInt(q.get(name));
    }

    /** Parses a query string or form body (names in any case), decoding UTF-8. */
    static Map<String, String> form(String raw) {
        Map<String, String> m = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        if (raw != null)
            for (String kv : raw.split("&")) {
                if (kv.isEmpty())
                    continue;
                int i = kv.indexOf('=');
                m.put(URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), UTF_8), i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), UTF_8));
            }
        return m;
    }

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2)
            m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    static Reply result(Object result) {
        return new Reply(200, map("success", true, "result", result));
    }

    static Reply done(String message) {
        return new Reply(200, map("success", true, "message", message));
    }

    static Reply fail(String message) {
        return new Reply(200, map("success", false, "message", message));
    }

    /** An error in the shape the app's ErrorResponse reads. */
    static Reply error(int code, String message) {
        return new Reply(code, map("Message", message));
    }
}
