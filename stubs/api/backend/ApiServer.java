/*
 * Serves a JSON HTTP API from memory: handle reads a POST body as JSON (a blank body counts as an
 * empty object) and decodes the query, then route checks the method and resolves the Bearer token
 * through sessions before calling one handler. A handler's String result is sent as it is and any
 * other result goes through Gson, while a Failure becomes its status with {"error": code} and any
 * other RuntimeException becomes 500. Accounts, sessions, resets and orders live in concurrent
 * maps keyed by lowercased e-mail, token and order id, and device and support changes run under a
 * lock on the account. Calls depend on order: register or login gives the token the other routes
 * need, requestReset comes before confirmReset, and createOrder comes before verifyOrder, which
 * extends accessEndsAt. The public setters change this state while the server runs.
 */
package backend;

/*
 * STAND-IN of the app's own backend (ApiClient's https://api.service.example and ApiConfig's
 * release catalog), which cannot be had here. A small working HTTP server on 127.0.0.1 with state
 * in memory: accounts with a 7-day full trial, sessions, password reset by a 6-digit code (written
 * to the server's log and outbox in place of an e-mail), plans, PromptPay orders with a QR image
 * and slip checks, server pools and VPN profiles, devices with the plan's limit, support chat with
 * a bot and an operator hand-over, the home message and the release catalog. Errors are JSON
 * {"error": "<code>"} with the codes the app knows.
 * Start: ApiServer.start(port) (0 = a free port), or main(args) with an optional port.
 */

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.client.j2se.BufferedImageLuminanceSource;
import com.google.zxing.client.j2se.MatrixToImageWriter;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeWriter;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Pattern;

public final class ApiServer {
    static final long DAY = 86_400L;
    static final String RECEIVER = "0812345678";
    private static final Pattern EMAIL = Pattern.compile("^[^@\\s]+@[^@\\s]+\\.[^@\\s]+$");
    private static final Gson GSON = new Gson();

    /** A subscription plan of the catalogue: the app enables ids basic and pro. */
    record Plan(String id, String title, int maxDevices, boolean proxyMode, boolean serverSelection, boolean prioritySupport,
                double[] usd, int[] rub) {}

    /** A PromptPay offer: the app sends its storePlanId; amounts are in baht. */
    record Offer(String storePlanId, String planId, String billingPeriod, int months, int baht) {}

    /** A VPN server of one pool. */
    record Server(String id, String countryCode, String nameRu, String nameEn, String provider, String status,
                  int priority, Integer loadPercent, String host, int port, boolean tls) {}

    static final class Account {
        final String userId = UUID.randomUUID().toString();
        final String uuid = UUID.randomUUID().toString();
        final String email;
        String password;
        String plan = "trial_full";
        String billingPeriod = "";
        long accessEndsAt;
        boolean trial = true;
        final Map<String, JsonObject> devices = new LinkedHashMap<>();
        final List<JsonObject> support = new ArrayList<>();
        boolean operator;

        Account(String email, String password, long now) {
            this.email = email;
            this.password = password;
            this.accessEndsAt = now + 7 * DAY;
        }
    }

    static final class Reset {
        final String code;
        final long expiresAt;
        int attempts;

        Reset(String code, long expiresAt) {
            this.code = code;
            this.expiresAt = expiresAt;
        }
    }

    static final class Order {
        final String orderId = "PP-" + UUID.randomUUID().toString().substring(0, 8).toUpperCase(Locale.ROOT);
        final Account account;
        final Offer offer;
        final long expiresAt;
        String status = "pending";

        Order(Account account, Offer offer, long expiresAt) {
            this.account = account;
            this.offer = offer;
            this.expiresAt = expiresAt;
        }

        String amount() {
            return String.format(Locale.ROOT, "%d.00", offer.baht);
        }
    }

    /** An error reply: HTTP status and the code the app reads from {"error": ...}. */
    static final class Failure extends RuntimeException {
        final int status;

        Failure(int status, String code) {
            super(code);
            this.status = status;
        }
    }

    private final HttpServer http;
    private final SecureRandom random = new SecureRandom();
    private final Map<String, Account> accounts = new ConcurrentHashMap<>();
    private final Map<String, Account> sessions = new ConcurrentHashMap<>();
    private final Map<String, Reset> resets = new ConcurrentHashMap<>();
    private final Map<String, Order> orders = new ConcurrentHashMap<>();
    private final Set<String> usedSlips = ConcurrentHashMap.newKeySet();
    private final List<String> outbox = new CopyOnWriteArrayList<>();
    private final List<Plan> plans = List.of(
            new Plan("basic", "Basic", 1, false, true, false, new double[]{1, 5, 10}, new int[]{99, 499, 990}),
            new Plan("pro", "Pro", 5, true, true, true, new double[]{2, 10, 20}, new int[]{199, 999, 1990}));
    private final List<Offer> offers = List.of(
            new Offer("one-month", "basic", "monthly", 1, 35), new Offer("one-year", "basic", "yearly", 12, 350),
            new Offer("five-month", "pro", "monthly", 1, 70), new Offer("five-year", "pro", "yearly", 12, 700));
    private final List<Server> standard = new CopyOnWriteArrayList<>(List.of(
            new Server("de-fra-1", "DE", "Германия", "Germany", "Hetzner", "online", 1, 35, "de-fra-1.edge.example", 443, true),
            new Server("fi-hel-1", "FI", "Финляндия", "Finland", "—", "online", 2, 60, "fi-hel-1.edge.example", 443, true),
            new Server("nl-ams-1", "NL", "Нидерланды", "Netherlands", "", "degraded", 3, null, "nl-ams-1.edge.example", 8443, false)));
    private final List<Server> russia = new CopyOnWriteArrayList<>(List.of(
            new Server("ru-msk-1", "RU", "Россия", "Russia", "Selectel", "online", 1, 20, "ru-msk-1.edge.example", 443, true)));
    private volatile boolean promptPayEnabled = true;
    private volatile JsonObject homeMessage;
    private volatile JsonObject release = release("2.8.1", 281, null);

    private ApiServer(HttpServer http) {
        this.http = http;
        http.createContext("/", this::handle);
    }

    public static ApiServer start(int port) throws IOException {
        ApiServer server = new ApiServer(HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0));
        // Requests are served side by side, as the app makes them from several threads.
        server.http.setExecutor(java.util.concurrent.Executors.newCachedThreadPool());
        server.http.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        ApiServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("API stand-in on " + server.baseUrl());
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /** The mails the server has sent (password-reset codes), newest last. */
    public List<String> outbox() {
        return outbox;
    }

    public void setPromptPayEnabled(boolean enabled) {
        promptPayEnabled = enabled;
    }

    /** Publishes a home message; null takes it down. */
    public void setHomeMessage(String id, String titleEn, String textEn, String titleRu, String textRu) {
        if (textEn == null) {
            homeMessage = null;
            return;
        }
        JsonObject message = new JsonObject();
        message.addProperty("id", id);
        message.addProperty("titleEn", titleEn);
        message.addProperty("textEn", textEn);
        message.addProperty("titleRu", titleRu);
        message.addProperty("textRu", textRu);
        homeMessage = message;
    }

    public void setRelease(String version, int versionCode, String apkUrl) {
        release = release(version, versionCode, apkUrl);
    }

    /** Sets a server's status in either pool, as its health check would. */
    public void setServerStatus(String serverId, String status) {
        for (List<Server> pool : List.of(standard, russia)) {
            pool.replaceAll(s -> s.id.equals(serverId) ? new Server(s.id, s.countryCode, s.nameRu, s.nameEn, s.provider, status,
                    s.priority, s.loadPercent, s.host, s.port, s.tls) : s);
        }
    }

    /** Moves an account's access end, as the billing back office would. */
    public void setAccessEndsAt(String email, long epochSeconds) {
        Account account = accounts.get(email);
        if (account != null) account.accessEndsAt = epochSeconds;
    }

    private static JsonObject release(String version, int versionCode, String apkUrl) {
        JsonObject android = new JsonObject();
        android.addProperty("version", version);
        android.addProperty("versionCode", versionCode);
        if (apkUrl != null) android.addProperty("apkUrl", apkUrl);
        JsonObject releases = new JsonObject();
        releases.add("android", android);
        JsonObject root = new JsonObject();
        root.add("releases", releases);
        return root;
    }

    // ---- dispatch ------------------------------------------------------------------------------

    private void handle(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getRawPath();
        Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
        int status = 200;
        String body;
        try {
            JsonObject in = "POST".equals(method) ? readJson(exchange) : new JsonObject();
            Object out = route(exchange, method, path, query, in);
            body = out instanceof String ? (String) out : GSON.toJson(out);
        } catch (Failure failure) {
            status = failure.status;
            JsonObject error = new JsonObject();
            error.addProperty("error", failure.getMessage());
            body = error.toString();
        } catch (RuntimeException e) {
            status = 500;
            body = "{\"error\":\"internal_error\"}";
            e.printStackTrace();
        }
        System.out.println("[api stand-in] " + method + " " + path + " -> " + status);
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(bytes);
        }
    }

    private Object route(HttpExchange ex, String method, String path, Map<String, String> query, JsonObject in) {
        if (path.startsWith("/devices/")) {
            expect(method, "DELETE");
            return deleteDevice(auth(ex), URLDecoder.decode(path.substring("/devices/".length()), StandardCharsets.UTF_8));
        }
        switch (path) {
            case "/health": expect(method, "GET"); return "ok";
            case "/auth/register": expect(method, "POST"); return register(in);
            case "/auth/login": expect(method, "POST"); return login(in);
            case "/auth/password-reset/request": expect(method, "POST"); return requestReset(in);
            case "/auth/password-reset/confirm": expect(method, "POST"); return confirmReset(in);
            case "/account/status": expect(method, "GET"); return Map.of("account", account(auth(ex)));
            case "/plans": expect(method, "GET"); return plans();
            case "/payments/promptpay/create": expect(method, "POST"); return createOrder(auth(ex), in);
            case "/payments/promptpay/verify": expect(method, "POST"); return verifyOrder(auth(ex), in);
            case "/servers": expect(method, "GET"); auth(ex); return Map.of("servers", servers(standard));
            case "/ru-access/servers": expect(method, "GET"); auth(ex); return Map.of("servers", servers(russia));
            case "/vpn/profile": expect(method, "GET"); return profile(ex, auth(ex), standard, query);
            case "/ru-access/vpn/profile": expect(method, "GET"); return profile(ex, auth(ex), russia, query);
            case "/devices": expect(method, "GET"); return Map.of("devices", new ArrayList<>(auth(ex).devices.values()));
            case "/device/register": expect(method, "POST"); return registerDevice(auth(ex), in);
            case "/support/history": expect(method, "GET"); return Map.of("messages", auth(ex).support);
            case "/support/message": expect(method, "POST"); return supportMessage(auth(ex), in);
            case "/app/home-message": expect(method, "GET"); return homeMessage(query);
            case "/releases/latest": expect(method, "GET"); return release;
            default: throw new Failure(404, "not_found");
        }
    }

    private static void expect(String method, String wanted) {
        if (!method.equals(wanted)) throw new Failure(405, "method_not_allowed");
    }

    private Account auth(HttpExchange exchange) {
        String header = exchange.getRequestHeaders().getFirst("Authorization");
        Account account = header != null && header.startsWith("Bearer ") ? sessions.get(header.substring(7).trim()) : null;
        if (account == null) throw new Failure(401, "unauthorized");
        return account;
    }

    // ---- accounts ------------------------------------------------------------------------------

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    private static String text(JsonObject in, String name) {
        return in.has(name) && !in.get(name).isJsonNull() ? in.get(name).getAsString() : "";
    }

    private static String password(String password) {
        if (password.length() < 6) throw new Failure(400, "password_too_short");
        if (password.length() > 128) throw new Failure(400, "password_too_long");
        return password;
    }

    private Object register(JsonObject in) {
        String email = text(in, "email").trim().toLowerCase(Locale.ROOT);
        if (!EMAIL.matcher(email).matches()) throw new Failure(400, "invalid_email");
        Account account = new Account(email, password(text(in, "password")), now());
        if (accounts.putIfAbsent(email, account) != null) throw new Failure(409, "email_already_exists");
        return session(account);
    }

    private Object login(JsonObject in) {
        Account account = accounts.get(text(in, "email").trim().toLowerCase(Locale.ROOT));
        if (account == null || !account.password.equals(text(in, "password"))) throw new Failure(401, "invalid_credentials");
        return session(account);
    }

    private Map<String, Object> session(Account account) {
        byte[] bytes = new byte[24];
        random.nextBytes(bytes);
        String token = Base64.getUrlEncoder().withoutPadding().encodeToString(bytes);
        sessions.put(token, account);
        return Map.of("token", token, "account", account(account));
    }

    private Object requestReset(JsonObject in) {
        String email = text(in, "email").trim().toLowerCase(Locale.ROOT);
        if (!EMAIL.matcher(email).matches()) throw new Failure(400, "invalid_email");
        // The same answer for unknown addresses, so the reply tells nobody who has an account.
        if (accounts.containsKey(email)) {
            String code = String.format(Locale.ROOT, "%06d", random.nextInt(1_000_000));
            resets.put(email, new Reset(code, now() + 15 * 60));
            String mail = "To: " + email + " | GameFor password reset code: " + code;
            outbox.add(mail);
            System.out.println("[api stand-in] mail " + mail);
        }
        return Map.of("ok", true, "status", "code_sent");
    }

    private Object confirmReset(JsonObject in) {
        String email = text(in, "email").trim().toLowerCase(Locale.ROOT);
        Reset reset = resets.get(email);
        Account account = accounts.get(email);
        if (reset == null || account == null) throw new Failure(400, "invalid_reset_request");
        if (reset.attempts >= 5) throw new Failure(429, "reset_attempts_exceeded");
        if (reset.expiresAt < now() || !reset.code.equals(text(in, "code"))) {
            reset.attempts++;
            throw new Failure(400, "invalid_or_expired_code");
        }
        account.password = password(text(in, "newPassword"));
        resets.remove(email);
        sessions.values().removeIf(a -> a == account);
        return Map.of("ok", true, "status", "password_changed");
    }

    private Plan planOf(Account account) {
        String id = account.plan.startsWith("premium") || account.trial ? "pro" : "basic";
        return plans.stream().filter(p -> p.id.equals(id)).findFirst().orElseThrow();
    }

    private static boolean active(Account account) {
        return account.accessEndsAt > now();
    }

    private Map<String, Object> account(Account account) {
        boolean active = active(account);
        Plan plan = planOf(account);
        Map<String, Object> features = new LinkedHashMap<>();
        features.put("vpn", active);
        features.put("proxyMode", active && plan.proxyMode);
        features.put("serverSelection", active && plan.serverSelection);
        features.put("advancedSettings", active);
        features.put("priorityServers", active && plan.prioritySupport);
        features.put("speedTest", active);
        features.put("maxDevices", plan.maxDevices);
        features.put("prioritySupport", plan.prioritySupport);
        features.put("betaFeatures", false);
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("userId", account.userId);
        out.put("email", account.email);
        out.put("accessStatus", !active ? "expired" : account.trial ? "trial" : "active");
        out.put("plan", account.plan);
        out.put("accessEndsAt", account.accessEndsAt);
        out.put("deviceCount", account.devices.size());
        out.put("features", features);
        out.put("billingPeriod", account.billingPeriod);
        return out;
    }

    // ---- plans and PromptPay -------------------------------------------------------------------

    private Object plans() {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Plan plan : plans) {
            out.add(Map.of("id", plan.id, "title", plan.title,
                    "prices", Map.of(
                            "usd", Map.of("month", plan.usd[0], "sixMonths", plan.usd[1], "twelveMonths", plan.usd[2]),
                            "rub", Map.of("month", plan.rub[0], "sixMonths", plan.rub[1], "twelveMonths", plan.rub[2])),
                    "features", Map.of("maxDevices", plan.maxDevices, "proxyMode", plan.proxyMode,
                            "serverSelection", plan.serverSelection, "prioritySupport", plan.prioritySupport)));
        }
        return Map.of("plans", out);
    }

    private Object createOrder(Account account, JsonObject in) {
        if (!promptPayEnabled) throw new Failure(404, "promptpay_unavailable");
        String planId = text(in, "plan");
        Offer offer = offers.stream().filter(o -> o.storePlanId.equals(planId)).findFirst()
                .orElseThrow(() -> new Failure(400, "invalid_plan"));
        Order order = new Order(account, offer, now() + 15 * 60);
        orders.put(order.orderId, order);
        String payload = "PROMPTPAY|receiver=" + RECEIVER + "|amount=" + order.amount() + "|order=" + order.orderId;
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("orderId", order.orderId);
        out.put("amount", order.amount());
        out.put("currency", "THB");
        out.put("expiresAt", order.expiresAt);
        out.put("receiverQrImageBase64", Base64.getEncoder().encodeToString(qrPng(payload)));
        out.put("plan", Map.of("title", plans.stream().filter(p -> p.id.equals(offer.planId)).findFirst().orElseThrow().title
                + (offer.months == 12 ? " · 12 months" : " · 1 month")));
        return out;
    }

    static byte[] qrPng(String payload) {
        try {
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            MatrixToImageWriter.writeToStream(new QRCodeWriter().encode(payload, BarcodeFormat.QR_CODE, 240, 240), "PNG", png);
            return png.toByteArray();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Reads the bank slip's QR (SLIP|ref=..|receiver=..|amount=..) and checks it against the order. */
    private Object verifyOrder(Account account, JsonObject in) {
        if (!promptPayEnabled) throw new Failure(404, "promptpay_unavailable");
        Order order = orders.get(text(in, "orderId"));
        if (order == null || order.account != account) throw new Failure(400, "invalid_slip");
        if (order.status.equals("paid")) return Map.of("orderId", order.orderId, "status", order.status);
        if (order.expiresAt < now()) throw new Failure(400, "order_expired");
        Map<String, String> slip = readSlip(text(in, "slipImageBase64"));
        String ref = slip.get("ref");
        if (ref == null || ref.isBlank()) throw new Failure(400, "invalid_slip");
        if (!RECEIVER.equals(slip.get("receiver"))) throw new Failure(400, "receiver_mismatch");
        if (!order.amount().equals(slip.get("amount"))) throw new Failure(400, "amount_mismatch");
        if (!usedSlips.add(ref)) throw new Failure(409, "slip_already_used");
        order.status = "paid";
        Offer offer = order.offer;
        account.trial = false;
        account.plan = (offer.planId.equals("pro") ? "premium_" : "basic_") + offer.billingPeriod;
        account.billingPeriod = offer.billingPeriod;
        account.accessEndsAt = Math.max(now(), account.accessEndsAt) + offer.months * 30 * DAY;
        return Map.of("orderId", order.orderId, "status", order.status);
    }

    private static Map<String, String> readSlip(String base64) {
        BufferedImage image;
        try {
            String data = base64.contains(",") ? base64.substring(base64.indexOf(',') + 1) : base64;
            image = ImageIO.read(new ByteArrayInputStream(Base64.getDecoder().decode(data.trim())));
        } catch (IllegalArgumentException | IOException e) {
            image = null;
        }
        if (image == null) throw new Failure(400, "invalid_slip_image");
        String text;
        try {
            text = new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(new BufferedImageLuminanceSource(image)))).getText();
        } catch (Exception e) {
            throw new Failure(400, "invalid_slip");
        }
        if (!text.startsWith("SLIP|")) throw new Failure(400, "invalid_slip");
        Map<String, String> fields = new HashMap<>();
        for (String part : text.substring(5).split("\\|")) {
            int eq = part.indexOf('=');
            if (eq > 0) fields.put(part.substring(0, eq), part.substring(eq + 1));
        }
        return fields;
    }

    // ---- servers and profiles ------------------------------------------------------------------

    private static List<Map<String, Object>> servers(List<Server> pool) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Server s : pool) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("id", s.id);
            item.put("countryCode", s.countryCode);
            item.put("countryNameRu", s.nameRu);
            item.put("countryNameEn", s.nameEn);
            item.put("provider", s.provider);
            item.put("status", s.status);
            item.put("priority", s.priority);
            if (s.loadPercent != null) {
                item.put("loadPercent", s.loadPercent);
                item.put("loadAvailable", true);
            }
            out.add(item);
        }
        return out;
    }

    private Object profile(HttpExchange ex, Account account, List<Server> pool, Map<String, String> query) {
        if (!active(account)) throw new Failure(403, "subscription_required");
        String serverId = query.getOrDefault("serverId", "").trim();
        Server server;
        if (!serverId.isEmpty()) {
            if (!planOf(account).serverSelection) throw new Failure(403, "server_selection_not_available");
            server = pool.stream().filter(s -> s.id.equals(serverId)).findFirst()
                    .orElseThrow(() -> new Failure(404, "server_not_found"));
            if (!Set.of("online", "degraded").contains(server.status)) throw new Failure(503, "server_unavailable");
        } else {
            boolean insideRussia = "russia".equals(query.get("location"));
            server = pool.stream()
                    .filter(s -> Set.of("online", "degraded").contains(s.status))
                    .filter(s -> !insideRussia || !s.countryCode.equals("RU"))
                    .min(Comparator.comparingInt((Server s) -> s.loadPercent == null ? 101 : s.loadPercent).thenComparingInt(s -> s.priority))
                    .orElseThrow(() -> new Failure(503, "no_servers_available"));
        }
        String capabilities = ex.getRequestHeaders().getFirst("X-GameFor-Capabilities");
        boolean tls = server.tls && capabilities != null && capabilities.contains("vless-ws-tls-v1");
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("serverId", server.id);
        out.put("server", server.host);
        out.put("port", tls ? server.port : 80);
        out.put("uuid", account.uuid);
        out.put("protocol", "vless");
        out.put("transport", "ws");
        out.put("wsPath", "/game");
        out.put("packetEncoding", "xudp");
        out.put("tlsEnabled", tls);
        if (tls) out.put("serverName", server.host);
        return out;
    }

    // ---- devices -------------------------------------------------------------------------------

    private Object registerDevice(Account account, JsonObject in) {
        if (!active(account)) throw new Failure(403, "subscription_required");
        String deviceId = text(in, "deviceId").trim();
        if (deviceId.isEmpty()) throw new Failure(400, "invalid_device");
        int max = planOf(account).maxDevices;
        synchronized (account) {
            JsonObject device = account.devices.get(deviceId);
            String status = "already_registered";
            if (device == null) {
                if (account.devices.size() >= max) throw new Failure(409, "device_limit_reached");
                device = new JsonObject();
                device.addProperty("deviceId", deviceId);
                device.addProperty("createdAt", now());
                account.devices.put(deviceId, device);
                status = "registered";
            }
            device.addProperty("deviceName", text(in, "deviceName"));
            device.addProperty("platform", text(in, "platform"));
            device.addProperty("lastSeenAt", now());
            return Map.of("deviceId", deviceId, "status", status, "maxDevices", max);
        }
    }

    private Object deleteDevice(Account account, String deviceId) {
        synchronized (account) {
            if (account.devices.remove(deviceId) == null) throw new Failure(404, "device_not_found");
        }
        return Map.of("ok", true);
    }

    // ---- support -------------------------------------------------------------------------------

    private Object supportMessage(Account account, JsonObject in) {
        String text = text(in, "message").trim();
        if (text.isEmpty()) throw new Failure(400, "empty_message");
        boolean ru = "ru".equals(text(in, "language"));
        synchronized (account) {
            JsonObject user = message(account, "user", text);
            String lower = text.toLowerCase(Locale.ROOT);
            String reply;
            if (lower.contains("operator") || lower.contains("оператор")) {
                account.operator = true;
                reply = ru ? "Передал обращение специалисту. Ответ придёт сюда же." : "Your request was passed to a specialist. The answer will arrive here.";
            } else if (account.operator) {
                reply = ru ? "Специалист уже получил обращение и ответит здесь." : "A specialist already has your request and will answer here.";
            } else if (lower.contains("pay") || lower.contains("оплат")) {
                reply = ru ? "Оплатить можно через PromptPay или страницу оплаты в разделе «Подписка»." : "You can pay with PromptPay or on the payment page under Subscription.";
            } else if (lower.contains("connect") || lower.contains("подключ")) {
                reply = ru ? "Выберите другую страну и переподключитесь. Если не помогло, отправьте диагностику." : "Pick another country and reconnect. If that does not help, send the diagnostics.";
            } else {
                reply = ru ? "Опишите, пожалуйста, проблему подробнее." : "Please describe the problem in more detail.";
            }
            JsonObject bot = message(account, "bot", reply);
            return Map.of("userMessage", user, "botMessage", bot);
        }
    }

    private static JsonObject message(Account account, String sender, String text) {
        JsonObject message = new JsonObject();
        message.addProperty("messageId", UUID.randomUUID().toString());
        message.addProperty("sender", sender);
        message.addProperty("text", text);
        message.addProperty("createdAt", now());
        account.support.add(message);
        return message;
    }

    // ---- home message --------------------------------------------------------------------------

    private Object homeMessage(Map<String, String> query) {
        JsonObject message = homeMessage;
        if (message == null) return "{\"message\":null}";
        boolean ru = "ru".equals(query.get("language"));
        JsonObject out = new JsonObject();
        out.addProperty("id", text(message, "id"));
        out.addProperty("title", text(message, ru ? "titleRu" : "titleEn"));
        out.addProperty("text", text(message, ru ? "textRu" : "textEn"));
        JsonObject root = new JsonObject();
        root.add("message", out);
        return root;
    }

    // ---- plumbing ------------------------------------------------------------------------------

    private static JsonObject readJson(HttpExchange exchange) throws IOException {
        String raw = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        try {
            return raw.isBlank() ? new JsonObject() : JsonParser.parseString(raw).getAsJsonObject();
        } catch (RuntimeException e) {
            throw new Failure(400, "invalid_json");
        }
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> out = new HashMap<>();
        if (raw == null) return out;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                out.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return out;
    }
}
