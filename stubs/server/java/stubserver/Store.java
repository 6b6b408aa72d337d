// Backend stand-in (the real backend can't be had): the data and state the endpoints work on,
// held in memory and seeded from stubs/server/data.json (or the file named by the system property
// stubserver.data): buyers, locations, sellers, categories, events (communities) with vehicles,
// bids, sale calendar, passbook and payments. Also OTPs, times and small JSON helpers.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.stream.Collectors;

public final class Store {
    static final long HOUR = 3600_000L;
    static final long DAY = 24 * HOUR;

    final String base;
    final String bucket;
    final JsonObject seed;
    final int pageSize;
    final JsonArray buyers, locations, sellers, categories, events, vehicles, calendar, banners,
            passbook, payments, periods, contacts, bids, transactions;
    private final Map<String, String> otps = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private int nextBuyer = 2000;

    Store(String base) throws IOException {
        this.base = base;
        seed = JsonParser.parseString(java.nio.file.Files.readString(dataFile(), StandardCharsets.UTF_8)).getAsJsonObject();
        bucket = seed.get("bucket").getAsString();
        pageSize = seed.get("pageSize").getAsInt();
        buyers = list("buyers");
        locations = list("locations");
        sellers = list("sellers");
        categories = list("categories");
        events = list("events");
        vehicles = list("vehicles");
        calendar = list("saleCalendar");
        banners = list("banners");
        passbook = list("passbook");
        payments = list("payments");
        periods = list("periods");
        contacts = list("contacts");
        bids = list("bids");
        transactions = new JsonArray();
        long now = now();
        for (JsonObject e : all(events)) {
            e.addProperty("start", now - 2 * HOUR);
            e.addProperty("end", now + (long) (e.get("endHours").getAsDouble() * HOUR));
        }
        for (JsonObject b : all(buyers)) {
            b.addProperty("expiryDate", day(now + b.get("expiryDays").getAsLong() * DAY));
            b.addProperty("registrationDate", day(now - 400 * DAY));
        }
        for (JsonObject b : all(bids)) {
            b.addProperty("time", now - b.get("minutesAgo").getAsLong() * 60_000L);
        }
        for (JsonObject p : all(passbook)) {
            p.addProperty("time", now - p.get("daysAgo").getAsLong() * DAY);
        }
        for (JsonObject p : all(payments)) {
            p.addProperty("time", now - p.get("daysAgo").getAsLong() * DAY);
        }
    }

    static Path dataFile() {
        return Paths.get(System.getProperty("stubserver.data", "stubs/server/data.json"));
    }

    private JsonArray list(String key) {
        return seed.has(key) ? seed.getAsJsonArray(key) : new JsonArray();
    }

    // ---- JSON helpers

    /** An object from key, value pairs; null values are left out, JSON values are nested as they are. */
    static JsonObject o(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            Object v = kv[i + 1];
            if (v instanceof JsonElement) {
                o.add((String) kv[i], (JsonElement) v);
            } else if (v instanceof Number) {
                o.addProperty((String) kv[i], (Number) v);
            } else if (v instanceof Boolean) {
                o.addProperty((String) kv[i], (Boolean) v);
            } else if (v != null) {
                o.addProperty((String) kv[i], v.toString());
            }
        }
        return o;
    }

    static JsonArray arr(Collection<? extends JsonElement> items) {
        JsonArray a = new JsonArray();
        items.forEach(a::add);
        return a;
    }

    static List<JsonObject> all(JsonArray a) {
        List<JsonObject> l = new ArrayList<>();
        a.forEach(e -> l.add(e.getAsJsonObject()));
        return l;
    }

    static List<JsonObject> where(JsonArray a, Predicate<JsonObject> test) {
        return all(a).stream().filter(test).collect(Collectors.toList());
    }

    static JsonObject first(JsonArray a, Predicate<JsonObject> test) {
        return where(a, test).stream().findFirst().orElse(null);
    }

    static String s(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static int i(JsonObject o, String key) {
        String v = s(o, key);
        return v.isEmpty() ? 0 : (int) Double.parseDouble(v);
    }

    static long l(JsonObject o, String key) {
        return o.get(key).getAsLong();
    }

    static boolean has(JsonArray a, String value) {
        return a != null && a.contains(new JsonPrimitive(value));
    }

    /** The items of a comma-separated list (also "['1','2']" and "'a','b'"), trimmed and unquoted. */
    static List<String> csv(String v) {
        List<String> out = new ArrayList<>();
        for (String part : v.replaceAll("[\\[\\]'\"]", "").split(",")) {
            if (!part.trim().isEmpty()) {
                out.add(part.trim());
            }
        }
        return out;
    }

    /** Page pageNo (from 1) of the items. */
    <T> List<T> page(List<T> items, int pageNo) {
        int from = Math.max(0, (Math.max(pageNo, 1) - 1) * pageSize);
        return from >= items.size() ? new ArrayList<>() : items.subList(from, Math.min(items.size(), from + pageSize));
    }

    static String b64(String text) {
        return Base64.getEncoder().encodeToString(text.getBytes(StandardCharsets.UTF_8));
    }

    String url(String relative) {
        return base + relative;
    }

    // ---- time

    static long now() {
        return System.currentTimeMillis();
    }

    static String fmt(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis));
    }

    static String day(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(millis));
    }

    static String fmt(long millis, String pattern) {
        return new SimpleDateFormat(pattern).format(new Date(millis));
    }

    // ---- OTPs

    /** Makes a random 4-digit OTP for the key (mobile number or buyer id) and prints it. */
    String newOtp(String key) {
        String otp = String.format("%04d", random.nextInt(10000));
        otps.put(key, otp);
        System.out.println("OTP for " + key + ": " + otp);
        return otp;
    }

    boolean checkOtp(String key, String otp) {
        return !otp.isEmpty() && otp.equals(otps.get(key));
    }

    void clearOtp(String key) {
        otps.remove(key);
    }

    public synchronized String lastOtp(String key) {
        return otps.get(key);
    }

    // ---- buyers

    JsonObject buyer(String userId) {
        return first(buyers, b -> s(b, "userId").equalsIgnoreCase(userId));
    }

    JsonObject buyerByMobile(String mobile) {
        return first(buyers, b -> s(b, "mobileNo").equals(mobile));
    }

    /** A buyer found by id or by mobile number. */
    JsonObject buyerAny(String idOrMobile) {
        JsonObject b = buyer(idOrMobile);
        return b != null ? b : buyerByMobile(idOrMobile);
    }

    /** A new number starts registration at stage 2. */
    JsonObject newBuyer(String mobile) {
        while (buyer("EDG" + nextBuyer) != null) {
            nextBuyer++;
        }
        JsonObject b = o("mobileNo", mobile, "userId", "EDG" + nextBuyer, "password", "", "stage", 2, "tc_flag", 0,
                "location", "", "firstName", "", "lastName", "", "email", "", "language", "English", "whatsApp", "OPT_OUT",
                "categories", "", "emd", "0", "vehicleLimit", 0, "limitPrice", 0, "customerCode", "C" + nextBuyer,
                "expiryDate", "", "registrationDate", day(now()), "permissions", new JsonArray(), "watch", new JsonArray(),
                "requested", new JsonArray());
        buyers.add(b);
        return b;
    }

    boolean permitted(JsonObject buyer, int communityNo) {
        return buyer != null && has(buyer.getAsJsonArray("permissions"), "" + communityNo);
    }

    // ---- masters

    JsonObject location(String idOrName) {
        return first(locations, l -> s(l, "locationId").equals(idOrName) || s(l, "locationState").equalsIgnoreCase(idOrName));
    }

    String sellerName(String id) {
        return s(first(sellers, x -> s(x, "sellerId").equals(id)), "sellerName");
    }

    JsonObject category(String code) {
        return first(categories, c -> s(c, "code").equalsIgnoreCase(code));
    }

    String categoryName(String code) {
        return s(category(code), "name");
    }

    // ---- events, vehicles and bids

    JsonObject event(int communityNo) {
        return first(events, e -> i(e, "communityNo") == communityNo);
    }

    JsonObject eventOf(JsonObject vehicle) {
        return event(i(vehicle, "event"));
    }

    boolean live(JsonObject event) {
        return event != null && l(event, "end") > now();
    }

    boolean regular(JsonObject event) {
        return s(event, "type").equals("regular");
    }

    JsonObject vehicle(String id) {
        return first(vehicles, v -> s(v, "id").equals(id));
    }

    List<JsonObject> vehiclesOf(JsonObject event) {
        return where(vehicles, v -> i(v, "event") == i(event, "communityNo"));
    }

    List<JsonObject> bidsOn(JsonObject v) {
        return where(bids, b -> s(b, "id").equals(s(v, "id")));
    }

    /** The highest bid or quote, or null. */
    JsonObject top(JsonObject v) {
        JsonObject top = null;
        for (JsonObject b : bidsOn(v)) {
            if (top == null || i(b, "amount") > i(top, "amount")) {
                top = b;
            }
        }
        return top;
    }

    /** The current price: the highest bid or quote, else the start price. */
    int price(JsonObject v) {
        JsonObject top = top(v);
        return top == null ? i(v, "startPrice") : i(top, "amount");
    }

    List<JsonObject> bidsBy(JsonObject v, String userId) {
        return bidsOn(v).stream().filter(b -> s(b, "userId").equalsIgnoreCase(userId)).collect(Collectors.toList());
    }

    /** The buyer's latest bid or quote amount, 0 if none. */
    int lastBid(JsonObject v, String userId) {
        List<JsonObject> mine = bidsBy(v, userId);
        return mine.isEmpty() ? 0 : i(mine.get(mine.size() - 1), "amount");
    }

    /** "Win" when the buyer holds the top bid, "Lose" when outbid, "NA" when not bidding. */
    String winStatus(JsonObject v, String userId) {
        if (bidsBy(v, userId).isEmpty()) {
            return "NA";
        }
        return s(top(v), "userId").equalsIgnoreCase(userId) ? "Win" : "Lose";
    }

    /** Running vehicles the buyer is winning. */
    List<JsonObject> winning(String userId) {
        return where(vehicles, v -> live(eventOf(v)) && winStatus(v, userId).equals("Win"));
    }

    /** Vehicles the buyer may still win: the limit less those being won. */
    int vehicleLimitLeft(JsonObject buyer) {
        return Math.max(0, i(buyer, "vehicleLimit") - winning(s(buyer, "userId")).size());
    }

    /** Buying limit left: the limit less the amounts of the vehicles being won. */
    int buyingLimitLeft(JsonObject buyer) {
        int used = winning(s(buyer, "userId")).stream().mapToInt(this::price).sum();
        return Math.max(0, i(buyer, "limitPrice") - used);
    }

    void addBid(JsonObject v, String userId, int amount, String type) {
        bids.add(o("id", s(v, "id"), "userId", userId, "amount", amount, "type", type, "time", now()));
    }

    List<JsonObject> liveEvents() {
        return where(events, this::live);
    }
}
