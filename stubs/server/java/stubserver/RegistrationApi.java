// Backend stand-in (the real backend can't be had): buyer registration. Each stage is stored and
// moves the buyer on (2 categories, 3 personal details, 4 KYC, 5 fee payment); states, cities,
// buyer-id check, fee details, SAP code check and the payment transaction, which is recorded as
// pending: nothing here marks a fee paid.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import static stubserver.Store.all;
import static stubserver.Store.arr;
import static stubserver.Store.i;
import static stubserver.Store.o;
import static stubserver.Store.s;

final class RegistrationApi extends Api {
    private static final List<String> PERSONAL = List.of("firstName", "lastName", "email", "businessName", "businessType",
            "address", "city", "state", "pinCode", "password", "aadhaarNo", "secondaryPhone", "location");
    private static final List<String> KYC = List.of("pan", "panImageUrl", "kycDocs", "kycImageFrontUrl", "kycImageBackUrl");

    RegistrationApi(Store st) {
        super(st);
    }

    @Override
    void routes(Map<String, StubServer.Handler> r) {
        r.put("addOrUpdateRegistrationDetails", this::register);
        r.put("profile_personal", this::personal);
        r.put("state", req -> states());
        r.put("city", this::cities);
        r.put("chkBuyerId", this::checkBuyerId);
        r.put("navigateRegister", this::navigate);
        r.put("servlet/BuyerPaymentDetails", this::paymentDetails);
        r.put("verifySapCode", this::verifySapCode);
        r.put("ediigPaymentTransactionApi", this::paymentTransaction);
    }

    private JsonObject registering(Req r) {
        JsonObject b = st.buyerByMobile(r.any("mobileNo", "mobile_no"));
        return b != null ? b : buyerOf(r);
    }

    /** Stores one stage and moves the buyer to the next one; stage 5 (payment) is left by paying only. */
    JsonElement register(Req r) {
        JsonObject b = registering(r);
        int tab = r.i("currentTab", 0);
        if (b == null) {
            return o("status", "false", "message", "Mobile number not registered");
        }
        if (tab == 2) {
            if (r.s("interestedCategories").isEmpty()) {
                return o("status", "false", "message", "Please select a vehicle category");
            }
            b.addProperty("categories", r.s("interestedCategories"));
        } else if (tab == 3) {
            String wanted = r.s("buyerId");
            if (!wanted.isEmpty() && !wanted.equalsIgnoreCase(uid(b)) && st.buyer(wanted) != null) {
                return o("status", "false", "message", "This buyer ID is taken");
            }
            if (wanted.matches("[A-Za-z0-9_]{4,20}")) {
                b.addProperty("userId", wanted);
            }
            copy(r, b, PERSONAL);
            if (!r.s("contactAddress").isEmpty()) {
                b.addProperty("address", r.s("contactAddress"));
            }
        } else if (tab == 4) {
            if (r.s("pan").isEmpty() || r.s("panImageUrl").isEmpty()) {
                return o("status", "false", "message", "Please give your PAN and its photo");
            }
            copy(r, b, KYC);
        } else {
            return o("status", "false", "message", "Unknown registration step");
        }
        if (i(b, "stage") <= tab) {
            b.addProperty("stage", tab + 1);
        }
        return o("status", "true", "message", "Details saved", "response", o("currentTab", i(b, "stage"), "userId", uid(b)));
    }

    private static void copy(Req r, JsonObject b, List<String> keys) {
        keys.stream().filter(k -> !r.s(k).isEmpty()).forEach(k -> b.addProperty(k, r.s(k)));
    }

    /** The personal details stored so far; a body carrying them stores them as stage 3. */
    JsonElement personal(Req r) {
        JsonObject b = registering(r);
        if (b == null) {
            return o("status", "false", "message", "Mobile number not registered");
        }
        if (!r.s("firstName").isEmpty()) {
            r.p.addProperty("currentTab", "3");
            JsonObject saved = register(r).getAsJsonObject();
            if (!s(saved, "status").equals("true")) {
                return saved;
            }
        }
        JsonObject resp = o("userId", uid(b), "mobileNo", s(b, "mobileNo"), "currentTab", i(b, "stage"));
        PERSONAL.stream().filter(k -> !k.equals("password")).forEach(k -> resp.addProperty(k, s(b, k)));
        return o("status", "true", "message", "success", "response", resp);
    }

    JsonElement states() {
        return o("status", "true", "message", "success", "response", arr(all(st.locations).stream()
                .map(l -> o("stateId", s(l, "locationId"), "stateName", s(l, "locationState"))).collect(Collectors.toList())));
    }

    JsonElement cities(Req r) {
        JsonObject l = st.location(r.any("stateId", "state", "stateName", "locationId", "locationState"));
        if (l == null) {
            return o("status", "false", "message", "Unknown state", "response", arr(List.of()));
        }
        List<String> names = new ArrayList<>();
        l.getAsJsonArray("cities").forEach(c -> names.add(c.getAsString()));
        return o("status", "true", "message", "success", "response", arr(names.stream()
                .map(n -> o("cityId", s(l, "locationId") + "-" + (names.indexOf(n) + 1), "cityName", n)).collect(Collectors.toList())));
    }

    /** Whether a buyer id is free to choose. */
    JsonElement checkBuyerId(Req r) {
        String id = r.any("buyerId", "userId", "ediigId");
        boolean free = id.matches("[A-Za-z0-9_]{4,20}") && st.buyer(id) == null;
        return o("status", free, "message", free ? "Buyer ID is available" : "Buyer ID is not available");
    }

    /** The chosen categories and the count of live vehicles in each category. */
    JsonElement navigate(Req r) {
        JsonObject b = registering(r);
        if (b == null) {
            return o("status", "false", "message", "Mobile number not registered");
        }
        JsonObject counts = new JsonObject();
        all(st.categories).forEach(c -> counts.addProperty(s(c, "code"), st.liveEvents().stream()
                .filter(e -> s(e, "category").equals(s(c, "code"))).mapToInt(e -> st.vehiclesOf(e).size()).sum()));
        return o("status", "true", "message", "success", "response",
                o("interestedCategories", s(b, "categories"), "vehicleCount", counts, "currentTab", i(b, "stage")));
    }

    JsonElement paymentDetails(Req r) {
        JsonObject b = buyerOf(r);
        if (b == null) {
            return o("status", "Failure", "message", "Unknown buyer");
        }
        return o("status", "Success", "customerCode", s(b, "customerCode"), "expiryDate", s(b, "expiryDate"), "buyerId", uid(b),
                "mobileNo", s(b, "mobileNo"), "location", s(b, "location"), "name", name(b), "period", st.periods.deepCopy());
    }

    JsonElement verifySapCode(Req r) {
        boolean ok = Store.has(st.seed.getAsJsonArray("sapCodes"), r.s("sapCode").toUpperCase());
        return o("status", ok, "message", ok ? "Valid SAP code" : "Invalid SAP code");
    }

    /** Records a payment transaction as pending; the payment gateway's answer alone could settle it. */
    JsonElement paymentTransaction(Req r) {
        JsonObject b = buyerOf(r);
        int amount = r.i("amount", 0);
        if (b == null || amount <= 0) {
            return o("status", "false", "message", "Unknown buyer or amount");
        }
        String id = "" + (st.transactions.size() + 90001);
        String txn = "TXN" + Store.fmt(Store.now(), "yyyyMMddHHmmss") + id;
        st.transactions.add(o("transactionId", id, "txnId", txn, "userId", uid(b), "amount", "" + amount,
                "activationType", r.s("activationType"), "periodOfYear", r.s("periodOfYear"), "communityId", r.s("communityId"),
                "feesType", feesType(r.s("activationType")), "transactionStatus", "Pending", "time", Store.now()));
        return o("status", "true", "message", "Transaction created", "transactionId", id, "txnId", txn, "amount", "" + amount,
                "successUrl", st.url("payment/success"), "failureUrl", st.url("payment/failure"));
    }

    static String feesType(String activationType) {
        return activationType.equals("3") ? "Buyer Registration" : activationType.equals("2") ? "Community Fee" : "EMD Top-up";
    }
}
