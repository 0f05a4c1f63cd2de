/*
 * Part of the portal stand-in: the master data that Home's sync chain fetches, one table each,
 * under the paths that the app calls.
 */
package portal;

import com.google.gson.JsonObject;

import java.util.List;

class Masters {

    static void register(Portal portal) {
        Store store = portal.store;
        String user = "/WS/api/User/", master = "/WS/api/Master/", pm = "/WS_PM_BSite/api/BaseSite/";
        String gis = "/WS_Feat_GIS/api/User/", pp = "/WS_PP/api/User/";
        list(portal, user + "Workflow/", "workflows", "Workflow_Details_list");
        list(portal, user + "Form/", "forms", "FormDetails_list");
        list(portal, user + "FormFields/", "form_fields", "FormFieldsDetails_list");
        list(portal, master + "Operator/", "operators", "OperatorDetails_list");
        list(portal, master + "Circle/", "circles", "CircleDetails_list");
        list(portal, master + "Zone/", "zones", "ZoneDetails_list");
        list(portal, user + "Site/", "sites", "SiteDetails_list");
        list(portal, user + "WorkOrder/", "work_orders", "Work_Order_List");
        list(portal, pm + "Workflow/", "pm_workflows", "Workflow_Details_list");
        list(portal, pm + "Form/", "pm_forms", "FormDetails_list");
        list(portal, pm + "FormFields/", "pm_form_fields", "FormFieldsDetails_list");
        list(portal, gis + "Workflow/", "gis_workflows", "Workflow_Details_list");
        list(portal, gis + "Form/", "gis_forms", "FormDetails_list");
        list(portal, gis + "FormFields/", "gis_form_fields", "FormFieldsDetails_list");
        list(portal, gis + "GetAntennaMake/", "antenna_makes", "AntennaMakeDetails_list");
        list(portal, gis + "GetAntennaModel/", "antenna_models", "AntennaModelDetails_list");
        list(portal, pp + "GetAllBucket/", "buckets", "Bucket_List");
        portal.route(user + "Message_Return/", request ->
                Portal.list("Message_List", store.where("messages", "Signum_ID", request.arg(0))));
        portal.route(pp + "GetPP_WO_Data/", request -> {
            // A closed work order is done and no longer listed.
            List<JsonObject> rows = store.where("pp_work_orders", "Signum_ID", request.arg(0));
            rows.removeIf(row -> row.get("Status").getAsString().equalsIgnoreCase("Closed"));
            return Portal.list("PP_WO_list", rows);
        });
        portal.route(pm + "GetViewPM", request -> Portal.list("List_BaseSite", Pm.near(store, request)));
    }

    /** A GET that answers a whole table as one list. */
    static void list(Portal portal, String path, String table, String key) {
        portal.route(path, request -> Portal.list(key, portal.store.table(table)));
    }
}
