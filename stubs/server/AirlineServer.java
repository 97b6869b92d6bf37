// Stand-in for the airline's servers, which can't be had here: one small HTTP server on the JDK's
// com.sun.net.httpserver that answers, from the data files in stubs/server/data and the request,
// every call the app makes: the loyalty API (merciClientWS/api/mobile/alms/...), CEM tracking
// registration and removal (tracked(profileId) tells what a profile follows), DAPI air-best-prices, flight status (Override.action?UI_EMBEDDED_TRANSACTION=MFIFOReq),
// the timetable page (Override.action?UI_EMBEDDED_TRANSACTION=TimeTable: the flights of the pair on the dates),
// trip retrieve/refresh (MTripRefresh, RetrievePNR*, DDS REFRESH/RETRIEVE), destination images,
// nearby airports and partners, dynamic home rules/data and custom cards, the launch service and the
// languages' resource sets (appLaunch, resources), and a plain page for the booking
// engine's Override.action / Preload.action and the check-in page (/checkin). Sign-in is a plain stand-in: members and PINs are data;
// a PIN reset link reaches the member as mail, in the data dir's mailbox/<member id>.
// Start: java -cp target/classes server.AirlineServer [port]   (default 127.0.0.1:8089)
// Tests: AirlineServer.start(port) / AirlineServer.stop(). Data dir: -Dairline.data=<dir>.
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

@SuppressWarnings("unchecked")
public final class AirlineServer {
    public static final int DEFAULT_PORT = 8089;
    private static HttpServer server;
    private static List<Object> members;
    private static Map<String, Object> network;
    private static Map<String, Object> loyaltyConfig;
    private static Map<String, Object> home;
    /** The resource sets (labels, settings, lists) of each language, each under its key. */
    private static Map<String, Object> resources;
    /** Password-reset hashes handed out by forgotPassword: hash to member id. */
    private static final Map<String, String> resetHashes = new ConcurrentHashMap<>();
    /** CEM profiles: profileID to the tracked PNR list. */
    private static final Map<String, Object> cemProfiles = new ConcurrentHashMap<>();

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        System.out.println("Airline stand-in server on http://127.0.0.1:" + start(port) + " (data " + dataDir() + ")");
    }

    /** Starts the server on 127.0.0.1:port (0 = any free port) and returns the port it listens on. */
    public static synchronized int start(int port) throws IOException {
        if (server != null) return server.getAddress().getPort();
        members = (List<Object>) read("members.json");
        network = (Map<String, Object>) read("network.json");
        loyaltyConfig = (Map<String, Object>) read("loyalty-config.json");
        home = (Map<String, Object>) read("home.json");
        resources = (Map<String, Object>) read("resources.json");
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", AirlineServer::handle);
        server.start();
        return server.getAddress().getPort();
    }

    public static synchronized void stop() {
        if (server != null) server.stop(0);
        server = null;
    }

    private static Path dataDir() {
        return Paths.get(System.getProperty("airline.data", "stubs/server/data"));
    }

    private static Object read(String name) throws IOException {
        return Json.parse(new String(Files.readAllBytes(dataDir().resolve(name)), StandardCharsets.UTF_8));
    }

    // ---- dispatch ----

    private static void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getRawPath();
            Map<String, String> query = form(ex.getRequestURI().getRawQuery());
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            Map<String, Object> json = new LinkedHashMap<>();
            Map<String, String> params = new LinkedHashMap<>(query);
            if (type.contains("json") && !body.isEmpty()) {
                Object parsed = Json.parse(body);
                if (parsed instanceof Map) json = (Map<String, Object>) parsed;
            } else if (!body.isEmpty()) params.putAll(form(body));
            String ep = path.substring(path.lastIndexOf('/') + 1);

            if (path.contains("/merciClientWS/api/mobile/alms/")) send(ex, 200, Json.write(alms(ep, json, params)), "application/json");
            else if (ep.equals("registerCemUser") || ep.equals("updateTracking")) send(ex, 200, Json.write(cem(ep, json)), "application/json");
            else if (path.endsWith("/search/air-best-prices")) send(ex, 200, Json.write(bestPrices(json)), "application/json");
            else if (ep.equals("nearbyAirports")) send(ex, 200, Json.write(nearbyAirports(params)), "application/json");
            else if (ep.equals("appLaunch")) send(ex, 200, Json.write(appLaunch(params)), "application/json");
            else if (ep.equals("resources")) {
                Object set = resourceSet(params);
                send(ex, set == null ? 404 : 200, Json.write(set == null ? nok("No resource set " + params.get("resourceKey")) : set), "application/json");
            }
            else if (ep.equals("nearbyPartners")) send(ex, 200, Json.write(home.get("partners")), "application/json");
            else if (ep.equals("destinationImages")) send(ex, 200, Json.write(images(ex, params)), "application/json");
            else if (ep.equals("dynamichomerule")) send(ex, 200, Json.write(home.get("rule")), "application/json");
            else if (ep.equals("dynamichomedata")) send(ex, 200, Json.write(withHost(home.get("data"), "http://" + ex.getRequestHeaders().getFirst("Host"))), "application/json");
            else if (ep.equals("customCard") || "MGetMobileAppCustomCardAction".equals(params.get("UI_EMBEDDED_TRANSACTION")))
                send(ex, 200, Json.write(customCards(params, json, ex.getRequestHeaders().getFirst("Host"))), "application/json");
            else if (path.contains("/dds/")) send(ex, 200, Json.write(trip(params.get("REC_LOC"), params.get("LASTNAME"))), "application/json");
            else if (path.endsWith("/profile/view")) send(ex, 200, Json.write(oauthProfile(ex.getRequestHeaders().getFirst("Authorization"))), "application/json");
            else if (path.equals("/oauth/login")) send(ex, 200, signInPage(params), "text/html");
            else if (ep.equals("Override.action") || ep.equals("Preload.action") || ep.equals("checkin") || ep.equals("feedback")) dx(ex, ep, params);
            else if (path.startsWith("/images/")) sendImage(ex, ep);
            else send(ex, 404, Json.write(nok("Unknown path " + path)), "application/json");
        } catch (RuntimeException e) {
            send(ex, 500, Json.write(nok(String.valueOf(e))), "application/json");
        }
    }

    private static void send(HttpExchange ex, int code, String text, String type) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = ex.getResponseBody()) { out.write(bytes); }
    }

    /** The image server's stand-in: a small PNG of one colour, taken from the image's name. */
    private static void sendImage(HttpExchange ex, String name) throws IOException {
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(16, 16, java.awt.image.BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = image.createGraphics();
        g.setColor(new java.awt.Color(name.hashCode() & 0xFFFFFF));
        g.fillRect(0, 0, 16, 16);
        g.dispose();
        java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
        javax.imageio.ImageIO.write(image, "png", png);
        ex.getResponseHeaders().set("Content-Type", "image/png");
        ex.sendResponseHeaders(200, png.size());
        try (OutputStream out = ex.getResponseBody()) { png.writeTo(out); }
    }

    private static Map<String, String> form(String raw) {
        Map<String, String> m = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) return m;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            m.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return m;
    }

    private static Map<String, Object> ok() {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("status", "OK");
        return m;
    }

    private static Map<String, Object> nok(String message) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("status", "NOK");
        m.put("processMessage", message);
        return m;
    }

    private static String str(Map<String, ?> m, String... keys) {
        for (String k : keys) if (m.get(k) != null) return String.valueOf(m.get(k));
        return null;
    }

    // ---- loyalty (ALMS) ----

    private static Map<String, Object> member(String id) {
        for (Object o : members) if (((Map<String, Object>) o).get("id").equals(id)) return (Map<String, Object>) o;
        return null;
    }

    /** The member whose id and PIN match the request ("id"/"pin" or "ID"/"PIN"), else null. */
    private static Map<String, Object> signedIn(Map<String, Object> json) {
        Map<String, Object> m = member(str(json, "id", "ID"));
        return m != null && m.get("pin").equals(str(json, "pin", "PIN")) ? m : null;
    }

    private static synchronized Object alms(String ep, Map<String, Object> json, Map<String, String> params) {
        switch (ep) {
            case "config": {
                Map<String, Object> r = ok();
                // The lists the enrolment form offers, each [{code,label}], and the PIN rules as [{code}].
                r.put("TITLES", loyaltyConfig.get("titles"));
                r.put("COUNTRYCODE", loyaltyConfig.get("phoneCodes"));
                r.put("NATIONALITY", loyaltyConfig.get("nationalities"));
                r.put("MEMBER_GENDER", loyaltyConfig.get("genders"));
                List<Object> countries = new ArrayList<>();
                for (Map.Entry<String, Object> c : ((Map<String, Object>) loyaltyConfig.get("countryNames")).entrySet()) {
                    Map<String, Object> m = new LinkedHashMap<>();
                    m.put("code", c.getKey());
                    m.put("label", c.getValue());
                    countries.add(m);
                }
                r.put("COUNTRY", countries);
                r.put("PASSWORD_MIN", List.of(Map.of("code", String.valueOf(loyaltyConfig.get("minLength")))));
                r.put("PASSWORD_MAX", List.of(Map.of("code", String.valueOf(loyaltyConfig.get("maxLength")))));
                r.put("PASSWORD_REGEX", List.of(Map.of("code", String.valueOf(loyaltyConfig.get("regex")))));
                return r;
            }
            case "stateByCountry": {
                Map<String, Object> states = (Map<String, Object>) ((Map<String, Object>) loyaltyConfig.get("countries")).get(params.get("COUNTRY"));
                List<Object> list = new ArrayList<>();
                if (states != null) for (String code : states.keySet())
                    list.add(item(code, String.valueOf(((Map<String, Object>) loyaltyConfig.get("stateNames")).get(code))));
                Map<String, Object> r = ok();
                r.put("stateList", list);
                return r;
            }
            case "cityByCountryState": {
                Map<String, Object> states = (Map<String, Object>) ((Map<String, Object>) loyaltyConfig.get("countries")).get(params.get("COUNTRY"));
                List<Object> list = new ArrayList<>();
                if (states != null) for (Map.Entry<String, Object> s : states.entrySet())
                    if (params.get("STATE") == null || s.getKey().equals(params.get("STATE")))
                        for (Object city : (List<Object>) s.getValue()) list.add(item(String.valueOf(city).toUpperCase(Locale.ROOT), String.valueOf(city)));
                Map<String, Object> r = ok();
                r.put("cityList", list);
                return r;
            }
            case "enrollMember": {
                // The body is the app's EnrollUserObject: name, surname, the PIN as simpleContent[0].value.
                List<Object> content = (List<Object>) json.get("simpleContent");
                String pin = content == null || content.isEmpty() ? null : str((Map<String, Object>) content.get(0), "value");
                if (str(json, "name") == null || str(json, "surname") == null || pin == null || !pin.matches(String.valueOf(loyaltyConfig.get("regex"))))
                    return nok("First name, last name and a valid PIN are required");
                Map<String, Object> m = new LinkedHashMap<>(json);
                String id = String.valueOf(100200300 + 11L * members.size());
                m.put("id", id);
                m.put("pin", pin);
                m.put("firstName", json.get("name"));
                m.put("lastName", json.get("surname"));
                // The rest of the form under the names the profile answer carries.
                m.put("dateOfBirth", digits(str(json, "birthDate"), null));
                Map<String, Object> mail = first(json.get("emails")), phone = first(json.get("phones")), home = first(json.get("address"));
                m.put("email", mail.get("emailAddress"));
                if (!String.valueOf(phone.getOrDefault("number", "")).isEmpty()) m.put("contactDetails", Map.of("mobileNumber", ("+" + phone.get("countryCode")
                        + " " + phone.getOrDefault("areaCode", "") + " " + phone.get("number")).replace("  ", " "), "countryCode", phoneCountry(str(phone, "countryCode"))));
                Object country = ((Map<String, Object>) loyaltyConfig.get("countryNames")).getOrDefault(str(home, "country"), "");
                Map<String, Object> address = new LinkedHashMap<>();
                address.put("city", home.get("city"));
                address.put("state", home.get("state"));
                address.put("country", country);
                address.put("countryInfo", Map.of("code", String.valueOf(home.getOrDefault("country", "")), "name", country));
                m.put("addressDetails", address);
                m.put("tierLevel", "1");
                m.put("tierName", "Blue");
                m.put("cardType", "BLUE");
                m.put("airlineCode", "XX");
                m.put("miles", 0);
                m.put("activities", new ArrayList<>());
                m.put("vouchers", new ArrayList<>());
                members.add(m);
                Map<String, Object> r = ok();
                r.put("id", id);
                return r;
            }
            case "forgotPassword": {
                String id = str(json, "id", "ID");
                if (member(id) == null) return nok("Unknown member " + id);
                String hash = sha(id + System.nanoTime());
                resetHashes.put(hash, id);
                mail(id, "Set a new PIN with this link:\n" + loyaltyConfig.get("resetLink") + hash + "\n");
                Map<String, Object> r = ok();
                r.put("processMessage", "A reset link was sent to the member's e-mail");
                return r;
            }
            case "validateQuavaRo":
                return resetHashes.containsKey(str(json, "hash")) ? ok() : nok("The link is not valid");
            case "changePassword": {
                String id = resetHashes.get(String.valueOf(str(json, "hash")));
                String pin = str(json, "pin", "PIN");
                if (id == null) return nok("The link is not valid");
                if (pin == null || !pin.matches(String.valueOf(loyaltyConfig.get("regex")))) return nok("The PIN does not meet the rules");
                member(id).put("pin", pin);
                resetHashes.remove(str(json, "hash"));
                return ok();
            }
            case "login":
            case "profile": {
                Map<String, Object> m = signedIn(json);
                if (m == null) return nok("Invalid member ID or PIN");
                return profile(m);
            }
        }
        Map<String, Object> m = signedIn(json);
        if (m == null) return nok("Invalid member ID or PIN");
        switch (ep) {
            case "retrieveActivityRedemption": {
                String start = digits(str(json, "startDate"), "00000000"), end = digits(str(json, "endDate"), "99999999");
                List<Object> list = new ArrayList<>();
                for (Object a : (List<Object>) m.get("activities")) {
                    String day = String.valueOf(((Map<String, Object>) a).get("activityDate")).substring(0, 8);
                    if (day.compareTo(start) >= 0 && day.compareTo(end) <= 0) list.add(a);
                }
                Map<String, Object> r = ok();
                r.put("activities", list);
                return r;
            }
            case "retrieveExpiringTierPoints": {
                Map<String, Object> r = ok();
                r.put("expirePoints", m.get("expirePoints"));
                r.put("expireYear", m.get("expireYear"));
                return r;
            }
            case "voucherListByMember": {
                Map<String, Object> r = ok();
                r.put("vouchers", m.get("vouchers"));
                return r;
            }
            case "claimRetroActivity": return claim(m, json);
        }
        return nok("Unknown loyalty call " + ep);
    }

    /** The member's mail, as their mailbox receives it: the latest stands in mailbox/<member id> of the data dir. */
    private static void mail(String memberId, String text) {
        try {
            Files.createDirectories(dataDir().resolve("mailbox"));
            Files.write(dataDir().resolve("mailbox").resolve(memberId), text.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
    }

    /** The first object of a list in the request, or an empty one. */
    private static Map<String, Object> first(Object list) {
        return list instanceof List && !((List<Object>) list).isEmpty() ? (Map<String, Object>) ((List<Object>) list).get(0) : new LinkedHashMap<>();
    }

    /** The country whose dialling code this is (the phone's flag), else "". */
    private static String phoneCountry(String dial) {
        for (Object o : (List<Object>) loyaltyConfig.get("phoneCodes"))
            if (((Map<String, Object>) o).get("code").equals(dial)) return String.valueOf(((Map<String, Object>) o).get("country"));
        return "";
    }

    private static Map<String, Object> item(String code, String name) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", code);
        m.put("name", name);
        return m;
    }

    private static String digits(String date, String fallback) {
        if (date == null) return fallback;
        String d = date.replaceAll("[^0-9]", "");
        return d.length() >= 8 ? d.substring(0, 8) : fallback;
    }

    private static Map<String, Object> profile(Map<String, Object> m) {
        Map<String, Object> r = ok();
        for (String k : new String[]{"firstName", "lastName", "email", "tierLevel", "tierName", "cardType", "airlineCode", "miles", "validityDate"})
            r.put(k, m.get(k));
        for (String k : new String[]{"title", "dateOfBirth", "gender", "nationality", "ffProgramme", "ffNumber", "contactDetails", "addressDetails",
                "billingAddress", "identityDocument", "ownerInfo"})
            if (m.containsKey(k)) r.put(k, m.get(k));
        for (String k : new String[]{"tierMiles", "tierSector", "awardMiles"}) if (m.containsKey(k)) r.put(k, m.get(k));
        r.put("loyaltyTier", m.get("tierName"));
        r.put("totalMiles", m.get("miles"));
        r.put("accountId", m.get("id"));
        r.put("memberId", m.get("id"));
        r.put("loyaltyNumber", m.get("id"));
        r.put("memberName", m.get("firstName") + " " + m.get("lastName"));
        r.put("displayName", m.get("firstName"));
        r.put("profileType", "ALMS");
        r.put("token", sha(m.get("id") + ":" + m.get("pin")));
        return r;
    }

    /**
     * The site's sign-in page (OAUTH_WEB): a member id and PIN form; signed in, the page hands the
     * member's token to the app's web view bridge, which fetches the profile with it.
     */
    private static synchronized String signInPage(Map<String, String> p) {
        Map<String, Object> m = p.get("id") == null ? null : signedIn(new LinkedHashMap<>(p));
        if (m != null) return "<!DOCTYPE html><html><body><script>NativeBridge.sendAccessToken('{\"access_token\":\""
                + sha(m.get("id") + ":" + m.get("pin")) + "\"}');</script></body></html>";
        return "<!DOCTYPE html><html><head><title>Sign in</title></head><body><h1>Sign in</h1>"
                + (p.get("id") == null ? "" : "<p>Invalid member ID or PIN</p>")
                + "<form method=\"post\"><input name=\"id\" placeholder=\"Member ID\"><input name=\"pin\" type=\"password\" placeholder=\"PIN\">"
                + "<button type=\"submit\">Sign in</button></form></body></html>";
    }

    /** The profile of the member whose sign-in token is the bearer token (OAuth login), else ERROR_MESSAGE. */
    private static Map<String, Object> oauthProfile(String authorization) {
        String token = authorization == null ? "" : authorization.replaceFirst("^Bearer ", "");
        for (Object o : members) {
            Map<String, Object> m = (Map<String, Object>) o;
            if (sha(m.get("id") + ":" + m.get("pin")).equals(token)) return profile(m);
        }
        Map<String, Object> r = nok("Invalid access token");
        r.put("ERROR_MESSAGE", "Invalid access token");
        return r;
    }

    /** Credits a flown flight once: the flight must run on that day and not be claimed yet. */
    private static Map<String, Object> claim(Map<String, Object> m, Map<String, Object> json) {
        String fn = String.valueOf(str(json, "flightNumber")).replaceAll("\\s", "").toUpperCase(Locale.ROOT);
        Map<String, Object> flight = flight(fn.matches("[0-9]+") ? str(json, "company") + fn : fn);
        String day = digits(str(json, "flightDate"), null);
        if (flight == null || day == null) return nok("Flight " + fn + " not found");
        LocalDate date = LocalDate.parse(day, DateTimeFormatter.BASIC_ISO_DATE);
        if (!operates(flight, date) || date.isAfter(LocalDate.now(ZoneOffset.UTC))) return nok("Flight " + fn + " did not operate on " + day);
        String label = "Flight " + flight.get("airline") + flight.get("number") + " " + flight.get("from") + "-" + flight.get("to");
        List<Object> acts = (List<Object>) m.get("activities");
        for (Object a : acts)
            if (label.equals(((Map<String, Object>) a).get("activity")) && day.equals(((Map<String, Object>) a).get("activityDate"))) return nok("Already credited");
        long miles = ((Number) flight.get("miles")).longValue() / 6;
        Map<String, Object> a = new LinkedHashMap<>();
        a.put("activity", label);
        a.put("activityDate", day);
        a.put("awardPoints", String.valueOf(miles));
        a.put("redeemedPoints", "0");
        a.put("tierPoints", String.valueOf(miles / 40));
        a.put("definition", "Retro claim");
        a.put("operationType", "ACCRUAL");
        a.put("expireDate", date.plusYears(3).format(DateTimeFormatter.BASIC_ISO_DATE));
        acts.add(a);
        m.put("miles", ((Number) m.get("miles")).longValue() + miles);
        return ok();
    }

    // ---- CEM tracking registration ----

    private static Map<String, Object> cem(String ep, Map<String, Object> json) {
        String id = ep.equals("registerCemUser") ? "CEM-" + sha(String.valueOf(json.get("deviceID"))).substring(0, 12) : str(json, "profileID");
        if (id == null || (ep.equals("updateTracking") && !cemProfiles.containsKey(id))) return nok("Unknown profile");
        List<Object> tracked = (List<Object>) cemProfiles.getOrDefault(id, new ArrayList<>());
        List<Object> given = json.get("trackPNR") instanceof List ? (List<Object>) json.get("trackPNR") : new ArrayList<>();
        if ("DELETE".equals(json.get("operation"))) tracked.removeIf(t -> given.stream().anyMatch(p -> java.util.Objects.equals(str((Map<String, Object>) p, "id"), str((Map<String, Object>) t, "id"))));
        else for (Object p : given) if (!tracked.contains(p)) tracked.add(p);
        cemProfiles.put(id, tracked);
        Map<String, Object> r = ok();
        r.put("profileID", id);
        r.put("trackPNR", tracked);
        return r;
    }

    /** The booking references the tracking profile follows now (none for an unknown profile). */
    public static List<String> tracked(String profileId) {
        List<String> refs = new ArrayList<>();
        for (Object t : (List<Object>) cemProfiles.getOrDefault(profileId, new ArrayList<>())) refs.add(str((Map<String, Object>) t, "id"));
        return refs;
    }

    // ---- flights, fares, trips ----

    private static List<Object> list(String key) { return (List<Object>) network.get(key); }

    private static Map<String, Object> flight(String fn) {
        for (Object o : list("flights")) {
            Map<String, Object> f = (Map<String, Object>) o;
            if ((f.get("airline") + "" + f.get("number")).equalsIgnoreCase(fn)) return f;
        }
        return null;
    }

    private static Map<String, Object> airport(String code) {
        for (Object o : list("airports")) if (((Map<String, Object>) o).get("code").equals(code)) return (Map<String, Object>) o;
        return null;
    }

    private static boolean operates(Map<String, Object> f, LocalDate d) {
        return String.valueOf(f.get("days")).indexOf((char) ('0' + d.getDayOfWeek().getValue())) >= 0;
    }

    private static long millis(LocalDate d, String hhmm) {
        return d.atTime(LocalTime.parse(hhmm)).toInstant(ZoneOffset.UTC).toEpochMilli();
    }

    /** Cheapest fare per day for the route: base fare, +20% on Fridays and Sundays, -10% mid-week. */
    private static Map<String, Object> bestPrices(Map<String, Object> json) {
        Map<String, Object> itin = (Map<String, Object>) ((List<Object>) json.get("itineraries")).get(0);
        String from = str(itin, "originLocationCode"), to = str(itin, "destinationLocationCode");
        LocalDate start = LocalDate.parse(String.valueOf(str(itin, "departureDateTime")).substring(0, 10));
        Map<String, Object> range = (Map<String, Object>) json.get("tripDetails");
        int days = range != null && range.get("rangeOfDeparture") != null ? ((Number) range.get("rangeOfDeparture")).intValue() : 30;
        List<Object> data = new ArrayList<>();
        for (int i = 0; i <= days; i++) {
            LocalDate d = start.plusDays(i);
            long best = -1, miles = -1;
            for (Object o : list("flights")) {
                Map<String, Object> f = (Map<String, Object>) o;
                if (!f.get("from").equals(from) || !f.get("to").equals(to) || !operates(f, d)) continue;
                DayOfWeek w = d.getDayOfWeek();
                long fare = ((Number) f.get("fare")).longValue();
                fare = w == DayOfWeek.FRIDAY || w == DayOfWeek.SUNDAY ? fare * 12 / 10 : w == DayOfWeek.TUESDAY || w == DayOfWeek.WEDNESDAY ? fare * 9 / 10 : fare;
                if (best < 0 || fare < best) { best = fare; miles = ((Number) f.get("miles")).longValue(); }
            }
            if (best < 0) continue;
            Map<String, Object> total = new LinkedHashMap<>();
            total.put("total", best);
            total.put("currencyCode", "EUR");
            Map<String, Object> converted = new LinkedHashMap<>();
            converted.put("total", miles);
            Map<String, Object> conv = new LinkedHashMap<>();
            conv.put("convertedMiles", converted);
            Map<String, Object> prices = new LinkedHashMap<>();
            prices.put("totalPrices", List.of(total));
            prices.put("milesConversion", conv);
            Map<String, Object> e = new LinkedHashMap<>();
            e.put("departureDate", d.toString());
            e.put("prices", prices);
            data.add(e);
        }
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("data", data);
        r.put("dictionaries", Json.parse("{\"currency\":{\"EUR\":{\"decimalPlaces\":2}}}"));
        if (data.isEmpty()) r.put("warnings", List.of(item("NO_FARES", "No flights on " + from + "-" + to)));
        return r;
    }

    /** Flight status for fn on dd MMM YYYY: schedule plus the flight's delay from the data. */
    private static Map<String, Object> flightStatus(Map<String, String> p) {
        Map<String, Object> f = flight(String.valueOf(p.get("fn")));
        LocalDate d;
        try {
            d = LocalDate.parse(p.get("dd") + " " + p.get("MMM") + " " + p.get("YYYY"), DateTimeFormatter.ofPattern("d MMM yyyy", Locale.ENGLISH));
        } catch (RuntimeException e) {
            return nok("No date " + p.get("dd") + " " + p.get("MMM") + " " + p.get("YYYY"));
        }
        if (f == null || !operates(f, d)) return nok("No flight " + p.get("fn") + " on " + d);
        long delay = ((Number) f.get("delayMinutes")).longValue() * 60000L;
        long etd = millis(d, String.valueOf(f.get("dep"))) + delay;
        long eta = millis(d, String.valueOf(f.get("arr"))) + delay;
        if (eta < etd) eta += 86400000L;
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("fn", f.get("airline") + "" + f.get("number"));
        params.put("B_LOCATION", f.get("from"));
        params.put("E_LOCATION", f.get("to"));
        Map<String, Object> ops = new LinkedHashMap<>();
        ops.put("etdInMillis", etd);
        ops.put("etaInMillis", eta);
        Map<String, Object> rp = new LinkedHashMap<>();
        rp.put("params", params);
        rp.put("status", delay > 0 ? "delayed" : delay < 0 ? "early" : "ontime");
        rp.put("operationalInfo", ops);
        rp.put("departureTerminal", f.get("terminal"));
        return Map.of("data", Map.of("servicing", Map.of("fifores", Map.of("requestParam", rp))));
    }

    /** The booking with this record locator and last name, as the trip the app stores. */
    private static Map<String, Object> trip(String recLoc, String lastName) {
        for (Object o : list("bookings")) {
            Map<String, Object> b = (Map<String, Object>) o;
            if (!String.valueOf(b.get("recLoc")).equalsIgnoreCase(String.valueOf(recLoc))
                    || !String.valueOf(b.get("lastName")).equalsIgnoreCase(String.valueOf(lastName))) continue;
            List<Object> segments = new ArrayList<>();
            for (Object s : (List<Object>) b.get("flights")) {
                Map<String, Object> leg = (Map<String, Object>) s;
                Map<String, Object> f = flight(String.valueOf(leg.get("fn")));
                LocalDate d = LocalDate.parse(String.valueOf(leg.get("date")));
                Map<String, Object> seg = new LinkedHashMap<>();
                seg.put("airlineCode", f.get("airline"));
                seg.put("flightNumber", f.get("number"));
                seg.put("departureAirportCode", f.get("from"));
                seg.put("arrivalAirportCode", f.get("to"));
                seg.put("departureCity", airport(String.valueOf(f.get("from"))).get("city"));
                seg.put("arrivalCity", airport(String.valueOf(f.get("to"))).get("city"));
                seg.put("departureDateTime", millis(d, String.valueOf(f.get("dep"))));
                long arr = millis(d, String.valueOf(f.get("arr")));
                seg.put("arrivalDateTime", arr < millis(d, String.valueOf(f.get("dep"))) ? arr + 86400000L : arr);
                // The flight's length in milliseconds, as the trip card reads it (TripSegment.duration).
                seg.put("duration", String.valueOf((Long) seg.get("arrivalDateTime") - (Long) seg.get("departureDateTime")));
                seg.put("isFlightStatusAvailable", true);
                // The card's flight-status entry reads these three as carrier, flight number and
                // departure day (TripButtonType.FlightDetails): the status page is asked for them.
                seg.put("statusTitle", f.get("airline"));
                seg.put("statusDescription", f.get("number"));
                seg.put("statusTime", seg.get("departureDateTime"));
                segments.add(seg);
            }
            Map<String, Object> first = (Map<String, Object>) segments.get(0), last = (Map<String, Object>) segments.get(segments.size() - 1);
            Map<String, Object> t = ok();
            t.put("tripId", b.get("recLoc"));
            t.put("bookingRef", b.get("recLoc"));
            t.put("lastName", b.get("lastName"));
            t.put("firstName", b.get("firstName"));
            t.put("numberOfTravellers", b.get("travellers"));
            boolean round = segments.size() == 2 && first.get("departureAirportCode").equals(last.get("arrivalAirportCode"));
            t.put("tripType", segments.size() == 1 ? "O" : round ? "R" : "M");
            t.put("bLoc", first.get("departureAirportCode"));
            t.put("eLoc", round ? first.get("arrivalAirportCode") : last.get("arrivalAirportCode"));
            t.put("depCity", first.get("departureCity"));
            t.put("arrCity", round ? first.get("arrivalCity") : last.get("arrivalCity"));
            t.put("bDatetimeGMT", first.get("departureDateTime"));
            // The trip's start, which the trips are ordered by (TripObject.time).
            t.put("time", first.get("departureDateTime"));
            t.put("eDatetimeGMT", last.get("arrivalDateTime"));
            t.put("segments", segments);
            // What the trip card, the share text and the watch read: the flights, the travel
            // dates, whether the trip is over (dorroVik), and the segments as JSON text.
            List<Object> flights = new ArrayList<>();
            for (Object sg : segments) flights.add(((Map<String, Object>) sg).get("airlineCode") + "" + ((Map<String, Object>) sg).get("flightNumber"));
            t.put("flights", flights);
            t.put("depAirportIATA", t.get("bLoc"));
            t.put("arrAirportIATA", t.get("eLoc"));
            DateTimeFormatter day = DateTimeFormatter.ofPattern("dd MMM yyyy", Locale.ENGLISH);
            String start = java.time.Instant.ofEpochMilli((Long) first.get("departureDateTime")).atZone(ZoneOffset.UTC).format(day);
            String end = java.time.Instant.ofEpochMilli((Long) last.get("arrivalDateTime")).atZone(ZoneOffset.UTC).format(day);
            t.put("travelDates", start.equals(end) ? start : start + " - " + end);
            t.put("dorroVik", (Long) last.get("arrivalDateTime") < System.currentTimeMillis());
            t.put("segmentsLeftCount", segments.size() - 1);
            t.put("watchData", Json.write(segments));
            t.put("allTripJson", Json.write(List.of(Map.of("watchData", segments))));
            return t;
        }
        return nok("No booking " + recLoc + " for " + lastName);
    }

    // ---- booking engine pages ----

    private static void dx(HttpExchange ex, String ep, Map<String, String> p) throws IOException {
        String tx = p.getOrDefault("UI_EMBEDDED_TRANSACTION", p.getOrDefault("EMBEDDED_TRANSACTION", ""));
        if (tx.equals("MFIFOReq")) { send(ex, 200, Json.write(flightStatus(p)), "application/json"); return; }
        if (tx.equals("MTripRefresh") || (tx.startsWith("RetrievePNR") && "json".equals(p.get("result")))) {
            send(ex, 200, Json.write(trip(p.get("REC_LOC"), p.getOrDefault("DIRECT_RETRIEVE_LASTNAME", p.get("LASTNAME")))), "application/json");
            return;
        }
        StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><title>").append(ep).append(' ').append(esc(tx))
                .append("</title></head><body><h1>").append(ep).append(tx.isEmpty() ? "" : " - " + esc(tx)).append("</h1>");
        if (p.get("REC_LOC") != null) {
            Map<String, Object> t = trip(p.get("REC_LOC"), p.getOrDefault("DIRECT_RETRIEVE_LASTNAME", p.getOrDefault("LASTNAME", p.get("LAST_NAME"))));
            html.append("<p>").append("OK".equals(t.get("status")) ? "Booking " + esc(p.get("REC_LOC")) + ": " + esc(t.get("bLoc") + " - " + t.get("eLoc"))
                    : esc(String.valueOf(t.get("processMessage")))).append("</p>");
        }
        if (tx.equals("TimeTable")) html.append(timetable(p));
        html.append("<table>");
        for (Map.Entry<String, String> e : p.entrySet())
            html.append("<tr><td>").append(esc(e.getKey())).append("</td><td>").append(esc(e.getValue())).append("</td></tr>");
        String channel = ex.getRequestHeaders().getFirst("CHANNEL");
        if (channel != null) html.append("<tr><td>CHANNEL</td><td>").append(esc(channel)).append("</td></tr>");
        send(ex, 200, html.append("</table></body></html>").toString(), "text/html");
    }

    /** The timetable page: the flights from B_LOCATION to E_LOCATION on B_DATE and, for a return, back on E_DATE. */
    private static String timetable(Map<String, String> p) {
        StringBuilder t = new StringBuilder("<table class=\"timetable\">");
        String[][] bounds = {{p.get("B_LOCATION"), p.get("E_LOCATION"), p.get("B_DATE")}, {p.get("E_LOCATION"), p.get("B_LOCATION"), p.get("E_DATE")}};
        for (String[] b : bounds) {
            if (b[2] == null || b[2].length() < 8) continue;
            LocalDate d = LocalDate.parse(b[2].substring(0, 8), DateTimeFormatter.BASIC_ISO_DATE);
            for (Object o : list("flights")) {
                Map<String, Object> f = (Map<String, Object>) o;
                if (!f.get("from").equals(b[0]) || !f.get("to").equals(b[1]) || !operates(f, d)) continue;
                t.append("<tr><td>").append(d).append("</td><td>").append(esc(f.get("airline") + "" + f.get("number")))
                        .append("</td><td>").append(esc(b[0] + " " + f.get("dep"))).append("</td><td>").append(esc(b[1] + " " + f.get("arr"))).append("</td></tr>");
            }
        }
        return t.append("</table>").toString();
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    // ---- images, airports, home cards ----

    /** {code: url} for the requested city/airport codes (CITY_CODES, comma separated). */
    private static Map<String, Object> images(HttpExchange ex, Map<String, String> p) {
        Map<String, Object> r = new LinkedHashMap<>();
        String base = "http://" + ex.getRequestHeaders().getFirst("Host");
        for (String code : p.getOrDefault("CITY_CODES", "").split(",")) {
            Map<String, Object> a = airport(code.trim().toUpperCase(Locale.ROOT));
            if (a != null) r.put(code.trim(), base + a.get("image"));
        }
        return r;
    }

    /**
     * The launch service: the key of the asked language's resource set, and whether the language
     * changed from the set the app holds (RESOURCE_KEY); nothing when the language has no set.
     */
    private static Map<String, Object> appLaunch(Map<String, String> p) {
        Map<String, Object> info = new LinkedHashMap<>();
        Map<String, Object> set = (Map<String, Object>) resources.get(p.get("LANGUAGE"));
        if (set != null) {
            info.put("resourceKey", set.get("resourceKey"));
            info.put("langChanged", String.valueOf(!set.get("resourceKey").equals(p.get("RESOURCE_KEY"))));
        }
        Map<String, Object> applaunch = new LinkedHashMap<>();
        applaunch.put("appLaunchInfo", info);
        return Map.of("data", Map.of("booking", Map.of("applaunch", applaunch)));
    }

    /** The resource set under the asked key: its sections of the app data, or null when there is none. */
    private static Object resourceSet(Map<String, String> p) {
        for (Object set : resources.values()) {
            if (((Map<String, Object>) set).get("resourceKey").equals(p.get("resourceKey"))) return set;
        }
        return null;
    }

    /** Airports within MAX_DISTANCE (km, or miles when UNITS=mi) of LAT/LNG, nearest first. */
    private static Map<String, Object> nearbyAirports(Map<String, String> p) {
        double lat = Double.parseDouble(p.getOrDefault("LAT", "0")), lng = Double.parseDouble(p.getOrDefault("LNG", "0"));
        double max = Double.parseDouble(p.getOrDefault("MAX_DISTANCE", "200"));
        boolean miles = "mi".equalsIgnoreCase(p.get("UNITS"));
        List<Map<String, Object>> found = new ArrayList<>();
        for (Object o : list("airports")) {
            Map<String, Object> a = (Map<String, Object>) o;
            double la = ((Number) a.get("lat")).doubleValue(), ln = ((Number) a.get("lng")).doubleValue();
            double h = Math.pow(Math.sin(Math.toRadians(la - lat) / 2), 2)
                    + Math.cos(Math.toRadians(lat)) * Math.cos(Math.toRadians(la)) * Math.pow(Math.sin(Math.toRadians(ln - lng) / 2), 2);
            double km = 2 * 6371 * Math.asin(Math.sqrt(h));
            double dist = miles ? km / 1.609344 : km;
            if (dist > max) continue;
            Map<String, Object> item = item(String.valueOf(a.get("code")), String.valueOf(a.get("name")));
            item.put("city", a.get("city"));
            item.put("distance", Math.round(dist));
            found.add(item);
        }
        found.sort((x, y) -> Long.compare((Long) x.get("distance"), (Long) y.get("distance")));
        Map<String, Object> r = ok();
        r.put("airports", found);
        return r;
    }

    /** The deals of the card type that are valid now, as {"cardContent": "<JSON array text>"}. */
    /** A copy of the data with each link that starts with "/" (url, customLink, banner) made absolute on this server. */
    private static Object withHost(Object data, String base) {
        if (data instanceof Map) {
            Map<String, Object> copy = new LinkedHashMap<>();
            for (Map.Entry<String, Object> e : ((Map<String, Object>) data).entrySet()) {
                Object v = e.getValue();
                boolean link = e.getKey().equals("url") || e.getKey().equals("customLink") || e.getKey().equals("banner");
                copy.put(e.getKey(), link && v instanceof String && ((String) v).startsWith("/") ? base + v : withHost(v, base));
            }
            return copy;
        }
        if (data instanceof List) {
            List<Object> copy = new ArrayList<>();
            for (Object o : (List<Object>) data) copy.add(withHost(o, base));
            return copy;
        }
        return data;
    }

    private static Map<String, Object> customCards(Map<String, String> p, Map<String, Object> basefacts, String host) {
        String type = p.getOrDefault("cardType", str(basefacts, "cardType"));
        List<Object> deals = (List<Object>) ((Map<String, Object>) home.get("customCards")).getOrDefault(String.valueOf(type), new ArrayList<>());
        String now = LocalDate.now(ZoneOffset.UTC).format(DateTimeFormatter.BASIC_ISO_DATE);
        List<Object> valid = new ArrayList<>();
        for (Object d : deals) {
            Map<String, Object> display = (Map<String, Object>) ((Map<String, Object>) d).get("display");
            String s = digits(str(display, "dealStartTime"), "00000000"), e = digits(str(display, "dealEndTime"), "99999999");
            if (now.compareTo(s) >= 0 && now.compareTo(e) <= 0) valid.add(d);
        }
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("cardContent", Json.write(withHost(valid, "http://" + host)));
        return r;
    }

    private static String sha(String s) {
        try {
            StringBuilder b = new StringBuilder();
            for (byte x : MessageDigest.getInstance("SHA-256").digest(s.getBytes(StandardCharsets.UTF_8))) b.append(String.format("%02x", x));
            return b.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
