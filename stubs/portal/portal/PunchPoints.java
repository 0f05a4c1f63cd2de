/*
 * Part of the portal stand-in: punch-point jobs. A work order's form data so far, and the
 * punch-point forms that the app sends, which move the work order to Open or Closed.
 */
package portal;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

class PunchPoints {

    static void register(Portal portal) {
        Store store = portal.store;
        String pp = "/WS_PP/api/User/";
        portal.route(pp + "Get_OpenWO/", request -> {
            JsonObject workOrder = workOrder(store, request.param("Signum_ID"), request.param("Workflow_ID"), request.param("WO_NO"));
            if (workOrder == null || !workOrder.get("Status").getAsString().equalsIgnoreCase("Open")) {
                return Portal.reply(false, "No open work order found");
            }
            JsonObject open = workOrder.deepCopy();
            open.addProperty("WO_NO", workOrder.get("Wo_No").getAsString());
            JsonObject reply = Portal.reply(true, "Success");
            reply.add("OpenWo_Data", open);
            return reply;
        });
        portal.route(pp + "Post_OpenWorkflowPunchPoint_Save", request -> save(store, request, "Open"));
        portal.route(pp + "Post_PendingWorkflowPunchPoint_Save", request -> save(store, request, "Pending"));
    }

    static JsonObject workOrder(Store store, String user, String workflowId, String woNo) {
        for (JsonObject row : store.where("pp_work_orders", "Wo_No", woNo)) {
            if (row.get("Signum_ID").getAsString().equalsIgnoreCase(user) && row.get("Workflow_ID").getAsString().equals(workflowId)) {
                return row;
            }
        }
        return null;
    }

    /**
     * Keeps the sent form, and gives the work order (which must have the status that the endpoint
     * serves) the sent status and the sent punch points as its form data so far.
     */
    static Object save(Store store, Portal.Request request, String status) {
        JsonObject workOrder = workOrder(store, request.param("Signum_ID"), request.param("Workflow_ID"), request.param("Wo_No"));
        if (workOrder == null || !workOrder.get("Status").getAsString().equalsIgnoreCase(status)) {
            return Portal.reply(false, "No " + status.toLowerCase() + " work order " + request.param("Wo_No"));
        }
        if (request.param("PP_Report_Data").isEmpty()) {
            return Portal.reply(false, "Punch point data missing");
        }
        JsonObject report = JsonParser.parseString(request.param("PP_Report_Data")).getAsJsonObject();
        JsonObject sent = new JsonObject();
        sent.addProperty("PP_Form_ID", store.nextId("pp_forms", "PP_Form_ID"));
        for (String name : request.params.keySet()) {
            sent.addProperty(name, request.param(name));
        }
        store.table("pp_forms").add(sent);
        workOrder.addProperty("Status", request.param("Status").equalsIgnoreCase("Closed") ? "Closed" : "Open");
        workOrder.addProperty("Form_Data", report.get("PP_Data").toString());
        workOrder.addProperty("UUID", request.param("UUID"));
        return Portal.reply(true, "Punch points of " + request.param("Wo_No") + " saved");
    }
}
