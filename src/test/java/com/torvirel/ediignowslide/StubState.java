package com.torvirel.ediignowslide;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import stubserver.Store;

/**
 * The stub server's bids, EDG1001's watch list and permission requests and the community names and end times,
 * saved before each test and put back after it (AppTest), so that tests don't see each other's changes.
 */
public final class StubState {
    private final Store store;
    private final JsonArray bids;
    private final int bidCount;
    private final JsonObject buyer;
    private final JsonArray watch;
    private final JsonArray requested;
    private final JsonArray events;
    private final JsonArray names = new JsonArray();
    private final JsonArray ends = new JsonArray();

    StubState(Store store) throws ReflectiveOperationException {
        this.store = store;
        bids = field(store, "bids");
        bidCount = bids.size();
        JsonObject found = null;
        for (JsonElement b : field(store, "buyers")) {
            if (b.getAsJsonObject().get("userId").getAsString().equals("EDG1001")) {
                found = b.getAsJsonObject();
            }
        }
        buyer = found;
        watch = buyer.getAsJsonArray("watch").deepCopy();
        requested = buyer.getAsJsonArray("requested").deepCopy();
        events = field(store, "events");
        for (JsonElement e : events) {
            names.add(e.getAsJsonObject().get("name"));
            ends.add(e.getAsJsonObject().get("end"));
        }
    }

    /** Renames a community, as if its seller had named it so. */
    public void rename(int communityNo, String name) {
        for (JsonElement e : events) {
            if (e.getAsJsonObject().get("communityNo").getAsInt() == communityNo) {
                e.getAsJsonObject().addProperty("name", name);
            }
        }
    }

    /** Ends a community's auction a minute ago, as if its time had run out while it was shown. */
    public void end(int communityNo) {
        for (JsonElement e : events) {
            if (e.getAsJsonObject().get("communityNo").getAsInt() == communityNo) {
                e.getAsJsonObject().addProperty("end", System.currentTimeMillis() - 60_000);
            }
        }
    }

    private static JsonArray field(Store store, String name) throws ReflectiveOperationException {
        java.lang.reflect.Field f = Store.class.getDeclaredField(name);
        f.setAccessible(true);
        return (JsonArray) f.get(store);
    }

    void restore() {
        synchronized (store) {
            while (bids.size() > bidCount) {
                bids.remove(bids.size() - 1);
            }
            buyer.add("watch", watch);
            buyer.add("requested", requested);
            for (int i = 0; i < names.size(); i++) {
                events.get(i).getAsJsonObject().add("name", names.get(i));
                events.get(i).getAsJsonObject().add("end", ends.get(i));
            }
        }
    }
}
