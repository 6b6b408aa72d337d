// Backend stand-in (the real backend can't be had): the pay tab and money records. Subscription
// summary, renewal and EMD top-up details, passbook, payment history, community fee masters, the
// gateway result record (kept as reported; it never marks anything paid), won-vehicle payments,
// and the older KYC, state and city endpoints.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import static stubserver.Store.all;
import static stubserver.Store.arr;
import static stubserver.Store.fmt;
import static stubserver.Store.l;
import static stubserver.Store.o;
import static stubserver.Store.s;
import static stubserver.Store.where;

final class PayApi extends Api {
    /** Old KYC keys and the buyer fields they are kept in. */
    private static final String[][] KYC = {{"aadhaar_no", "aadhaarNo"}, {"gst_no", "gstNo"}, {"businessType", "businessType"},
            {"image_one", "panImageUrl"}, {"image_two", "kycImageFrontUrl"}, {"image_three", "kycImageBackUrl"},
            {"image_four", "otherImageOne"}, {"image_five", "otherImageTwo"}};

    PayApi(Store st) {
        super(st);
    }

    @Override
    void routes(Map<String, StubServer.Handler> r) {
        r.put("getSubScriptionDetails", this::subscription);
        r.put("buyer_renewal", this::renewal);
        r.put("topUpEMD", this::topUp);
        r.put("myPassBook", this::passbook);
        r.put("servlet/buyerpassbook", this::passbook);
        r.put("servlet/PaymentHistory", this::history);
        r.put("servlet/payments_all", this::history);
        r.put("servlet/EdiigCommunity", this::community);
        r.put("servlet/EdiigPaymentTransaction", this::gatewayResult);
        r.put("apiCrmDetails", this::wonVehicles);
        r.put("servlet/getkycdetails", this::kyc);
        r.put("servlet/updatekycdetails", this::updateKyc);
        r.put("servlet/verifybuyerId", this::verifyBuyerId);
        r.put("servlet/master/masterState", req -> arr(all(st.locations).stream()
                .map(x -> o("stateId", s(x, "locationId"), "stateName", s(x, "locationState"))).collect(Collectors.toList())));
        r.put("servlet/getcities", this::cities);
    }

    /** Bids the buyer holds at the top, in running (live true) or ended auctions. */
    private List<JsonObject> won(JsonObject b, boolean live) {
        return where(st.vehicles, v -> st.live(st.eventOf(v)) == live && st.winStatus(v, uid(b)).equals("Win"));
    }

    JsonElement subscription(Req r) {
        JsonObject b = buyerOf(r);
        if (b == null) {
            return o("status", false, "message", "Unknown buyer");
        }
        long lost = where(st.vehicles, v -> !st.live(st.eventOf(v)) && st.winStatus(v, uid(b)).equals("Lose")).size();
        return o("status", true, "message", "success", "expiryDate", s(b, "expiryDate"), "emdBalance", s(b, "emd"),
                "winCount", "" + won(b, false).size(), "loseCount", "" + lost);
    }

    private JsonObject details(JsonObject b) {
        return o("buyerId", uid(b), "name", name(b), "mobileNo", s(b, "mobileNo"), "location", s(b, "location"),
                "customerCode", s(b, "customerCode"), "expiryDate", s(b, "expiryDate"), "emdBalance", s(b, "emd"));
    }

    JsonElement renewal(Req r) {
        JsonObject b = buyerOf(r);
        if (b == null) {
            return o("status", false, "message", "Unknown buyer");
        }
        JsonObject d = details(b);
        d.add("period", st.periods.deepCopy());
        return o("status", true, "message", "success", "response", d);
    }

    JsonElement topUp(Req r) {
        JsonObject b = buyerOf(r);
        if (b == null) {
            return o("status", false, "message", "Unknown buyer");
        }
        JsonObject d = details(b);
        d.addProperty("minimumAmount", "10000");
        JsonArray amounts = new JsonArray();
        for (String a : new String[]{"10000", "25000", "50000", "100000"}) {
            amounts.add(o("population_amount", a));
        }
        d.add("population", amounts);
        return o("status", true, "message", "success", "response", d);
    }

    JsonElement passbook(Req r) {
        JsonObject b = buyerOf(r);
        if (b == null) {
            return o("status", false, "message", "Unknown buyer");
        }
        List<JsonObject> rows = where(st.passbook, p -> s(p, "userId").equals(uid(b))).stream()
                .sorted(Comparator.comparingLong(p -> -l(p, "time"))).map(p -> o("typeOfFee", s(p, "typeOfFee"),
                        "transactionDateAndTime", fmt(l(p, "time")), "amount", s(p, "amount"), "modeOfPayment", s(p, "modeOfPayment"),
                        "creditOrDebit", s(p, "creditOrDebit"))).collect(Collectors.toList());
        return o("status", !rows.isEmpty(), "message", rows.isEmpty() ? "No transactions found" : "success",
                "response", o("passbookData", arr(rows)));
    }

    /** Seeded payments and the transactions made here (pending unless the gateway said otherwise). */
    JsonElement history(Req r) {
        JsonObject b = buyerOf(r);
        if (b == null) {
            return o("status", "Failure", "message", "Unknown buyer");
        }
        JsonArray both = st.payments.deepCopy();
        both.addAll(st.transactions);
        List<JsonObject> rows = where(both, p -> s(p, "userId").equals(uid(b))).stream().sorted(Comparator.comparingLong(p -> -l(p, "time")))
                .map(p -> o("transactionDate", fmt(l(p, "time")), "feesType", s(p, "feesType"), "amount", s(p, "amount"),
                        "transactionId", s(p, "transactionId"), "transactionStatus", s(p, "transactionStatus"))).collect(Collectors.toList());
        return o("status", "Success", "transactionHistory", arr(rows));
    }

    /** Community-fee masters as id to name maps: states, then the cities of a state, then a city's communities. */
    JsonElement community(Req r) {
        JsonObject out = o("status", "Success");
        JsonObject states = new JsonObject();
        all(st.locations).forEach(x -> states.addProperty(s(x, "locationId"), s(x, "locationState")));
        out.add("StateData", states);
        JsonObject loc = st.location(r.s("state"));
        if (loc != null) {
            JsonObject cities = new JsonObject();
            JsonArray names = loc.getAsJsonArray("cities");
            for (int n = 0; n < names.size(); n++) {
                cities.addProperty(s(loc, "locationId") + "-" + (n + 1), names.get(n).getAsString());
            }
            out.add("locationData", cities);
        }
        if (!r.s("locationId").isEmpty()) {
            String city = cityName(r.s("locationId"));
            JsonObject communities = new JsonObject();
            st.liveEvents().stream().filter(e -> s(e, "city").equalsIgnoreCase(city))
                    .forEach(e -> communities.addProperty(s(e, "communityNo"), s(e, "name")));
            out.add("CommunityData", communities);
        }
        return out;
    }

    /** The city of an id "<stateId>-<n>". */
    private String cityName(String cityId) {
        String[] parts = cityId.split("-");
        JsonObject loc = st.location(parts[0]);
        int n = parts.length > 1 ? Integer.parseInt(parts[1]) - 1 : -1;
        return loc == null || n < 0 || n >= loc.getAsJsonArray("cities").size() ? "" : loc.getAsJsonArray("cities").get(n).getAsString();
    }

    /** Keeps the gateway's reported result on the transaction; no fee or subscription is marked paid here. */
    JsonElement gatewayResult(Req r) {
        String id = r.any("transactionId", "txnId", "txnid");
        JsonObject t = Store.first(st.transactions, x -> s(x, "transactionId").equals(id) || s(x, "txnId").equals(id));
        if (t == null) {
            return o("status", "Failure", "message", "Unknown transaction");
        }
        t.addProperty("gatewayStatus", r.any("status", "transactionStatus"));
        return o("status", "Success", "message", "Transaction recorded", "transactionId", s(t, "transactionId"),
                "transactionStatus", s(t, "transactionStatus"));
    }

    /** Vehicles the buyer won in ended auctions, with the amount due to the seller. */
    JsonElement wonVehicles(Req r) {
        JsonObject b = buyerOf(r);
        if (b == null) {
            return o("status", false, "message", "Unknown buyer");
        }
        List<JsonObject> rows = won(b, false).stream().filter(v -> Store.csv(r.s("sellerId")).isEmpty()
                || Store.csv(r.s("sellerId")).contains(s(st.eventOf(v), "sellerId"))).map(v -> o("auctionListId", s(v, "id"),
                "makeAndModel", s(v, "makeAndModel"), "registrationNo", s(v, "reg"), "agreementNo", "AGR" + s(v, "id"),
                "amount", "" + st.price(v), "sellerName", st.sellerName(s(st.eventOf(v), "sellerId")), "paymentStatus", "Pending"))
                .collect(Collectors.toList());
        return o("status", true, "message", rows.isEmpty() ? "No records found" : "success", "response", arr(rows));
    }

    JsonElement kyc(Req r) {
        JsonObject b = buyerOf(r);
        if (b == null) {
            return o("status", "FAILURE", "message", "Unknown buyer");
        }
        JsonObject out = o("status", "SUCCESS");
        for (String[] k : KYC) {
            String v = s(b, k[1]);
            out.addProperty(k[0], v.isEmpty() && k[0].startsWith("image") ? "no_image.jpg" : v);
        }
        return out;
    }

    JsonElement updateKyc(Req r) {
        JsonObject b = buyerOf(r);
        if (b == null) {
            return o("status", "FAILURE", "message", "Unknown buyer");
        }
        for (String[] k : KYC) {
            if (!r.s(k[0]).isEmpty()) {
                b.addProperty(k[1], r.s(k[0]));
            }
        }
        return o("status", "SUCCESS", "message", "KYC details updated");
    }

    JsonElement verifyBuyerId(Req r) {
        JsonObject b = buyerOf(r);
        return b == null ? o("status", "FAILURE", "message", "Invalid buyer ID")
                : o("status", "SUCCESS", "message", "Valid buyer ID", "buyerId", uid(b), "name", name(b), "mobileNo", s(b, "mobileNo"));
    }

    JsonElement cities(Req r) {
        JsonObject loc = st.location(r.any("state", "stateId", "locationState"));
        JsonArray out = new JsonArray();
        if (loc != null) {
            JsonArray names = loc.getAsJsonArray("cities");
            for (int n = 0; n < names.size(); n++) {
                out.add(o("cityId", s(loc, "locationId") + "-" + (n + 1), "cityName", names.get(n).getAsString()));
            }
        }
        return out;
    }
}
