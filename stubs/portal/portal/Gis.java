/*
 * Part of the portal stand-in: the GIS survey. Base sites near a fix and their master data, the
 * site search, surveys submitted and their status, the approver's pending list and approvals, and
 * the "no change" visit. Every path answers under both the WS_Feat_GIS and the WS_GIS base.
 */
package portal;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

class Gis {

    /** Sites within this many kilometres of the fix are listed. */
    static final double NEAR_KM = 5;

    static void register(Portal portal) {
        Store store = portal.store;
        route(portal, "GetAntennaMake/", request -> Portal.list("AntennaMakeDetails_list", store.table("antenna_makes")));
        route(portal, "GetAntennaModel/", request -> Portal.list("AntennaModelDetails_list", store.table("antenna_models")));
        route(portal, "GetAllBaseSite_WO_MAST", request -> {
            double lat = Double.parseDouble(request.param("Latitude")), lng = Double.parseDouble(request.param("Longitude"));
            List<JsonObject> near = new ArrayList<>();
            for (JsonElement row : store.table("gis_base_sites")) {
                JsonObject site = listed(store, row.getAsJsonObject());
                if (km(lat, lng, site.get("SiteLatitude").getAsDouble(), site.get("SiteLongitude").getAsDouble()) <= NEAR_KM) {
                    site.remove("Master_Data");
                    near.add(site);
                }
            }
            return Portal.list("List_BaseSite", near);
        });
        route(portal, "GetBaseSite_MasterDataNew", request -> sites(store, request.param("BaseSite_Id"), true));
        route(portal, "GetSearchBaseSite", request -> sites(store, request.param("BaseSite_Id").trim(), false));
        route(portal, "PostGIS_WorkflowSave", request -> {
            JsonObject form = JsonParser.parseString(request.param("Form_Data")).getAsJsonObject();
            JsonObject site = store.find("gis_base_sites", "BaseSite_Id", form.get("BaseSite_Id").getAsString());
            if (site == null) {
                return Portal.reply(false, "Base site not found");
            }
            JsonObject survey = store.find("gis_surveys", "App_ID", request.param("App_ID"));
            if (survey == null) {
                survey = new JsonObject();
                survey.addProperty("GIS_Sr_No", store.nextId("gis_surveys", "GIS_Sr_No"));
                store.table("gis_surveys").add(survey);
            }
            for (String name : new String[]{"Signum_ID", "Workflow_ID", "App_ID", "UUID", "Saved_On", "Form_Data"}) {
                survey.addProperty(name, request.param(name));
            }
            for (String name : new String[]{"BaseSite_Id", "BaseSite_Id_Actual", "SiteLatitude", "SiteLongitude"}) {
                survey.add(name, site.get(name));
            }
            survey.addProperty("Status", "Pending");
            return Portal.reply(true, "GIS data submitted successfully");
        });
        route(portal, "GISWorkflow_Status", request -> {
            List<JsonObject> statuses = new ArrayList<>();
            for (JsonElement asked : JsonParser.parseString(request.param("objVal")).getAsJsonObject().getAsJsonArray("objVal")) {
                JsonObject survey = store.find("gis_surveys", "App_ID", asked.getAsJsonObject().get("App_ID").getAsString());
                if (survey != null && survey.get("Signum_ID").getAsString().equalsIgnoreCase(request.param("Signum_ID"))) {
                    JsonObject status = new JsonObject();
                    status.add("Workflow_ID", survey.get("Workflow_ID"));
                    status.add("App_ID", survey.get("App_ID"));
                    status.add("Status", survey.get("Status"));
                    // The last survey of its site is the one that a rejection sends back for editing.
                    List<JsonObject> ofSite = store.where("gis_surveys", "BaseSite_Id", survey.get("BaseSite_Id").getAsString());
                    status.addProperty("isLast", ofSite.get(ofSite.size() - 1) == survey);
                    statuses.add(status);
                }
            }
            return Portal.list("PMStatus", statuses);
        });
        route(portal, "GetPendingGIS/", request -> {
            List<JsonObject> pending = new ArrayList<>();
            for (JsonObject survey : store.where("gis_surveys", "Status", "Pending")) {
                JsonObject surveyor = store.find("users", "Signum_ID", survey.get("Signum_ID").getAsString());
                if (surveyor != null && surveyor.has("GIS_Approver") && surveyor.get("GIS_Approver").getAsString().equalsIgnoreCase(request.arg(0))) {
                    pending.add(survey);
                }
            }
            return Portal.list("pendingGIS_Details", pending);
        });
        route(portal, "Post_Approval_GISNew", request -> {
            JsonObject survey = store.find("gis_surveys", "GIS_Sr_No", request.param("Sr_No"));
            if (survey == null || !survey.get("Status").getAsString().equals("Pending")) {
                return Portal.reply(false, "No pending GIS survey " + request.param("Sr_No"));
            }
            if (!request.files.containsKey("signature")) {
                return Portal.reply(false, "Signature required");
            }
            survey.addProperty("Status", request.param("Status"));
            survey.addProperty("Approver_ID", request.param("Approver_ID"));
            survey.addProperty("Approver_Remarks", request.param("Approver_Remarks"));
            return Portal.reply(true, "GIS survey " + request.param("Status").toLowerCase());
        });
        route(portal, "Post_BaseSite_NO_Change_New", request -> {
            if (!request.files.containsKey("Img1") || !request.files.containsKey("Img2")) {
                return Portal.reply(false, "GNET and Ookla screenshots required");
            }
            JsonObject visit = new JsonObject();
            for (String name : new String[]{"Signum_ID", "BaseSite_Id", "Latitude", "Longitude"}) {
                visit.addProperty(name, request.param(name));
            }
            visit.addProperty("Images", request.files.size());
            store.table("gis_no_change_visits").add(visit);
            return Portal.reply(true, "No change recorded for " + request.param("BaseSite_Id"));
        });
    }

    static void route(Portal portal, String path, Portal.Route route) {
        portal.route("/WS_Feat_GIS/api/User/" + path, route);
        portal.route("/WS_GIS/api/User/" + path, route);
    }

    /** The sites whose actual id is the one asked for, or contains it when not exact. */
    static JsonObject sites(Store store, String id, boolean exact) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement row : store.table("gis_base_sites")) {
            String actual = row.getAsJsonObject().get("BaseSite_Id_Actual").getAsString();
            if (exact ? actual.equalsIgnoreCase(id) : !id.isEmpty() && actual.toUpperCase().contains(id.toUpperCase())) {
                found.add(listed(store, row.getAsJsonObject()));
            }
        }
        return Portal.list("List_BaseSite", found);
    }

    /** A site as listed: a survey of it that waits for approval shows as its workflow label. */
    static JsonObject listed(Store store, JsonObject row) {
        JsonObject site = row.deepCopy();
        boolean pending = false;
        for (JsonObject survey : store.where("gis_surveys", "BaseSite_Id", site.get("BaseSite_Id").getAsString())) {
            pending |= survey.get("Status").getAsString().equals("Pending");
        }
        site.addProperty("Workflow_Show", pending ? "GIS Pending" : "");
        return site;
    }

    static double km(double lat1, double lng1, double lat2, double lng2) {
        double x = Math.toRadians(lng2 - lng1) * Math.cos(Math.toRadians((lat1 + lat2) / 2));
        return Math.hypot(x, Math.toRadians(lat2 - lat1)) * 6371;
    }
}
