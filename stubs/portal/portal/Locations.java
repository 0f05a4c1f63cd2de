/*
 * Part of the portal stand-in: the device's background location fixes.
 */
package portal;

import com.google.gson.JsonObject;

class Locations {

    static void register(Portal portal) {
        Store store = portal.store;
        portal.route("/WS/api/User/UserLocation", request -> {
            JsonObject fix = new JsonObject();
            fix.addProperty("Location_ID", store.nextId("user_locations", "Location_ID"));
            for (String field : new String[]{"Signum_ID", "Latitude", "Longitude", "HandsetModel", "AndroidVersion"}) {
                fix.addProperty(field, request.param(field));
            }
            store.table("user_locations").add(fix);
            return Portal.reply(true, "Location updated");
        });
    }
}
