/*
 * Part of the portal stand-in: the daily site visit timesheets of field and office users.
 */
package portal;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

class Timesheets {

    static void register(Portal portal) {
        timesheets(portal, "/WS/api/User/PostTField", "field_timesheets");
        timesheets(portal, "/WS/api/User/PostTOffice", "office_timesheets");
    }

    /**
     * Stores each timesheet of the posted Timesheet_Data array as a new row: the Timesheet_Id
     * that the app sends is its own draft row id, no identity on the portal.
     */
    private static void timesheets(Portal portal, String path, String table) {
        Store store = portal.store;
        portal.route(path, request -> {
            String user = request.param("Signum_Id");
            if (store.find("users", "Signum_ID", user) == null) {
                return Portal.reply(false, "Unknown user");
            }
            for (JsonElement element : JsonParser.parseString(request.param("Timesheet_Data")).getAsJsonArray()) {
                JsonObject sheet = element.getAsJsonObject();
                sheet.addProperty("Id", store.nextId(table, "Id"));
                store.table(table).add(sheet);
            }
            return Portal.reply(true, "Timesheet saved");
        });
    }
}
