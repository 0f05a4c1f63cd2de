/*
 * Part of the portal stand-in: PM audits. The PM base sites near a fix, submitted PMs (table
 * pm_submissions) with their soft and physical audits, and the open punch points that a PM
 * leaves on its site (table pm_open_pp).
 */
package portal;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

class Pm {

    static void register(Portal portal) {
        Store store = portal.store;
        String pm = "/WS_PM_BSite/api/BaseSite/";
        portal.route(pm + "GetAllBaseSite", request -> Portal.list("List_BaseSite", near(store, request)));
        portal.route(pm + "GetSearchPMBaseSite", request -> {
            JsonObject site = store.find("pm_base_sites", "BaseSite_Id_Actual", request.param("BaseSite_Id"));
            if (site == null) {
                return Portal.reply(false, "Site not found");
            }
            site = site.deepCopy();
            site.addProperty("PM_Data", "");
            for (JsonObject done : store.where("pm_submissions", "BaseSite_Id", site.get("BaseSite_Id").getAsString())) {
                site.addProperty("PM_Data", done.get("Form_Data").getAsString());
                site.addProperty("PM_Done_On", done.get("Saved_On").getAsString());
                site.addProperty("PM_Done_By", done.get("Signum_ID").getAsString());
                site.add("Soft_Data", done.get("Soft_Data"));
                site.add("Soft_Audit_Done_On", done.get("Soft_Audit_Done_On"));
                site.add("Soft_Audit_Done_By", done.get("Soft_Audit_Done_By"));
            }
            return Portal.list("List_BaseSite", List.of(site));
        });
        portal.route(pm + "Post_WorkflowPM_Save", request -> {
            JsonObject report = JsonParser.parseString(request.param("PP_Report_Data")).getAsJsonObject();
            JsonObject done = new JsonObject();
            done.addProperty("PM_Sr_No", store.nextId("pm_submissions", "PM_Sr_No"));
            done.addProperty("BaseSite_Id", report.get("BaseSite_ID").getAsString());
            for (String name : new String[]{"Signum_ID", "Workflow_ID", "App_ID", "Form_Data", "Saved_On"}) {
                done.addProperty(name, request.param(name));
            }
            done.addProperty("Status", "Pending");
            done.addProperty("Soft_Data", "");
            store.table("pm_submissions").add(done);
            for (JsonElement point : report.getAsJsonArray("PP_Data")) {
                JsonObject open = point.getAsJsonObject();
                if (open.get("Status").getAsString().equalsIgnoreCase("Open")) {
                    open.addProperty("PP_Sr_No", store.nextId("pm_open_pp", "PP_Sr_No"));
                    open.add("BaseSite_Id", done.get("BaseSite_Id"));
                    open.add("Workflow_ID", done.get("Workflow_ID"));
                    store.table("pm_open_pp").add(open);
                }
            }
            return Portal.reply(true, "PM submitted successfully");
        });
        portal.route(pm + "PMWorkflow_Status", request -> {
            JsonArray statuses = new JsonArray();
            for (JsonElement asked : JsonParser.parseString(request.param("objVal")).getAsJsonObject().getAsJsonArray("objVal")) {
                JsonObject done = store.find("pm_submissions", "App_ID", asked.getAsJsonObject().get("App_ID").getAsString());
                if (done != null) {
                    JsonObject status = asked.getAsJsonObject().deepCopy();
                    status.add("Status", done.get("Status"));
                    statuses.add(status);
                }
            }
            return Portal.list("PMStatus", statuses);
        });
        portal.route(pm + "GetPendingPMSoft/", request -> {
            List<JsonObject> pending = new ArrayList<>();
            for (JsonObject done : store.where("pm_submissions", "Status", "Pending")) {
                if (!done.get("Signum_ID").getAsString().equalsIgnoreCase(request.arg(0))) {
                    pending.add(withSite(store, done));
                }
            }
            return Portal.list("pendingPM_Details", pending);
        });
        portal.route(pm + "GetPendingPMPhysical/", request -> {
            List<JsonObject> pending = new ArrayList<>();
            for (JsonElement row : store.table("pm_submissions")) {
                JsonObject done = withSite(store, row.getAsJsonObject());
                if (!done.has("Physical_Data") && done.get("BaseSite_Id_Actual").getAsString().equalsIgnoreCase(request.arg(1).trim())) {
                    pending.add(done);
                }
            }
            return Portal.list("pendingPM_Details", pending);
        });
        portal.route(pm + "Post_WorkflowPM_SOFT_AUDIT_Save", request -> {
            JsonObject done = store.find("pm_submissions", "PM_Sr_No", request.param("PM_Sr_No"));
            if (done == null) {
                return Portal.reply(false, "PM not found");
            }
            done.addProperty("Status", request.param("Status").equalsIgnoreCase("Closed") ? "Approved" : "Rejected");
            done.addProperty("Soft_Data", request.param("Form_Data"));
            done.addProperty("Soft_Audit_Done_On", request.param("Saved_On"));
            done.addProperty("Soft_Audit_Done_By", request.param("Signum_ID"));
            return Portal.reply(true, "Soft audit submitted successfully");
        });
        portal.route(pm + "Post_WorkflowPM_PHYSICAL_AUDIT_Save", request -> {
            JsonObject done = store.find("pm_submissions", "PM_Sr_No", request.param("PM_Sr_No"));
            if (done == null) {
                return Portal.reply(false, "PM not found");
            }
            done.addProperty("Physical_Data", request.param("Form_Data"));
            done.addProperty("Physical_Audit_Done_By", request.param("Signum_ID"));
            return Portal.reply(true, "Physical audit submitted successfully");
        });
        portal.route(pm + "GetBaseSite_OpenPP", request -> {
            List<JsonObject> sites = new ArrayList<>();
            for (JsonObject site : near(store, request)) {
                List<JsonObject> open = store.where("pm_open_pp", "BaseSite_Id", site.get("BaseSite_Id").getAsString());
                if (!open.isEmpty()) {
                    site = site.deepCopy();
                    site.add("Workflow_ID", open.get(0).get("Workflow_ID"));
                    site.add("listPunchPoints", new Gson().toJsonTree(open));
                    sites.add(site);
                }
            }
            return Portal.list("List_BaseSite_OpenPP", sites);
        });
        portal.route(pm + "Post_PM_Open_PP_Save", request -> {
            for (JsonElement point : JsonParser.parseString(request.param("PP_Data")).getAsJsonObject().getAsJsonArray("PP_Data")) {
                JsonObject sent = point.getAsJsonObject();
                JsonObject open = store.find("pm_open_pp", "PP_Sr_No", sent.get("PP_Sr_No").getAsString());
                if (open != null && sent.get("Status").getAsString().equalsIgnoreCase("Close")) {
                    store.table("pm_open_pp").remove(open);
                } else if (open != null) {
                    for (String name : new String[]{"PP_Value", "Bucket_Option", "Remarks", "Status"}) {
                        open.add(name, sent.get(name));
                    }
                }
            }
            return Portal.reply(true, "Punch points submitted successfully");
        });
    }

    /** The sites within 2 km of the Latitude and Longitude asked, or all of them for 0,0. */
    static List<JsonObject> near(Store store, Portal.Request request) {
        double lat = Double.parseDouble(request.param("Latitude").isEmpty() ? "0" : request.param("Latitude"));
        double lng = Double.parseDouble(request.param("Longitude").isEmpty() ? "0" : request.param("Longitude"));
        List<JsonObject> sites = new ArrayList<>();
        for (JsonElement row : store.table("pm_base_sites")) {
            JsonObject site = row.getAsJsonObject();
            double dLat = Math.toRadians(site.get("SiteLatitude").getAsDouble() - lat);
            double dLng = Math.toRadians(site.get("SiteLongitude").getAsDouble() - lng) * Math.cos(Math.toRadians(lat));
            if ((lat == 0 && lng == 0) || 6371 * Math.sqrt(dLat * dLat + dLng * dLng) <= 2) {
                sites.add(site);
            }
        }
        return sites;
    }

    /** A submitted PM with the fields of its site, as the pending lists give it. */
    private static JsonObject withSite(Store store, JsonObject done) {
        JsonObject row = store.find("pm_base_sites", "BaseSite_Id", done.get("BaseSite_Id").getAsString()).deepCopy();
        for (String name : done.keySet()) {
            row.add(name, done.get(name));
        }
        return row;
    }
}
