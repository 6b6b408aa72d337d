// Backend stand-in (the real backend can't be had): what the endpoint groups share, namely the
// store, route registration, the buyer of a request and the rows that several lists return.
package stubserver;

import com.google.gson.JsonObject;

import java.util.Map;

import static stubserver.Store.fmt;
import static stubserver.Store.i;
import static stubserver.Store.l;
import static stubserver.Store.o;
import static stubserver.Store.s;

abstract class Api {
    final Store st;

    Api(Store st) {
        this.st = st;
    }

    abstract void routes(Map<String, StubServer.Handler> r);

    /** The buyer named by the usual id keys of a request, or null. */
    JsonObject buyerOf(Req r) {
        String id = r.any("buyerId", "userId", "userid", "ediigId", "buyer_id", "mobileNo", "mobile_no");
        return id.isEmpty() ? null : st.buyerAny(id);
    }

    static String uid(JsonObject buyer) {
        return s(buyer, "userId");
    }

    /** A registered buyer whose buyer id has expired is due to pay (6): the expiry stays in force. */
    static int stage(JsonObject buyer) {
        int stage = i(buyer, "stage");
        boolean expired = !s(buyer, "expiryDate").isEmpty() && s(buyer, "expiryDate").compareTo(Store.day(Store.now())) < 0;
        return stage == 9 && expired ? 6 : stage;
    }

    static String name(JsonObject buyer) {
        return (s(buyer, "firstName") + " " + s(buyer, "lastName")).trim();
    }

    /** One live event (community) as the home, live-event and filter lists read it. */
    JsonObject eventRow(JsonObject e) {
        String end = fmt(l(e, "end"));
        return o("communityNo", s(e, "communityNo"), "communityName", s(e, "name"), "categoryId", st.categoryName(s(e, "category")),
                "variant", st.categoryName(s(e, "category")), "sellerId", s(e, "sellerId"), "sellerName", st.sellerName(s(e, "sellerId")),
                "locationCity", s(e, "city"), "locationState", s(st.location(s(e, "locationId")), "locationState"),
                "eventType", st.regular(e) ? "true" : "false", "strEndDataAndTime", end, "strEndDateAndTime", end,
                "endDateAndTime", end, "vehicleCount", st.vehiclesOf(e).size());
    }

    /** One vehicle with the buyer's standing, as the vehicle lists and the watch list read it. */
    JsonObject vehicleRow(JsonObject v, JsonObject buyer) {
        JsonObject e = st.eventOf(v);
        String user = uid(buyer);
        String win = st.winStatus(v, user);
        boolean quote = !st.regular(e);
        boolean permit = st.permitted(buyer, i(e, "communityNo"));
        int left = Math.max(0, i(e, "maxQuotes") - st.bidsBy(v, user).size());
        String report = s(v, "report").startsWith("files/") ? st.url(s(v, "report")) : s(v, "report");
        return o("auctionListId", s(v, "id"), "communityNo", s(e, "communityNo"), "communityName", s(e, "name"),
                "excelSheetNumber", "1", "agreementNo", "AGR" + s(v, "id"), "makeAndModel", s(v, "makeAndModel"),
                "make", s(v, "makeAndModel").split(" ")[0], "year", s(v, "year"), "variant", st.categoryName(s(e, "category")),
                "location", s(e, "city"), "registrationNo", s(v, "reg"), "rcRequired", s(v, "rc"), "mileage", s(v, "km"),
                "repoDate", s(v, "repoDate"), "color", s(v, "color"), "accessories", "NA", "taxDetails", "Paid", "remarks", "NA",
                "startPrice", i(v, "startPrice"), "approvedPrice", s(v, "startPrice"), "reservePrice", s(v, "startPrice"),
                "incrementPrice", s(v, "increment"), "endCurrentPrice", "" + st.price(v), "currentQuote", "" + st.price(v),
                "startDateAndTime", fmt(l(e, "start")), "endDateAndTime", fmt(l(e, "end")),
                "totalBids", "" + st.bidsOn(v).size(), "numberOfQuotes", s(e, "maxQuotes"), "leftQuotes", left,
                "allowed", quote ? "" + left : "1", "auctionType", quote ? "0" : "1", "eventType", quote ? "quote" : "regular",
                "winStatus", win, "buyerBidAmount", st.lastBid(v, user), "selectbidAmt", st.price(v) + i(v, "increment"),
                "validBidAmount", st.bidsOn(v).isEmpty() ? i(v, "startPrice") : st.price(v) + i(v, "increment"),
                "watchList", "" + Store.has(buyer.getAsJsonArray("watch"), s(v, "id")), "permit", permit,
                "permissionText", permit ? (quote ? "Submit Quote" : "Bid Now") : permissionText(buyer, e),
                "bgColorForWinStatus", win.equals("Win") ? "#2E7D32" : win.equals("Lose") ? "#C62828" : "#757575",
                "imageStatus", "1", "imageLink", st.url(s(v, "image")), "detailedImageLink", st.url(s(v, "image")),
                "image", st.url(s(v, "image")), "tyreConditions", st.url(s(v, "image")), "imagepath", st.url(s(v, "image")),
                "insurance", report, "aivaluationReport", report);
    }

    /** The button text of a community the buyer may not bid in. */
    static String permissionText(JsonObject buyer, JsonObject e) {
        return Store.has(buyer.getAsJsonArray("requested"), s(e, "communityNo")) ? "Awaiting permission" : "Request Permission";
    }
}
