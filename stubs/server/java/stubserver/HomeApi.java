// Backend stand-in (the real backend can't be had): the home tab and bidding. Home page lists,
// banners, "continue bidding", the quote and regular vehicle rooms, quotes and bids (which change
// the vehicle's price and the buyer's standing), WhatsApp opt-in and the seller master.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import static stubserver.Store.DAY;
import static stubserver.Store.all;
import static stubserver.Store.arr;
import static stubserver.Store.fmt;
import static stubserver.Store.i;
import static stubserver.Store.l;
import static stubserver.Store.o;
import static stubserver.Store.s;
import static stubserver.Store.where;

/**
 * Answers the home tab's and the bidding screens' requests from the shared Store. routes() maps
 * each endpoint name to a handler, and each handler resolves the buyer from the request's id keys,
 * and the vehicle where needed, then reads events, vehicles and bids to build a Gson reply. Only
 * bid() and whatsAppTrack() change state. bid() stores a quote or bid through Store.addBid, which
 * the later lists and rooms then show in the price, win status, counts and limits. whatsAppTrack()
 * writes the opt-in onto the buyer object, and whatsAppStatus() reads it back. The replies keep
 * different shapes per endpoint: a boolean or string status, and "data" or "response".
 */
final class HomeApi extends Api {

    HomeApi(Store st) {
        super(st);
    }

    @Override
    void routes(Map<String, StubServer.Handler> r) {
        r.put("homePage", this::homePage);
        r.put("banners", this::banners);
        r.put("continueBidding", this::continueBidding);
        r.put("servlet/vechicleRoom", this::quoteRoom);
        r.put("servlet/regularVechicleRoom", this::regularRoom);
        // Both names go to bid(), which picks quote or bid rules from the vehicle's event, not
        // from the endpoint used.
        r.put("Quote", this::bid);
        r.put("liveQuote", this::bid);
        r.put("whatsAppTrack", this::whatsAppTrack);
        r.put("whatsAppStatus", this::whatsAppStatus);
        // The request is ignored; the list is the same for every caller.
        r.put("servlet/master/masterSeller", req -> sellers());
    }

    JsonElement homePage(Req r) {
        JsonObject b = buyerOf(r);
        if (b == null) {
            return o("status", false, "message", "Unknown buyer");
        }
        // The buyer's location is looked up and its locationId used as the filter; when that comes
        // back empty, top events are drawn from every location.
        String state = s(st.location(s(b, "location")), "locationId");
        List<JsonObject> live = st.liveEvents();
        // Negating the total bid count sorts busiest first, e.g. events with 0, 7 and 2 bids come
        // out 7, 2, 0 before five are kept; bidCount walks the event's vehicles again on each
        // comparison.
        List<JsonObject> top = live.stream().filter(e -> state.isEmpty() || s(e, "locationId").equals(state))
                .sorted(Comparator.comparingInt(e -> -bidCount(e))).limit(5).collect(Collectors.toList());
        // Events the buyer may bid in, soonest ending first, at most five.
        List<JsonObject> mine = live.stream().filter(e -> st.permitted(b, i(e, "communityNo")))
                .sorted(Comparator.comparingLong(e -> l(e, "end"))).limit(5).collect(Collectors.toList());
        List<JsonObject> upcoming = all(st.calendar).stream().sorted(Comparator.comparingInt(c -> i(c, "daysAhead")))
                .limit(5).map(this::upcomingRow).collect(Collectors.toList());
        // Sellers with no vehicle in a live event are dropped, and the rest are ordered by most
        // live vehicles.
        List<JsonObject> sellers = all(st.sellers).stream()
                .map(x -> o("sellerId", s(x, "sellerId"), "sellerName", s(x, "sellerName"), "vehicleCount", liveVehicles(s(x, "sellerId"))))
                .filter(x -> i(x, "vehicleCount") > 0).sorted(Comparator.comparingInt(x -> -i(x, "vehicleCount"))).collect(Collectors.toList());
        return o("status", true, "message", "success", "response", o("topLiveEvents", rows(top), "myLiveEvents", rows(mine),
                "upcomingEvents", arr(upcoming), "topSeller", arr(sellers)));
    }

    private JsonArray rows(List<JsonObject> events) {
        return arr(events.stream().map(this::eventRow).collect(Collectors.toList()));
    }

    private int bidCount(JsonObject e) {
        return st.vehiclesOf(e).stream().mapToInt(v -> st.bidsOn(v).size()).sum();
    }

    private int liveVehicles(String sellerId) {
        return st.liveEvents().stream().filter(e -> s(e, "sellerId").equals(sellerId)).mapToInt(e -> st.vehiclesOf(e).size()).sum();
    }

    private JsonObject upcomingRow(JsonObject c) {
        // daysAhead counts whole days from the store's current time, e.g. 3 gives the date three
        // days from now; the time shown comes from the entry's own "time" field.
        long when = Store.now() + i(c, "daysAhead") * DAY;
        return o("auctionCalenderId", s(c, "calendarId"), "auctionSellername", st.sellerName(s(c, "sellerId")),
                "auctionCategory", st.categoryName(s(c, "category")), "auctionStringDate", Store.fmt(when, "dd MMM yyyy"),
                "auctionTime", s(c, "time"), "displayLocation", s(c, "city"));
    }

    JsonElement banners(Req r) {
        // eventType is "1" only when the banner's community exists and is a regular event; an
        // unknown community gives "0", the same as a quote event.
        List<JsonObject> data = all(st.banners).stream().map(x -> o("id", s(x, "id"), "imageUrl", st.url(s(x, "image")),
                "auctionFlag", x.get("auctionFlag").getAsBoolean(), "actionType", s(x, "actionType"), "communityNo", i(x, "communityNo"),
                "eventType", st.event(i(x, "communityNo")) != null && st.regular(st.event(i(x, "communityNo"))) ? "1" : "0"))
                .collect(Collectors.toList());
        return o("status", true, "message", "success", "data", arr(data));
    }

    /** Running vehicles the buyer has bid or quoted on. */
    JsonElement continueBidding(Req r) {
        JsonObject b = buyerOf(r);
        if (b == null) {
            return o("status", false, "totalCount", 0, "message", "Unknown buyer");
        }
        // Only vehicles in a live event on which the buyer has at least one bid; an ended event
        // drops out even with bids.
        List<JsonObject> rows = where(st.vehicles, v -> st.live(st.eventOf(v)) && !st.bidsBy(v, uid(b)).isEmpty()).stream().map(v -> {
            JsonObject e = st.eventOf(v);
            return o("auctionListId", s(v, "id"), "makeAndModel", s(v, "makeAndModel"), "rcRequired", s(v, "rc"),
                    "categoryId", st.categoryName(s(e, "category")), "startDateAndTime", fmt(l(e, "start")), "endDateAndTime", fmt(l(e, "end")),
                    "maxNoOfQuotes", s(e, "maxQuotes"), "totalNoOfBids", "" + st.bidsOn(v).size(), "communityNo", s(e, "communityNo"),
                    "eventType", st.regular(e) ? "Regular" : "Quote", "startPrice", i(v, "startPrice"), "year", i(v, "year"),
                    "location", s(e, "city"), "incrementPrice", i(v, "increment"), "registrationNo", s(v, "reg"));
        }).collect(Collectors.toList());
        return o("status", true, "totalCount", rows.size(), "message", "success", "response", arr(rows));
    }

    /** Above percentageAmount the app asks to confirm; above maxAmount it refuses (and so does bid()). */
    private JsonObject room(JsonObject v, JsonObject b) {
        JsonObject e = st.eventOf(v);
        int price = st.price(v);
        // Both thresholds follow the current price: 10000 gives percentageAmount 15000 and
        // maxAmount 20000, and the halving is integer, so 10001 gives 15001.
        return o("status", "SUCCESS", "auctionlistid", s(v, "id"), "serverTime", fmt(Store.now()), "endDateAndTime", fmt(l(e, "end")),
                "vlimit", "" + st.vehicleLimitLeft(b), "cblimit", "" + st.buyingLimitLeft(b), "totalVechicleLimit", s(b, "vehicleLimit"),
                "maxAmount", maxAmount(v), "percentageAmount", price + price / 2, "remark", "Vehicle sold on as-is-where-is basis");
    }

    private int maxAmount(JsonObject v) {
        // Each accepted bid raises the price and so raises this ceiling for the next one.
        return st.price(v) * 2;
    }

    JsonElement quoteRoom(Req r) {
        JsonObject b = buyerOf(r);
        JsonObject v = st.vehicle(r.any("auctionlistid", "auctionListId", "auctionListingId"));
        if (b == null || v == null) {
            return o("status", "ERROR", "message", "Unknown buyer or vehicle");
        }
        String win = st.winStatus(v, uid(b));
        JsonObject room = room(v, b);
        // 1 for Win, 0 for Lose, 2 for any other status.
        room.addProperty("topStatus", win.equals("Win") ? 1 : win.equals("Lose") ? 0 : 2);
        room.addProperty("currentBuyerBidCount", st.bidsBy(v, uid(b)).size());
        room.addProperty("globalBidCount", "" + st.bidsOn(v).size());
        // currentBuyerBidAmount is left out when the status is "NA".
        if (!win.equals("NA")) {
            room.addProperty("currentBuyerBidAmount", st.lastBid(v, uid(b)));
        }
        return room;
    }

    JsonElement regularRoom(Req r) {
        JsonObject b = buyerOf(r);
        JsonObject v = st.vehicle(r.any("auctionlistid", "auctionListId", "auctionListingId"));
        if (b == null || v == null) {
            return o("status", "ERROR", "message", "Unknown buyer or vehicle");
        }
        List<JsonObject> mine = st.bidsBy(v, uid(b));
        // quoteType is "2" when the last of the buyer's bids that bidsBy returns was an auto bid;
        // no bids or a last "abso" bid give "1".
        boolean auto = !mine.isEmpty() && s(mine.get(mine.size() - 1), "type").equals("auto");
        JsonObject room = room(v, b);
        room.addProperty("currentQuote", st.price(v));
        room.addProperty("totalbids", st.bidsOn(v).size());
        // Both spellings carry the same count.
        room.addProperty("totalBids", st.bidsOn(v).size());
        room.addProperty("quoteType", auto ? "2" : "1");
        room.addProperty("winStatus", st.winStatus(v, uid(b)));
        return room;
    }

    private static JsonObject refused(String message) {
        // The message goes into both "message" and "exception".
        return o("status", "ERROR", "message", message, "exception", message);
    }

    /**
     * A quote (quote event) or bid (regular event), by the vehicle's event type. Accepts the keys
     * of the current screens (auctionListingId, bidAmount) and of the older ones (auctionlistid,
     * buyerBidAmount). "FAILURE" is kept for a community the buyer has no permission in.
     */
    JsonElement bid(Req r) {
        JsonObject b = buyerOf(r);
        JsonObject v = st.vehicle(r.any("auctionListingId", "auctionlistid", "auctionListId"));
        if (b == null || v == null) {
            return refused("Unknown buyer or vehicle");
        }
        JsonObject e = st.eventOf(v);
        String user = uid(b);
        // bidAmount is used whenever the key is present, even if buyerBidAmount is also sent; 0 is
        // the fallback, which the amount check below refuses.
        int amount = r.p.has("bidAmount") ? r.i("bidAmount", 0) : r.i("buyerBidAmount", 0);
        // Taken before anything is stored; it decides below whether the vehicle limit applies and
        // how much of the buying limit the amount uses.
        boolean winning = st.winStatus(v, user).equals("Win");
        // The checks run in this order and the first that fails is the answer; nothing is stored
        // until all of them pass.
        if (!st.live(e)) {
            return refused("This auction has ended");
        }
        // stage() reports a registered buyer with an expired id as 6, so such a buyer is refused
        // here.
        if (stage(b) != 9) {
            return refused("Your buyer ID is not active. Please renew it to bid.");
        }
        if (!st.permitted(b, i(e, "communityNo"))) {
            String message = "You do not have permission to bid in " + s(e, "name") + ". Please request permission.";
            // Unlike the ERROR refusals, FAILURE carries the community and the contacts for the
            // buyer's location.
            return o("status", "FAILURE", "message", message, "exception", message, "communityNo", s(e, "communityNo"),
                    "communityName", s(e, "name"), "requestDetails", MoreApi.contactsFor(st, s(b, "location")));
        }
        if (amount <= 0) {
            return refused("Please enter a valid amount");
        }
        if (amount > maxAmount(v)) {
            return refused("The amount is above the maximum of Rs " + maxAmount(v));
        }
        // A buyer already winning this vehicle takes up no further vehicle, so the vehicle limit
        // only applies when the bid would add one.
        if (!winning && st.vehicleLimitLeft(b) < 1) {
            return refused("Your vehicle limit is used up");
        }
        // When winning, only the raise over the current price counts: at price 50000 a bid of
        // 56000 needs 6000 of buying limit left, while a buyer who is not winning needs all 56000.
        if (amount - (winning ? st.price(v) : 0) > st.buyingLimitLeft(b)) {
            return refused("The amount is above your buying limit");
        }
        if (!st.regular(e)) {
            // Each buyer's quotes on the vehicle are counted against the event's maxQuotes. A
            // quote need not beat other buyers, only the start price and the buyer's own last
            // quote.
            if (st.bidsBy(v, user).size() >= i(e, "maxQuotes")) {
                return refused("You have no quotes left for this vehicle");
            }
            if (amount < i(v, "startPrice") || amount <= st.lastBid(v, user)) {
                return refused("Your quote must be at least the start price and above your last quote");
            }
            st.addBid(v, user, amount, "quote");
            return o("status", "SUCCESS", "message", "Your quote of Rs " + amount + " has been submitted", "exception", "");
        }
        // With no bids the start price is enough, e.g. 100000; otherwise at price 120000 and
        // increment 2000 the minimum is 122000.
        int min = st.bidsOn(v).isEmpty() ? i(v, "startPrice") : st.price(v) + i(v, "increment");
        if (amount < min) {
            return refused("Your bid must be at least Rs " + min);
        }
        // Any bidType other than "auto" in any case, including none, is stored as "abso";
        // regularRoom reads this type back for quoteType.
        st.addBid(v, user, amount, r.s("bidType").equalsIgnoreCase("auto") ? "auto" : "abso");
        return o("status", "SUCCESS", "message", "Your bid of Rs " + amount + " has been placed", "exception", "");
    }

    JsonElement whatsAppTrack(Req r) {
        JsonObject b = buyerOf(r);
        // Upper-casing lets "opt_in" through. The value is written onto the store's buyer object,
        // and whatsAppStatus returns it as its message.
        String action = r.s("action").toUpperCase();
        if (b == null || !(action.equals("OPT_IN") || action.equals("OPT_OUT"))) {
            return o("status", "Failure", "message", "Unknown buyer or action");
        }
        b.addProperty("whatsApp", action);
        return o("status", "Success", "message", action.equals("OPT_IN") ? "You will get WhatsApp notifications" : "WhatsApp notifications are turned off");
    }

    JsonElement whatsAppStatus(Req r) {
        JsonObject b = buyerOf(r);
        return b == null ? o("status", false, "message", "Unknown buyer") : o("status", true, "message", s(b, "whatsApp"));
    }

    /** A bare array of {sellerId, sellerName}. */
    JsonArray sellers() {
        // A bare array with no status wrapper, unlike the other replies.
        return arr(all(st.sellers).stream().map(x -> o("sellerId", s(x, "sellerId"), "sellerName", s(x, "sellerName")))
                .collect(Collectors.toList()));
    }
}
