/*
 * Stand-in for the app's REST API server, which cannot be had here. It answers every call that
 * ApiClient makes, on the JDK's HTTP server at 127.0.0.1, from state it keeps: the seed files in
 * stubs/stubapi/seed are its database when it starts, and registrations, sessions, consents,
 * passwords, pictures, reservations, points and data allowances change as requests arrive.
 * Every SMS it would send (verification codes, temporary passwords) goes to an outbox that it
 * prints and that a run or test reads through outbox().
 *
 * Run on its own: mvn -q compile exec:java -Dexec.mainClass=stubapi.StubApiServer -Dexec.args="PORT D E"
 */
package stubapi;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StubApiServer {

    /** A verification code is good for ten minutes. */
    static final long CODE_LIFETIME_MS = 10 * 60 * 1000L;

    private final String authorization;
    private final String bundleAuthorization;
    private final HttpServer server;
    private final Gson gson = new Gson();
    private final Random random = new Random();

    private final Map<String, JsonObject> members = new LinkedHashMap<>();
    private final Map<String, String> sessions = new HashMap<>();
    private final Map<String, String[]> codes = new HashMap<>();
    private final Map<String, byte[]> pictures = new HashMap<>();
    private final List<String[]> outbox = Collections.synchronizedList(new ArrayList<String[]>());
    private final JsonArray consentCatalogue;
    private final JsonArray managers;
    private final JsonArray stores;
    private final JsonArray events;
    private final JsonArray roamingRates;
    private final JsonArray packages;
    private final JsonArray rewards;
    private final String terms;
    /** Event id, then member number, then the member's registration or reservation. */
    private final Map<Long, Map<String, String>> reservations = new HashMap<>();
    private final Map<Long, Map<String, JsonObject>> registrants = new HashMap<>();

    /**
     * Port 0 takes any free port. authorization and bundleAuthorization are the values the app
     * sends as Authorization (config keys d and e).
     */
    public StubApiServer(int port, String authorization, String bundleAuthorization) throws IOException {
        this.authorization = authorization;
        this.bundleAuthorization = bundleAuthorization;
        for (JsonElement member : seedArray("members.json")) {
            members.put(member.getAsJsonObject().get("number").getAsString(), member.getAsJsonObject());
        }
        consentCatalogue = seedArray("consents.json");
        managers = seedArray("managers.json");
        stores = seedArray("stores.json");
        events = seedArray("events.json");
        roamingRates = seedArray("roaming.json");
        packages = seedArray("packages.json");
        rewards = seedArray("rewards.json");
        terms = new String(seed("terms.html"), StandardCharsets.UTF_8);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.setExecutor(Executors.newCachedThreadPool());
        server.createContext("/", exchange -> {
            try {
                handle(exchange);
            } catch (Exception e) {
                e.printStackTrace();
                send(exchange, 500, error(500, "Server error: " + e));
            } finally {
                exchange.close();
            }
        });
    }

    public static void main(String[] args) throws IOException {
        StubApiServer server = new StubApiServer(Integer.parseInt(args[0]), args[1], args[2]).start();
        System.out.println("Stub API server at " + server.baseUrl());
    }

    public StubApiServer start() {
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** Every SMS sent so far, as {number, text}, oldest first. */
    public List<String[]> outbox() {
        synchronized (outbox) {
            return new ArrayList<>(outbox);
        }
    }

    /** A number in any of the forms the app accepts (9…, 09…, 639…), in the 639… form. */
    static String normalize(String number) {
        if (number == null) {
            return null;
        }
        if (number.startsWith("09") && number.length() == 11) {
            return "63" + number.substring(1);
        }
        if (number.startsWith("9") && number.length() == 10) {
            return "63" + number;
        }
        return number;
    }

    // ---- routing ----

    private void handle(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
        byte[] body = readAll(exchange.getRequestBody());

        // Statement documents are opened by viewers that send no API headers.
        Matcher m;
        if ((m = match("/statements/([^/]+)", path)) != null && method.equals("GET")) {
            statementDocument(exchange, m.group(1));
            return;
        }
        String expected = path.startsWith("/bundleManagement/") ? bundleAuthorization : authorization;
        if (!expected.equals(exchange.getRequestHeaders().getFirst("Authorization"))) {
            send(exchange, 403, error(403, "This app is not authorised."));
            return;
        }
        String session = exchange.getRequestHeaders().getFirst("X-session");

        if (path.equals("/accounts") && method.equals("POST")) {
            register(exchange, json(body));
        } else if (path.equals("/accounts/rpc") && method.equals("POST")) {
            rpc(exchange, json(body));
        } else if ((m = match("/accounts/([^/]+)/password", path)) != null) {
            if (method.equals("PUT")) {
                changePassword(exchange, m.group(1), session, body);
            } else if (method.equals("DELETE")) {
                resetPassword(exchange, m.group(1));
            } else {
                notFound(exchange);
            }
        } else if ((m = match("/accounts/([^/]+)/details", path)) != null) {
            JsonObject member = sessionMember(exchange, session, m.group(1));
            if (member != null) {
                send(exchange, 200, userJson(member));
            }
        } else if ((m = match("/accounts/([^/]+)/inquire", path)) != null) {
            inquire(exchange, normalize(m.group(1)));
        } else if ((m = match("/accounts/([^/]+)/defaultPicture", path)) != null) {
            picture(exchange, method, m.group(1), session, body);
        } else if (path.equals("/consent/set") && method.equals("POST")) {
            setConsents(exchange, session, json(body));
        } else if (path.equals("/consent/tnc")) {
            JsonObject answer = new JsonObject();
            answer.addProperty("tnc", terms);
            send(exchange, 200, answer);
        } else if ((m = match("/imo/([^/]+)", path)) != null) {
            manager(exchange, m.group(1), session);
        } else if ((m = match("/images/(.+)", path)) != null) {
            byte[] image = seedOrNull("images/" + m.group(1));
            if (image == null) {
                notFound(exchange);
            } else {
                sendBytes(exchange, 200, "image/png", image);
            }
        } else if ((m = match("/billingStatement/([^/]+)", path)) != null) {
            JsonObject member = sessionMember(exchange, session, m.group(1));
            if (member != null) {
                send(exchange, 200, member.get("balance"));
            }
        } else if (path.equals("/view/billingStatements")) {
            statementUrl(exchange, session);
        } else if (path.equals("/branchManagement/branches")) {
            if (anySession(exchange, session)) {
                send(exchange, 200, stores);
            }
        } else if (path.equals("/roamingRates")) {
            if (anySession(exchange, session)) {
                send(exchange, 200, roamingRates);
            }
        } else if (path.equals("/bundleManagement/planTypes/6/bundles")) {
            if (anySession(exchange, session)) {
                send(exchange, 200, packages);
            }
        } else if (path.equals("/promos") && method.equals("POST")) {
            availPromo(exchange, session, json(body));
        } else if (path.startsWith("/register/api/events")) {
            events(exchange, method, path, query, body);
        } else if ((m = match("/rewards/catalogue/([^/]+)", path)) != null) {
            if (sessionMember(exchange, session, m.group(1)) != null) {
                send(exchange, 200, catalogue());
            }
        } else if (path.equals("/rewards/redeem") && method.equals("POST")) {
            redeem(exchange, session, json(body));
        } else if (path.equals("/rewards/paybills") && method.equals("POST")) {
            payBills(exchange, session, json(body));
        } else {
            notFound(exchange);
        }
    }

    // ---- accounts ----

    private void register(HttpExchange exchange, JsonObject request) throws IOException {
        String number = normalize(string(request, "userId"));
        String password = string(request, "password");
        if (number == null || password == null) {
            send(exchange, 400, error(6100, "Mobile number and password are required."));
            return;
        }
        JsonObject member = members.get(number);
        if (member != null && member.get("registered").getAsBoolean()) {
            send(exchange, 400, error(6103, "This mobile number is already registered."));
            return;
        }
        if (member == null) {
            member = new JsonObject();
            member.addProperty("number", number);
            member.addProperty("name", "");
            member.addProperty("dataAllowanceMb", 0);
            member.addProperty("points", 0);
            member.add("consents", new JsonObject());
            members.put(number, member);
        }
        member.addProperty("password", password);
        member.addProperty("registered", true);
        member.addProperty("verified", false);
        sendCode(number);
        send(exchange, 202, message("A verification code has been sent to " + number + "."));
    }

    private void rpc(HttpExchange exchange, JsonObject request) throws IOException {
        String method = string(request, "method");
        JsonArray params = request.has("params") ? request.getAsJsonArray("params") : new JsonArray();
        String number = params.size() > 0 ? normalize(params.get(0).getAsString()) : null;
        JsonObject member = number != null ? members.get(number) : null;
        if (member == null || !member.get("registered").getAsBoolean()) {
            send(exchange, 400, rpcError(6101, "This mobile number is not registered."));
            return;
        }
        if ("login".equals(method) || "temporaryLogin".equals(method)) {
            if (!member.get("verified").getAsBoolean()) {
                send(exchange, 400, rpcError(6104, "Please verify your registration first."));
            } else if (params.size() < 2 || !params.get(1).getAsString().equals(string(member, "password"))) {
                send(exchange, 400, rpcError(6102, "The password is incorrect."));
            } else {
                JsonObject result = new JsonObject();
                result.addProperty("sessionId", newSession(number));
                send(exchange, 200, rpcResult(result));
            }
        } else if ("sendVerificationCode".equals(method)) {
            sendCode(number);
            send(exchange, 200, rpcResult(message("A new verification code has been sent.")));
        } else if ("verifyRegistration".equals(method)) {
            String[] code = codes.get(number);
            String typed = params.size() > 1 ? params.get(1).getAsString() : "";
            if (code == null || !code[0].equals(typed)) {
                send(exchange, 400, rpcError(6202, "The verification code is incorrect."));
            } else if (System.currentTimeMillis() - Long.parseLong(code[1]) > CODE_LIFETIME_MS) {
                send(exchange, 400, rpcError(6203, "The verification code has expired. Please request a new one."));
            } else {
                codes.remove(number);
                member.addProperty("verified", true);
                storeConsents(member, request.getAsJsonObject("consents"));
                send(exchange, 200, rpcResult(message("Your registration is verified.")));
            }
        } else {
            send(exchange, 400, rpcError(-32601, "Unknown method " + method + "."));
        }
    }

    private void changePassword(HttpExchange exchange, String number, String session, byte[] body)
            throws IOException {
        JsonObject member = sessionMember(exchange, session, number);
        if (member == null) {
            return;
        }
        String password = JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsString();
        if (!password.matches("[A-Za-z0-9]{6,16}")) {
            send(exchange, 400, error(6105, "The new password must be 6 to 16 letters or digits."));
            return;
        }
        member.addProperty("password", password);
        sessions.remove(session);
        exchange.getResponseHeaders().add("X-session", newSession(string(member, "number")));
        send(exchange, 200, message("Your password has been changed."));
    }

    private void resetPassword(HttpExchange exchange, String number) throws IOException {
        JsonObject member = members.get(normalize(number));
        if (member == null || !member.get("registered").getAsBoolean()) {
            send(exchange, 400, error(6101, "This mobile number is not registered."));
            return;
        }
        String temporary = "tmp" + (100000 + random.nextInt(900000));
        member.addProperty("password", temporary);
        sms(string(member, "number"), "Your temporary password is " + temporary + ".");
        send(exchange, 200, message("A temporary password has been sent to you by SMS."));
    }

    private void inquire(HttpExchange exchange, String number) throws IOException {
        JsonObject member = members.get(number);
        JsonObject stored = member != null ? member.getAsJsonObject("consents") : new JsonObject();
        JsonArray list = new JsonArray();
        for (JsonElement entry : consentCatalogue) {
            JsonObject consent = entry.getAsJsonObject().deepCopy();
            String type = string(consent, "type");
            // The universal consent is first asked as "null"; the others default to "N".
            String fallback = "universal".equals(type) ? "null" : "N";
            consent.addProperty("preference", stored.has(type) ? stored.get(type).getAsString() : fallback);
            list.add(consent);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("isAccountRegistered", member != null && member.get("registered").getAsBoolean());
        answer.add("consentList", list);
        send(exchange, 200, answer);
    }

    private void setConsents(HttpExchange exchange, String session, JsonObject request) throws IOException {
        JsonObject member = sessionMember(exchange, session, string(request, "min"));
        if (member != null) {
            storeConsents(member, request.getAsJsonObject("consents"));
            send(exchange, 200, message("Your data privacy preferences have been saved."));
        }
    }

    private void picture(HttpExchange exchange, String method, String number, String session, byte[] body)
            throws IOException {
        JsonObject member = sessionMember(exchange, session, number);
        if (member == null) {
            return;
        }
        String key = string(member, "number");
        if (method.equals("POST")) {
            byte[] picture = multipartPart(exchange.getRequestHeaders(), body, "picture");
            if (picture == null) {
                send(exchange, 400, error(6401, "No picture was sent."));
            } else {
                pictures.put(key, picture);
                send(exchange, 200, message("Your profile picture has been updated."));
            }
        } else if (pictures.containsKey(key)) {
            sendBytes(exchange, 200, "image/jpeg", pictures.get(key));
        } else {
            send(exchange, 404, error(404, "No profile picture."));
        }
    }

    private void manager(HttpExchange exchange, String number, String session) throws IOException {
        JsonObject member = sessionMember(exchange, session, number);
        if (member == null) {
            return;
        }
        for (JsonElement manager : managers) {
            if (string(manager.getAsJsonObject(), "id").equals(string(member, "manager"))) {
                send(exchange, 200, manager);
                return;
            }
        }
        send(exchange, 404, error(404, "No relationship manager is assigned to you yet."));
    }

    private void statementUrl(HttpExchange exchange, String session) throws IOException {
        String number = sessions.get(session);
        if (number == null) {
            send(exchange, 401, error(401, "Your session has expired. Please log in again."));
        } else if (string(members.get(number), "statement") == null) {
            send(exchange, 404, error(404, "No billing statement found."));
        } else {
            JsonObject answer = new JsonObject();
            answer.addProperty("url", baseUrl() + "/statements/" + string(members.get(number), "statement"));
            send(exchange, 200, answer);
        }
    }

    private void statementDocument(HttpExchange exchange, String name) throws IOException {
        byte[] document = seedOrNull("statements/" + name);
        if (document == null) {
            notFound(exchange);
        } else {
            sendBytes(exchange, 200, "application/pdf", document);
        }
    }

    private void availPromo(HttpExchange exchange, String session, JsonObject request) throws IOException {
        JsonObject member = sessionMember(exchange, session, null);
        if (member == null) {
            return;
        }
        String promoId = string(request, "promoId");
        for (JsonElement entry : packages) {
            JsonObject promo = entry.getAsJsonObject();
            if (string(promo, "promoId").equals(promoId) && promo.get("available").getAsBoolean()) {
                member.addProperty("dataAllowanceMb",
                        member.get("dataAllowanceMb").getAsInt() + promo.get("dataMb").getAsInt());
                send(exchange, 200, message("You are now subscribed to " + string(promo, "name") + "."));
                return;
            }
        }
        send(exchange, 400, error(5007, "This promo is not available right now."));
    }

    // ---- events ----

    private void events(HttpExchange exchange, String method, String path, Map<String, String> query, byte[] body)
            throws IOException {
        Matcher m;
        if (path.equals("/register/api/events") && method.equals("GET")) {
            String type = query.get("type");
            String number = normalize(query.get("mobileNumber"));
            JsonArray list = new JsonArray();
            for (JsonElement event : events) {
                if (type == null || type.isEmpty() || type.equals(string(event.getAsJsonObject(), "type"))) {
                    list.add(eventFor(event.getAsJsonObject(), number));
                }
            }
            send(exchange, 200, list);
        } else if ((m = match("/register/api/events/(\\d+)", path)) != null && method.equals("GET")) {
            JsonObject event = event(Long.parseLong(m.group(1)));
            if (event == null) {
                notFound(exchange);
            } else {
                send(exchange, 200, eventFor(event, normalize(query.get("mobileNumber"))));
            }
        } else if ((m = match("/register/api/events/(\\d+)/registrants", path)) != null && method.equals("POST")) {
            long id = Long.parseLong(m.group(1));
            JsonObject request = json(body);
            String number = normalize(string(request, "mobile"));
            if (event(id) == null || number == null) {
                notFound(exchange);
            } else if (registrants(id).containsKey(number)) {
                send(exchange, 400, error(5100, string(event(id), "alreadyRegisteredMessage")));
            } else {
                registrants(id).put(number, request);
                send(exchange, 200, message("Registered."));
            }
        } else if ((m = match("/register/api/events/(\\d+)/reservations", path)) != null) {
            long id = Long.parseLong(m.group(1));
            JsonObject event = event(id);
            if (event == null) {
                notFound(exchange);
            } else if (method.equals("POST")) {
                reserve(exchange, id, event, normalize(string(json(body), "mobileNumber")));
            } else if (method.equals("DELETE")) {
                String number = normalize(query.get("mobileNumber"));
                reservations(id).put(number, "CANCELLED");
                registrants(id).remove(number);
                send(exchange, 200, message("Your reservation has been cancelled."));
            } else {
                notFound(exchange);
            }
        } else {
            notFound(exchange);
        }
    }

    private void reserve(HttpExchange exchange, long id, JsonObject event, String number) throws IOException {
        if (!registrants(id).containsKey(number)) {
            send(exchange, 400, error(5101, "Please register for this event first."));
            return;
        }
        int taken = 0;
        for (String status : reservations(id).values()) {
            if (status.equals("PENDING") || status.equals("CONFIRMED")) {
                taken++;
            }
        }
        String status = taken >= event.get("seats").getAsInt() ? "EVENT FULL"
                : event.get("needsApproval").getAsBoolean() ? "PENDING" : "CONFIRMED";
        reservations(id).put(number, status);
        JsonObject answer = message(status.equals("EVENT FULL") ? string(event, "declinedMessage")
                : string(event, "successMessage"));
        answer.addProperty("reservationStatus", status);
        send(exchange, 200, answer);
    }

    /** The event as the member sees it: its seed fields and the member's reservation status. */
    private JsonObject eventFor(JsonObject event, String number) {
        JsonObject copy = event.deepCopy();
        copy.remove("seats");
        copy.remove("needsApproval");
        String status = reservations(event.get("id").getAsLong()).get(number);
        if (status != null) {
            copy.addProperty("reservationStatus", status);
        }
        return copy;
    }

    private JsonObject event(long id) {
        for (JsonElement event : events) {
            if (event.getAsJsonObject().get("id").getAsLong() == id) {
                return event.getAsJsonObject();
            }
        }
        return null;
    }

    private Map<String, String> reservations(long id) {
        Map<String, String> map = reservations.get(id);
        if (map == null) {
            map = new HashMap<>();
            reservations.put(id, map);
        }
        return map;
    }

    private Map<String, JsonObject> registrants(long id) {
        Map<String, JsonObject> map = registrants.get(id);
        if (map == null) {
            map = new HashMap<>();
            registrants.put(id, map);
        }
        return map;
    }

    // ---- rewards ----

    /** The catalogue with image paths made into URLs of this server. */
    private JsonArray catalogue() {
        JsonArray list = new JsonArray();
        for (JsonElement entry : rewards) {
            JsonObject product = entry.getAsJsonObject().deepCopy();
            product.addProperty("productImagePath", baseUrl() + "/images/" + string(product, "image"));
            product.remove("image");
            list.add(product);
        }
        return list;
    }

    private void redeem(HttpExchange exchange, String session, JsonObject request) throws IOException {
        JsonObject member = sessionMember(exchange, session, null);
        if (member == null) {
            return;
        }
        if (!string(member, "password").equals(string(request, "password"))) {
            send(exchange, 400, error(6305, "The password is incorrect."));
            return;
        }
        for (JsonElement entry : rewards) {
            JsonObject product = entry.getAsJsonObject();
            if (string(product, "productCode").equals(string(request, "productCode"))) {
                int cost = product.get("numPoints").getAsInt() * request.get("quantity").getAsInt();
                if (!spendPoints(exchange, member, cost)) {
                    return;
                }
                JsonObject answer = message("You have redeemed " + string(product, "description") + ".");
                answer.addProperty("points", member.get("points").getAsInt());
                send(exchange, 200, answer);
                return;
            }
        }
        send(exchange, 400, error(6307, "This reward is not in the catalogue."));
    }

    private void payBills(HttpExchange exchange, String session, JsonObject request) throws IOException {
        JsonObject member = sessionMember(exchange, session, null);
        if (member == null) {
            return;
        }
        if (!string(member, "pin").equals(string(request, "pin"))) {
            send(exchange, 400, error(6308, "The PIN is incorrect."));
            return;
        }
        int amount = request.get("amount").getAsInt();
        if (amount <= 0) {
            send(exchange, 400, error(6309, "The amount must be greater than zero."));
        } else if (spendPoints(exchange, member, amount)) {
            send(exchange, 200, message(amount + " points paid to account " + string(request, "accountNumber") + "."));
        }
    }

    private boolean spendPoints(HttpExchange exchange, JsonObject member, int cost) throws IOException {
        int points = member.get("points").getAsInt();
        if (cost > points) {
            send(exchange, 400, error(6306, "You do not have enough points."));
            return false;
        }
        member.addProperty("points", points - cost);
        return true;
    }

    // ---- members and sessions ----

    /**
     * The member of a valid session; when a number is given, it must be that member's. Otherwise
     * a 401 is sent and null returned.
     */
    private JsonObject sessionMember(HttpExchange exchange, String session, String number) throws IOException {
        String owner = session != null ? sessions.get(session) : null;
        if (owner == null || (number != null && !owner.equals(normalize(number)))) {
            send(exchange, 401, error(401, "Your session has expired. Please log in again."));
            return null;
        }
        return members.get(owner);
    }

    private boolean anySession(HttpExchange exchange, String session) throws IOException {
        return sessionMember(exchange, session, null) != null;
    }

    private String newSession(String number) {
        String session = UUID.randomUUID().toString();
        sessions.put(session, number);
        return session;
    }

    private JsonObject userJson(JsonObject member) {
        JsonObject user = new JsonObject();
        user.addProperty("name", string(member, "name"));
        user.addProperty("phoneNumber", string(member, "number"));
        user.addProperty("dataAllowance", member.get("dataAllowanceMb").getAsInt() + " MB");
        user.addProperty("points", member.get("points").getAsInt());
        return user;
    }

    private void storeConsents(JsonObject member, JsonObject consents) {
        if (consents != null) {
            for (Map.Entry<String, JsonElement> consent : consents.entrySet()) {
                member.getAsJsonObject("consents").add(consent.getKey(), consent.getValue());
            }
        }
    }

    private void sendCode(String number) {
        String code = String.valueOf(100000 + random.nextInt(900000));
        codes.put(number, new String[]{code, String.valueOf(System.currentTimeMillis())});
        sms(number, "Your verification code is " + code + ".");
    }

    private void sms(String number, String text) {
        outbox.add(new String[]{number, text});
        System.out.println("[stub API SMS to " + number + "] " + text);
    }

    // ---- HTTP helpers ----

    private static Matcher match(String regex, String path) {
        Matcher m = Pattern.compile(regex).matcher(path);
        return m.matches() ? m : null;
    }

    private static Map<String, String> query(String raw) throws IOException {
        Map<String, String> map = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    map.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        }
        return map;
    }

    private static JsonObject json(byte[] body) {
        JsonElement parsed = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
        return parsed.isJsonObject() ? parsed.getAsJsonObject() : new JsonObject();
    }

    private static String string(JsonObject object, String key) {
        return object != null && object.has(key) && !object.get(key).isJsonNull() ? object.get(key).getAsString() : null;
    }

    private static JsonObject message(String text) {
        JsonObject object = new JsonObject();
        object.addProperty("message", text);
        return object;
    }

    private static JsonObject error(int code, String text) {
        JsonObject error = new JsonObject();
        error.addProperty("code", code);
        error.addProperty("message", text);
        JsonObject object = new JsonObject();
        object.add("error", error);
        return object;
    }

    /**
     * In JSON-RPC 2.0 a reply carries the id of its request, but here every result and error has
     * id 0, and rpc never reads the request's id.
     */
    private static JsonObject rpcResult(JsonObject result) {
        JsonObject object = new JsonObject();
        object.addProperty("jsonrpc", "2.0");
        object.add("result", result);
        object.addProperty("id", 0);
        return object;
    }

    private static JsonObject rpcError(int code, String text) {
        JsonObject object = error(code, text);
        object.addProperty("jsonrpc", "2.0");
        object.addProperty("id", 0);
        return object;
    }

    /** The content of the named part of a multipart/form-data body, or null. */
    static byte[] multipartPart(Headers headers, byte[] body, String name) {
        String type = headers.getFirst("Content-Type");
        int at = type != null ? type.indexOf("boundary=") : -1;
        if (at < 0) {
            return null;
        }
        byte[] delimiter = ("--" + type.substring(at + "boundary=".length())).getBytes(StandardCharsets.ISO_8859_1);
        String text = new String(body, StandardCharsets.ISO_8859_1);
        String marker = new String(delimiter, StandardCharsets.ISO_8859_1);
        int start = 0;
        while ((start = text.indexOf(marker, start)) >= 0) {
            int headerEnd = text.indexOf("\r\n\r\n", start);
            int next = text.indexOf("\r\n" + marker, start + marker.length());
            if (headerEnd < 0 || next < 0) {
                return null;
            }
            if (text.substring(start, headerEnd).contains("name=\"" + name + "\"")) {
                return text.substring(headerEnd + 4, next).getBytes(StandardCharsets.ISO_8859_1);
            }
            start = next + 2;
        }
        return null;
    }

    private void send(HttpExchange exchange, int status, JsonElement body) throws IOException {
        sendBytes(exchange, status, "application/json", gson.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    private static void sendBytes(HttpExchange exchange, int status, String contentType, byte[] bytes)
            throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    private void notFound(HttpExchange exchange) throws IOException {
        send(exchange, 404, error(404, "Not found."));
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    // ---- seed files ----

    private static byte[] seedOrNull(String name) throws IOException {
        if (name.contains("..")) {
            return null;
        }
        InputStream in = StubApiServer.class.getResourceAsStream("seed/" + name);
        if (in == null) {
            return null;
        }
        try {
            return readAll(in);
        } finally {
            in.close();
        }
    }

    private static byte[] seed(String name) throws IOException {
        byte[] bytes = seedOrNull(name);
        if (bytes == null) {
            throw new IOException("Missing seed file " + name);
        }
        return bytes;
    }

    private static JsonArray seedArray(String name) throws IOException {
        return JsonParser.parseString(new String(seed(name), StandardCharsets.UTF_8)).getAsJsonArray();
    }
}
