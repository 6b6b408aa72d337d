// Backend stand-in (the real backend can't be had): the "More" tab. Bidding-permission requests
// and the communities they may name, refund contacts, available limits, the profile and the
// support contacts.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import static stubserver.Store.arr;
import static stubserver.Store.has;
import static stubserver.Store.i;
import static stubserver.Store.o;
import static stubserver.Store.s;
import static stubserver.Store.where;

final class MoreApi extends Api {

    MoreApi(Store st) {
        super(st);
    }

    @Override
    void routes(Map<String, StubServer.Handler> r) {
        r.put("servlet/requestPermission", this::requestPermission);
        r.put("servlet/getLiveCommunityList", this::communityList);
        r.put("availableVechicleLimit", this::availableLimit);
        r.put("myProfile", this::myProfile);
        r.put("contactUs", this::contactUs);
        r.put("servlet/getContacts", this::contacts);
    }

    /** The support contacts of a state (all when the state is unknown). */
    static JsonArray contactsFor(Store st, String state) {
        List<JsonObject> rows = where(st.contacts, c -> state.isEmpty() || s(c, "locationState").equalsIgnoreCase(state));
        return arr((rows.isEmpty() ? where(st.contacts, c -> true) : rows).stream().map(c -> o("contactName", s(c, "contactName"),
                "mailId", s(c, "mailId"), "locationRegion", s(c, "locationRegion"), "mobile_no", s(c, "mobile_no"),
                "locationState", s(c, "locationState"))).collect(Collectors.toList()));
    }

    /**
     * Type 3 asks for the refund contacts. Otherwise the named communities are requested; the
     * request waits for the seller ("Awaiting permission"), nothing grants it here. When every
     * named community is already permitted or requested the answer is FAILURE with the contacts.
     */
    JsonElement requestPermission(Req r) {
        JsonObject b = buyerOf(r);
        if (b == null) {
            return o("status", "ERROR", "message", "Unknown buyer", "exception", "Unknown buyer");
        }
        String state = r.any("state", "locationState", "location");
        if (r.s("permissionType").equals("3")) {
            return o("status", "SUCCESS", "requestDetails", contactsFor(st, state));
        }
        JsonArray requested = b.getAsJsonArray("requested");
        List<String> asked = Store.csv(r.s("communityNoArray"));
        List<String> fresh = asked.stream().filter(no -> st.event(Integer.parseInt(no)) != null
                && !st.permitted(b, Integer.parseInt(no)) && !has(requested, no)).collect(Collectors.toList());
        if (fresh.isEmpty()) {
            String message = asked.isEmpty() ? "Please choose a community" : "A request is already pending for this community. Please contact us.";
            return o("status", "FAILURE", "message", message, "exception", message, "requestDetails", contactsFor(st, state));
        }
        fresh.forEach(requested::add);
        String message = "Permission requested for " + fresh.size() + " communit" + (fresh.size() == 1 ? "y" : "ies") + ". You can bid once the seller allows it.";
        return o("status", "SUCCESS", "message", message, "exception", message, "requestDetails", contactsFor(st, state));
    }

    /** Live communities of the state that the buyer may not bid in and has not asked for yet. */
    JsonElement communityList(Req r) {
        JsonObject b = buyerOf(r);
        if (b == null) {
            return o("status", "ERROR", "exception", "Unknown buyer");
        }
        String state = s(st.location(r.any("locationState", "state", "location")), "locationId");
        List<JsonObject> rows = st.liveEvents().stream()
                .filter(e -> (state.isEmpty() || s(e, "locationId").equals(state)) && !st.permitted(b, i(e, "communityNo"))
                        && !has(b.getAsJsonArray("requested"), s(e, "communityNo")))
                .map(e -> o("communityNo", s(e, "communityNo"), "community_name", s(e, "name"))).collect(Collectors.toList());
        return o("status", "SUCCESS", "exception", rows.isEmpty() ? "0" : "NA", "communityDetails", arr(rows));
    }

    JsonElement availableLimit(Req r) {
        JsonObject b = buyerOf(r);
        if (b == null) {
            return o("status", false, "message", "Unknown buyer");
        }
        return o("status", true, "message", "success", "response", arr(List.of(o("vechicleLimit", "" + st.vehicleLimitLeft(b),
                "limitPrice", "" + st.buyingLimitLeft(b), "expiryDate", s(b, "expiryDate"), "emdMain", s(b, "emd")))));
    }

    JsonElement myProfile(Req r) {
        JsonObject b = buyerOf(r);
        if (b == null) {
            return o("status", false, "message", "No profile found");
        }
        String state = s(b, "state").isEmpty() ? s(b, "location") : s(b, "state");
        return o("status", true, "message", "Success", "response", o("customerRefNo", s(b, "customerCode"), "buyerId", uid(b),
                "buyerFirstName", s(b, "firstName"), "buyerLastName", s(b, "lastName"), "businessName", s(b, "businessName"),
                "businessType", s(b, "businessType"), "contactAddress", s(b, "address"), "city", s(b, "city"), "state", state,
                "pinCode", s(b, "pinCode"), "country", "India", "primaryPhone", s(b, "mobileNo"), "secondaryPhone", s(b, "secondaryPhone"),
                "email", s(b, "email"), "password", s(b, "password"), "accountType", "Buyer", "registrationDate", s(b, "registrationDate"),
                "aadhaarNo", s(b, "aadhaarNo"), "pan", s(b, "pan"), "customerSupportNo", s(st.seed, "supportNumbers").split(",")[0],
                "imageOne", key(b, "panImageUrl"), "imageTwo", key(b, "kycImageFrontUrl"), "imageThree", key(b, "kycImageBackUrl"),
                "loginDetails", o("expDate", s(b, "expiryDate"), "reDate", s(b, "registrationDate"))));
    }

    private static String key(JsonObject b, String field) {
        return s(b, field).isEmpty() ? "NA" : s(b, field);
    }

    JsonElement contactUs(Req r) {
        List<JsonObject> rows = where(st.contacts, c -> true).stream().map(c -> o("location", s(c, "locationState"),
                "primaryMobileNo", s(c, "mobile_no"), "secondaryMobileNo", s(c, "secondaryMobileNo"))).collect(Collectors.toList());
        return o("status", true, "message", "success", "response", arr(rows));
    }

    JsonElement contacts(Req r) {
        JsonObject b = buyerOf(r);
        String state = r.any("state", "locationState", "location");
        return o("status", "SUCCESS", "contacts", contactsFor(st, state.isEmpty() && b != null ? s(b, "location") : state));
    }
}
