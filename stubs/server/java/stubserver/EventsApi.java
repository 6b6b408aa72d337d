// Backend stand-in (the real backend can't be had): vehicle lists and events. Quote and regular
// vehicle lists with their filters, the watch list (add, remove, list), live events (mine, all,
// filtered, paged), the sale calendar (lists, filters, terms, sale list PDFs), filter masters,
// top selling, my bids, activity counts and the Vahan report.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Base64;
import java.util.Calendar;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import static stubserver.Store.DAY;
import static stubserver.Store.all;
import static stubserver.Store.arr;
import static stubserver.Store.csv;
import static stubserver.Store.fmt;
import static stubserver.Store.has;
import static stubserver.Store.i;
import static stubserver.Store.l;
import static stubserver.Store.o;
import static stubserver.Store.s;

/**
 * Serves the buyer-facing list endpoints by registering one handler per path in routes, each
 * reading request parameters and answering from the shared Store with JSON built by o and arr.
 * Most handlers first resolve the buyer with buyerOf and return a status/message object at once
 * when none is found. The vehicle list and the watch list both pass their rows through standing
 * for the side arrays and vehicleRow for each vehicle, so every array lines up with the same
 * filtered rows. The paged lists go through st.page and report the unpaged count. watch is the
 * only handler that changes state: it edits the buyer's watch array in the store, and later calls
 * to vehicleList, watchList and activity read that array.
 */
final class EventsApi extends Api {

    EventsApi(Store st) {
        super(st);
    }

    @Override
    void routes(Map<String, StubServer.Handler> r) {
        // The flag passed is "regular", so the quote path gets false; the filter variants further
        // down share their plain handlers because every filter is read from the request anyway.
        r.put("servlet/quoteEvent", req -> vehicleList(req, false));
        r.put("servlet/regularEvent", req -> vehicleList(req, true));
        r.put("servlet/addwatchlist", req -> watch(req, true));
        r.put("servlet/removewatchlist", req -> watch(req, false));
        r.put("myWatchListData", this::watchList);
        r.put("vahanapi", this::vahan);
        r.put("myLiveEvents", req -> liveEvents(req, true));
        r.put("myLiveEventsFilter", req -> liveEvents(req, true));
        r.put("allLiveEvents", req -> liveEvents(req, false));
        r.put("allLiveEventsFilter", req -> liveEvents(req, false));
        r.put("servlet/allLiveEvent", this::allLiveEventOld);
        r.put("saleCalendar", this::saleCalendar);
        r.put("saleCalendarFilter", this::saleCalendar);
        r.put("getTermsAndConditions", this::calendarTerms);
        r.put("servlet/getSaleData", this::saleData);
        r.put("servlet/getFilterDatas", req -> filterData());
        r.put("servlet/topSelling", this::topSelling);
        r.put("myBidDetailsByEtender", req -> myBids(req, false));
        r.put("myBidDetailsByRegular", req -> myBids(req, true));
        r.put("myActivity", this::activity);
    }

    /** A filter value that asks for nothing: absent, empty, "NA", "null" or "all". */
    private static boolean none(String v) {
        // Case is ignored, so "na", "NULL" and "All" also count as no filter.
        return v.isEmpty() || v.equalsIgnoreCase("NA") || v.equalsIgnoreCase("null") || v.equalsIgnoreCase("all");
    }

    /** Whether the value is in the comma-separated filter (an empty filter matches everything). */
    private static boolean in(String filter, String... values) {
        // Example: in("S1,S2", "s2") is true because of the case-insensitive match, and in("NA",
        // "x") is true because "NA" asks for nothing; with several values, one match is enough.
        List<String> items = csv(filter);
        return none(filter) || items.isEmpty() || Stream.of(values).anyMatch(v -> items.stream().anyMatch(v::equalsIgnoreCase));
    }

    private boolean matchesText(JsonObject v, String text) {
        // The text is lowercased once and searched as a substring of the lowercased registration,
        // make and model, and "agr" plus the id, so "AGR1" matches vehicle 1 and also vehicle 12.
        String t = text.toLowerCase();
        return none(text) || Stream.of(s(v, "reg"), s(v, "makeAndModel"), "agr" + s(v, "id")).anyMatch(x -> x.toLowerCase().contains(t));
    }

    /** The filters of the filter screen: images, RC, inspection report and age in years ("0".."6", 6 = six or more). */
    private static boolean vehicleFilters(JsonObject v, String images, String rc, String report, String years) {
        // Any report value other than exactly "No Report" counts as a report, including an empty
        // one.
        boolean hasReport = !s(v, "report").equals("No Report");
        // Age is the current calendar year minus the model year, capped at 6, so a nine-year-old
        // vehicle counts as 6.
        int age = Math.min(6, Calendar.getInstance().get(Calendar.YEAR) - i(v, "year"));
        // Any images value other than none or "available" rejects every vehicle; for the report,
        // "available" keeps vehicles with one and any other value keeps those without; years is a
        // plain substring test on the raw string, so "0,1" keeps ages 0 and 1.
        return (none(images) || images.equalsIgnoreCase("available"))
                && (none(rc) || in(rc, s(v, "rc")))
                && (none(report) || report.equalsIgnoreCase("available") == hasReport)
                && (none(years) || years.contains("" + age));
    }

    /** Quote (regular false) or regular vehicles of running events, filtered as the callers ask. */
    JsonElement vehicleList(Req r, boolean regular) {
        JsonObject b = buyerOf(r);
        if (b == null) {
            // An unknown buyer gets this error object instead of an empty list.
            return o("status", "0", "exception", "Unknown buyer");
        }
        String user = uid(b);
        String state = r.s("buyerLocation");
        // When buyerLocation names no known location, loc is null and the location test below
        // passes for every event.
        JsonObject loc = st.location(state);
        // Zero or less means no end-time window; otherwise only events whose end is at most that
        // many hours from now pass, e.g. 2 keeps events ending within 2 * Store.HOUR.
        int hours = r.i("auctionEndHour", 0);
        List<JsonObject> rows = all(st.vehicles).stream().filter(v -> {
            JsonObject e = st.eventOf(v);
            // A communityNo of 0 or absent means any community; quotedVechicle "1" keeps only
            // vehicles the buyer has bid on, and shortListedVehicle "1" keeps only vehicles on the
            // buyer's watch list.
            return st.live(e) && st.regular(e) == regular
                    && (r.i("communityNo", 0) == 0 || r.i("communityNo", 0) == i(e, "communityNo"))
                    && (none(state) || loc == null || s(loc, "locationId").equals(s(e, "locationId")))
                    && in(r.any("seller", "sellerid", "sellerId"), s(e, "sellerId"))
                    && (hours <= 0 || l(e, "end") - Store.now() <= hours * Store.HOUR)
                    && matchesText(v, r.s("vechRegModelAgreeNo"))
                    && (!r.s("quotedVechicle").equals("1") || !st.bidsBy(v, user).isEmpty())
                    && (!r.s("shortListedVehicle").equals("1") || has(b.getAsJsonArray("watch"), s(v, "id")))
                    && in(r.s("auctionlistid"), s(v, "id"))
                    && vehicleFilters(v, r.s("imageStatus"), r.s("vehicleRC"), r.s("inspectReport"), r.s("yeardetails"));
        }).collect(Collectors.toList());
        // standing is built from the same rows as vechicleList, so the side arrays follow the same
        // order; the status is added after because o builds the object first.
        JsonObject out = standing(rows, b);
        out.addProperty("status", "SUCCESS");
        // An empty result is still SUCCESS, with the exception text beside an empty list.
        if (rows.isEmpty()) {
            out.addProperty("exception", "No record Found");
        }
        out.add("vechicleList", arr(rows.stream().map(v -> vehicleRow(v, b)).collect(Collectors.toList())));
        return out;
    }

    /** The side arrays that go with a vehicle list: the buyer's standing, permissions and watch list. */
    private JsonObject standing(List<JsonObject> rows, JsonObject b) {
        String user = uid(b);
        // Events are taken from the rows and deduplicated, so an event with several matching
        // vehicles gives one entry in each per-event array.
        List<JsonObject> events = rows.stream().map(st::eventOf).distinct().collect(Collectors.toList());
        // each maps every row to one object in row order, giving one entry per vehicle in the
        // per-vehicle arrays.
        Function<Function<JsonObject, JsonObject>, JsonArray> each = f -> arr(rows.stream().map(f).collect(Collectors.toList()));
        return o("serverTime", fmt(Store.now()),
                "globalBuyerDetails", each.apply(v -> o("auctionListId", s(v, "id"), "globalBidCount", "" + st.bidsOn(v).size(),
                        "globalBidAmount", "" + st.price(v))),
                "currentBuyerDetails", each.apply(v -> {
                    String win = st.winStatus(v, user);
                    // topStatus is "1" for Win, "0" for Lose and "2" for any other win status.
                    return o("auctionListId", s(v, "id"), "winStatus", win, "topStatus", win.equals("Win") ? "1" : win.equals("Lose") ? "0" : "2",
                            "currentBuyerBidAmount", "" + st.lastBid(v, user), "currentBuyerBidCount", "" + st.bidsBy(v, user).size());
                }),
                "watchListDetails", each.apply(v -> o("auctionListId", s(v, "id"), "inWatchStatus", has(b.getAsJsonArray("watch"), s(v, "id")))),
                "buyerPermission", arr(events.stream().filter(e -> st.permitted(b, i(e, "communityNo")))
                        .map(e -> o("communityNo", s(e, "communityNo"))).collect(Collectors.toList())),
                "requestedlist", arr(events.stream().filter(e -> has(b.getAsJsonArray("requested"), s(e, "communityNo")))
                        .map(e -> o("communityNo", s(e, "communityNo"), "status", "Awaiting permission")).collect(Collectors.toList())),
                "eTenderQuotes", arr(events.stream().filter(e -> !st.regular(e))
                        .map(e -> o("communityNo", s(e, "communityNo"), "numberofquotes", s(e, "maxQuotes"))).collect(Collectors.toList())));
    }

    JsonElement watch(Req r, boolean add) {
        JsonObject b = buyerOf(r);
        String id = r.any("auctionId", "auctionListId", "auctionlistid");
        // The vehicle id may come under any of three keys; an unknown buyer or vehicle changes
        // nothing.
        if (b == null || st.vehicle(id) == null) {
            return o("status", "FAILURE", "message", "Unknown buyer or vehicle");
        }
        JsonArray watch = b.getAsJsonArray("watch");
        // Removing before adding keeps the id at most once, so repeated adds do not pile up and
        // removing an absent id does nothing.
        watch.remove(new com.google.gson.JsonPrimitive(id));
        if (add) {
            watch.add(id);
        }
        return o("status", "SUCCESS", "message", add ? "Added to watch list" : "Removed from watch list");
    }

    JsonElement watchList(Req r) {
        JsonObject b = buyerOf(r);
        if (b == null) {
            return o("status", "0", "message", "Unknown buyer");
        }
        // Only watched vehicles of live events are listed, and the filters accept the older and
        // newer parameter names.
        List<JsonObject> rows = all(st.vehicles).stream().filter(v -> has(b.getAsJsonArray("watch"), s(v, "id")) && st.live(st.eventOf(v))
                && vehicleFilters(v, r.any("imgStatus", "imageStatus"), r.any("rcRequired", "vehicleRC"), r.s("inspectReport"), r.any("year", "yeardetails")))
                .collect(Collectors.toList());
        JsonObject out = standing(rows, b);
        // An empty watch list gives status "0" while the message stays "Success".
        out.addProperty("status", rows.isEmpty() ? "0" : "SUCCESS");
        out.addProperty("message", "Success");
        out.addProperty("serverDateTime", fmt(Store.now()));
        out.add("data", arr(rows.stream().map(v -> vehicleRow(v, b)).collect(Collectors.toList())));
        return out;
    }

    /** The registration (Vahan) report of a vehicle as a Base64 PDF. */
    JsonElement vahan(Req r) {
        JsonObject b = buyerOf(r);
        // The first vehicle whose registration matches, ignoring case, is used.
        JsonObject v = Store.first(st.vehicles, x -> s(x, "reg").equalsIgnoreCase(r.s("registrationNo")));
        if (b == null || v == null) {
            return o("status", false, "message", "No Vahan record for this vehicle");
        }
        byte[] pdf = Files.pdf("Vahan report " + s(v, "reg") + " " + s(v, "makeAndModel") + " " + s(v, "year"));
        return o("status", true, "message", "success", "response", Base64.getEncoder().encodeToString(pdf));
    }

    private static boolean salvage(JsonObject e) {
        // An event without a salvage field counts as normal.
        return e.has("salvage") && e.get("salvage").getAsBoolean();
    }

    /** A page of live events (the buyer's own communities when mine), with the list filters; auctionType 0 all, 1 normal, 2 salvage. */
    JsonElement liveEvents(Req r, boolean mine) {
        JsonObject b = buyerOf(r);
        if (b == null) {
            return o("status", false, "message", "Unknown buyer");
        }
        // auctionType "1" drops salvage events, "2" keeps only them, and any other value keeps
        // both.
        String type = r.s("auctionType");
        // The city filter matches either the location id or the city name; an absent communityName
        // matches every event because contains("") is true.
        List<JsonObject> rows = st.liveEvents().stream().filter(e -> (!mine || st.permitted(b, i(e, "communityNo")))
                && (!type.equals("1") || !salvage(e)) && (!type.equals("2") || salvage(e))
                && in(r.s("locationCity"), s(e, "locationId"), s(e, "city"))
                && in(r.s("sellerId"), s(e, "sellerId")) && in(r.s("sellerName"), st.sellerName(s(e, "sellerId")))
                && s(e, "name").toLowerCase().contains(r.s("communityName").toLowerCase())
                && (none(r.s("regNoModelAndAgreementNo")) || st.vehiclesOf(e).stream().anyMatch(v -> matchesText(v, r.s("regNoModelAndAgreementNo")))))
                .sorted(Comparator.comparingLong(e -> l(e, "end"))).map(this::eventRow).collect(Collectors.toList());
        // Events are sorted by end time, soonest first, before paging; pageNo defaults to 1.
        return paged(rows, r.i("pageNo", 1));
    }

    private JsonObject paged(List<JsonObject> rows, int pageNo) {
        List<JsonObject> page = st.page(rows, pageNo);
        // totalCount is the count before paging and the message follows the page alone, so a page
        // past the end says "No data found" while totalCount is above zero.
        return o("status", true, "totalCount", rows.size(), "message", page.isEmpty() ? "No data found" : "success", "response", arr(page));
    }

    /** The older live-event list: events of a state, by sellers and categories. */
    JsonElement allLiveEventOld(Req r) {
        // An unknown or absent state leaves loc null, and events of every state pass.
        JsonObject loc = st.location(r.s("locationState"));
        // variant matches either the category id or the category's alias; eventType here is "1"
        // for regular and "0" for quote.
        List<JsonObject> rows = st.liveEvents().stream().filter(e -> (loc == null || s(loc, "locationId").equals(s(e, "locationId")))
                && in(r.s("sellerid"), s(e, "sellerId")) && in(r.s("variant"), s(e, "category"), s(st.category(s(e, "category")), "alias")))
                .map(e -> o("communityName", s(e, "name"), "endDateAndTime", fmt(l(e, "end")), "communityNo", s(e, "communityNo"),
                        "eventType", st.regular(e) ? "1" : "0")).collect(Collectors.toList());
        // An empty result is still SUCCESS, with an exception text and an empty liveDetails.
        return rows.isEmpty() ? o("status", "SUCCESS", "exception", "No live events", "liveDetails", arr(rows))
                : o("status", "SUCCESS", "liveDetails", arr(rows));
    }

    private Stream<JsonObject> calendar(String type, String locations, String categories, Predicate<JsonObject> seller) {
        // The type must equal the stored auctionType exactly unless it asks for nothing; a
        // location may match by id, city or state name; entries are ordered by daysAhead, nearest
        // first.
        return all(st.calendar).stream().filter(c -> (none(type) || s(c, "auctionType").equals(type)) && in(locations, s(c, "locationId"), s(c, "city"), s(st.location(s(c, "locationId")), "locationState"))
                && in(categories, s(c, "category"), st.categoryName(s(c, "category"))) && seller.test(c))
                .sorted(Comparator.comparingInt(c -> i(c, "daysAhead")));
    }

    /** Sale-calendar auction types: 1 online, 0 offline. */
    private static String typeName(JsonObject c) {
        // Any value other than "1", including an empty one, is shown as offline.
        return s(c, "auctionType").equals("1") ? "Online Auction" : "Offline Auction";
    }

    JsonElement saleCalendar(Req r) {
        // The seller filter here matches seller names; the date is now plus daysAhead days, so
        // daysAhead 3 shows the date three days from today, and the PDF link is built from the
        // calendar id.
        List<JsonObject> rows = calendar(r.s("auctionType"), r.s("location"), r.s("category"),
                c -> in(r.s("sellerName"), st.sellerName(s(c, "sellerId")))).map(c -> o("auctionCalenderId", i(c, "calendarId"),
                "auctionCategory", st.categoryName(s(c, "category")), "auctionTypeStr", typeName(c),
                "auctionStringDate", Store.fmt(Store.now() + i(c, "daysAhead") * DAY, "dd MMM yyyy"), "auctionTime", s(c, "time"),
                "displayLocation", s(c, "city"), "auctionSellername", st.sellerName(s(c, "sellerId")), "vechicleCount", i(c, "vehicleCount"),
                "guaranteeAmount", s(c, "guaranteeAmount"), "auctionCalenderpdf", st.url("files/sale-calendar-" + s(c, "calendarId") + ".pdf")))
                .collect(Collectors.toList());
        return paged(rows, r.i("pageNo", 1));
    }

    JsonElement calendarTerms(Req r) {
        // Both spellings of the calendar id key are accepted.
        JsonObject c = auction(r.any("auctionCalenderid", "auctionCalenderId"));
        if (c == null) {
            return o("status", false, "message", "No terms found");
        }
        String terms = "Auction of " + st.sellerName(s(c, "sellerId")) + " at " + s(c, "city") + ": vehicles are sold as is where is. "
                + "A guarantee amount of Rs " + s(c, "guaranteeAmount") + " is needed to bid. The sale is subject to the seller's approval.";
        // The terms text is built from the auction, while the PDF link comes from the seed data.
        return o("status", true, "message", "Success", "response", o("termsCondition", terms, "pdf", st.url(s(st.seed, "termsPdf"))));
    }

    /** The older sale-calendar list: status SUCCESS and data[] (page iPageNo); action 2 is the sale list of calender_id. */
    JsonElement saleData(Req r) {
        // Action "2" returns the sale list at once and ignores every other filter.
        if (r.s("action").equals("2")) {
            return saleList(r.s("calender_id"));
        }
        // Unlike saleCalendar, the seller filter here matches seller ids, and the date and time
        // are joined into one string.
        List<JsonObject> rows = calendar(r.s("auctionType"), r.s("location"), r.s("category"), c -> in(r.s("sellerId"), s(c, "sellerId")))
                .map(c -> o("calendarId", s(c, "calendarId"), "category", st.categoryName(s(c, "category")), "sellerName", st.sellerName(s(c, "sellerId")),
                        "location", s(c, "city"), "auctionDateTime", Store.fmt(Store.now() + i(c, "daysAhead") * DAY, "dd-MM-yyyy") + " " + s(c, "time"),
                        "auctionType", typeName(c))).collect(Collectors.toList());
        // The page number is read from iPageNo here, and totalCount again counts all rows before
        // paging.
        List<JsonObject> page = st.page(rows, r.i("iPageNo", 1));
        return o("status", "SUCCESS", "message", page.isEmpty() ? "No data found" : "Data found", "totalCount", rows.size(), "data", arr(page));
    }

    /** The sale-calendar auction with this id, or null. */
    private JsonObject auction(String calendarId) {
        return Store.first(st.calendar, x -> s(x, "calendarId").equals(calendarId));
    }

    /** The vehicles of a sale-calendar auction: those of its seller's events in its category. */
    private Stream<JsonObject> saleVehicles(JsonObject c) {
        // A null auction gives no vehicles; otherwise vehicles of any event with the same seller
        // and category are included, live or not.
        return c == null ? Stream.empty() : all(st.vehicles).stream().filter(v -> s(st.eventOf(v), "sellerId").equals(s(c, "sellerId"))
                && s(st.eventOf(v), "category").equals(s(c, "category")));
    }

    private JsonElement saleList(String calendarId) {
        JsonObject c = auction(calendarId);
        // Each row shows the auction's city, not the city of the vehicle's event; the lambda only
        // runs when c is not null, since a null c gives an empty stream.
        List<JsonObject> rows = saleVehicles(c).map(v -> o("makeAndModel", s(v, "makeAndModel"),
                "registrationNo", s(v, "reg"), "year", s(v, "year"), "location", s(c, "city"))).collect(Collectors.toList());
        return o("status", "SUCCESS", "message", rows.isEmpty() ? "No vehicles in this sale" : "Data found", "data", arr(rows));
    }

    /** The sale list PDF of a sale-calendar auction: one line per vehicle, or a line saying it has none. */
    byte[] saleListPdf(String calendarId) {
        JsonObject c = auction(calendarId);
        // The PDF lines use the city of each vehicle's own event, unlike the JSON sale list.
        String[] lines = saleVehicles(c).map(v -> s(v, "reg") + "  |  " + s(v, "makeAndModel") + "  |  " + s(st.eventOf(v), "city")
                + "  |  Rs " + s(v, "startPrice")).toArray(String[]::new);
        // An unknown calendar id gives a title with only the id, and an empty sale gives one
        // placeholder line so the PDF is never blank.
        return Files.pdf("Vehicle list of auction " + calendarId + (c == null ? "" : ", " + st.sellerName(s(c, "sellerId")) + ", " + s(c, "city")),
                lines.length == 0 ? new String[] {"No vehicles in this sale"} : lines);
    }

    JsonElement filterData() {
        // Every category, location and seller is listed without filtering, and the two auction
        // types are fixed entries.
        return o("status", "Success",
                "categorys", arr(all(st.categories).stream().map(c -> o("category", s(c, "name"))).collect(Collectors.toList())),
                "states", arr(all(st.locations).stream().map(x -> o("locationState", s(x, "locationState"), "locationId", s(x, "locationId")))
                        .collect(Collectors.toList())),
                "sellers", arr(all(st.sellers).stream().map(x -> o("sellerId", s(x, "sellerId"), "sellerName", s(x, "sellerName")))
                        .collect(Collectors.toList())),
                "auctionTypes", arr(List.of(o("autionType", "1", "eventName", "Online Auction"), o("autionType", "0", "eventName", "Offline Auction"))));
    }

    /** The most-bid running vehicles of a state, quote and regular apart. */
    JsonElement topSelling(Req r) {
        // An unknown or absent state leaves loc null, and running vehicles of every state are
        // ranked.
        JsonObject loc = st.location(r.s("buyerLocation"));
        // Negating the bid count sorts most-bid first; the sort is stable, so ties keep store
        // order, and only the first five are kept.
        Function<Boolean, JsonArray> top = regular -> arr(all(st.vehicles).stream().filter(v -> {
            JsonObject e = st.eventOf(v);
            return st.live(e) && st.regular(e) == regular && (loc == null || s(loc, "locationId").equals(s(e, "locationId")));
        }).sorted(Comparator.comparingInt(v -> -st.bidsOn(v).size())).limit(5).map(v -> o("auctionListId", s(v, "id"),
                "makeAndModel", s(v, "makeAndModel"), "imageLink", st.url(s(v, "image")), "totalBids", "" + st.bidsOn(v).size(),
                "location", s(st.eventOf(v), "city"), "sellerDisplayName", st.sellerName(s(st.eventOf(v), "sellerId"))))
                .collect(Collectors.toList()));
        // top runs twice, false for quote vehicles and true for regular ones.
        return o("status", "SUCCESS", "topSellingQuoteEvent", top.apply(false), "topSellingRegularEvent", top.apply(true));
    }

    /** The buyer's bids (regular) or quotes, newest first, one row per bid. */
    JsonElement myBids(Req r, boolean regular) {
        JsonObject b = buyerOf(r);
        if (b == null) {
            return o("status", false, "totalCount", 0, "message", "Unknown buyer");
        }
        // Bids are matched to the buyer by userId ignoring case and split by the regular flag of
        // the vehicle's event; negating the time puts the newest first.
        List<JsonObject> rows = Store.where(st.bids, x -> s(x, "userId").equalsIgnoreCase(uid(b))).stream()
                .filter(x -> st.regular(st.eventOf(st.vehicle(s(x, "id")))) == regular)
                .sorted(Comparator.comparingLong(x -> -l(x, "time"))).map(x -> {
                    // Each bid is its own row, so three bids on one vehicle give three rows, all
                    // with the vehicle's current win status.
                    JsonObject v = st.vehicle(s(x, "id"));
                    return o("bidDateAndTime", fmt(l(x, "time")), "winStatus", st.winStatus(v, uid(b)), "buyerCurrentBid", s(x, "amount"),
                            "makeAndModel", s(v, "makeAndModel"), "agreementNo", "AGR" + s(v, "id"), "registrationNo", s(v, "reg"),
                            "clientName", st.sellerName(s(st.eventOf(v), "sellerId")));
                }).collect(Collectors.toList());
        List<JsonObject> page = st.page(rows, r.i("pageNo", 1));
        // Paging follows pageNo with a default of 1, and totalCount counts every bid before
        // paging.
        return o("status", true, "totalCount", rows.size(), "message", page.isEmpty() ? "No bids found" : "success", "data", arr(page));
    }

    JsonElement activity(Req r) {
        JsonObject b = buyerOf(r);
        if (b == null) {
            return o("status", false, "message", "Unknown buyer");
        }
        // Only watched vehicles whose event is live are counted.
        long watched = all(st.vehicles).stream().filter(v -> has(b.getAsJsonArray("watch"), s(v, "id")) && st.live(st.eventOf(v))).count();
        // The sale calendar count is the whole calendar without filters, while myLiveEventsCount
        // keeps only the live events the buyer is permitted in.
        return o("status", true, "saleCalendarCount", "" + st.calendar.size(), "myWatchListCount", "" + watched,
                "allLiveEventsCount", "" + st.liveEvents().size(),
                "myLiveEventsCount", "" + st.liveEvents().stream().filter(e -> st.permitted(b, i(e, "communityNo"))).count());
    }
}
