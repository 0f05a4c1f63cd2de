/*
 * Part of the portal stand-in: the submits of the dynamic workflow forms, the partner tickets of
 * partial workflows and the status lists of sent requests. Each submitted form is one row of the
 * "submissions" table with the fields as posted, its Service (the workflow type), a numeric
 * Workflow_Sr_No and a Status that starts as "Pending"; the approvals change that Status.
 */
package portal;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class WorkflowForms {

    static void register(Portal portal) {
        Store store = portal.store;
        String user = "/WS/api/User/", l1l2 = "/WS_L1L2/api/User/", twDb = "/WS_TW_DB/api/User/", partial = "/WS_Partial/api/User/";
        portal.route(user + "PostNormalWorkflowSave", request -> save(store, request, "NORMAL"));
        portal.route(user + "PostAutoWOSave", request -> save(store, request, "AUTOWO"));
        portal.route(user + "PostTwoWayWorkflowSave", request -> save(store, request, "TWOWAY"));
        portal.route(partial + "PostPartialWorkflowSave", request -> save(store, request, "PARTIAL"));
        portal.route(l1l2 + "PostL1L2WorkflowSave", request -> save(store, request, "L1L2"));
        portal.route(twDb + "PostTwoWay_DB_WorkflowSave", request -> save(store, request, "TWOWAY_DB"));
        portal.route(l1l2 + "PostL1L2WorkflowUpdate", request -> {
            JsonObject row = store.find("submissions", "Workflow_Sr_No", request.param("Workflow_Sr_No"));
            if (row == null || !row.get("Service").getAsString().equals("L1L2")
                    || !row.get("Signum_ID").getAsString().equalsIgnoreCase(request.param("Signum_ID"))) {
                return Portal.reply(false, "Request not found");
            }
            put(row, request);
            row.addProperty("Status", "Pending");
            return Portal.reply(true, "Request resubmitted successfully");
        });
        portal.route(partial + "GetPartialWF_PartnerData", request -> {
            List<JsonObject> tickets = new ArrayList<>();
            for (JsonObject row : store.where("submissions", "Workflow_ID", request.param("Workflow_ID"))) {
                // A first part of another user that no second part has taken up yet.
                if (row.get("Service").getAsString().equals("PARTIAL") && row.get("Partner_ID").getAsString().equals("0")
                        && !row.get("Signum_ID").getAsString().equalsIgnoreCase(request.param("Signum_ID"))
                        && store.find("submissions", "Partner_ID", row.get("Workflow_Sr_No").getAsString()) == null) {
                    JsonObject ticket = new JsonObject();
                    ticket.addProperty("Sr_No", row.get("Workflow_Sr_No").getAsInt());
                    ticket.addProperty("Signum_Id", row.get("Signum_ID").getAsString());
                    ticket.addProperty("Form_Data", row.get("Form_Data").getAsString());
                    ticket.addProperty("Saved_On", row.get("Saved_On").getAsString());
                    ticket.addProperty("UUID", row.get("UUID").getAsString());
                    ticket.addProperty("Workflow_ID", row.get("Workflow_ID").getAsString());
                    ticket.addProperty("Workflow_Name", store.find("workflows", "Workflow_ID", row.get("Workflow_ID").getAsString()).get("Workflow_Name").getAsString());
                    tickets.add(ticket);
                }
            }
            return Portal.list("PartialWF_PartnerDataObj", tickets);
        });
        portal.route(user + "TwoWayWorkflow_Status", request -> Portal.list("TwoWayStatus", statuses(store, request, "TWOWAY")));
        portal.route(l1l2 + "L1L2Workflow_Status", request -> Portal.list("L1L2Status", statuses(store, request, "L1L2")));
        portal.route(twDb + "TwoWay_DB_Workflow_Status", request -> Portal.list("TwoWayStatus_DB", statuses(store, request, "TWOWAY_DB")));
    }

    /** Stores a submitted form of a known user and of a workflow of the endpoint's type. */
    static JsonObject save(Store store, Portal.Request request, String service) {
        JsonObject workflow = store.find("workflows", "Workflow_ID", request.param("Workflow_ID"));
        if (store.find("users", "Signum_ID", request.param("Signum_ID")) == null) {
            return Portal.reply(false, "Unknown user");
        }
        if (workflow == null || !workflow.get("Workflow_Type").getAsString().equalsIgnoreCase(service)) {
            return Portal.reply(false, "Workflow is not of type " + service);
        }
        if (request.param("App_ID").isEmpty()) {
            return Portal.reply(false, "App_ID is required");
        }
        try {
            JsonParser.parseString(request.param("Form_Data")).getAsJsonObject().getAsJsonArray("objForms");
        } catch (RuntimeException e) {
            return Portal.reply(false, "Form_Data is not valid");
        }
        JsonObject row = new JsonObject();
        row.addProperty("Workflow_Sr_No", store.nextId("submissions", "Workflow_Sr_No"));
        row.addProperty("Service", service);
        row.addProperty("Workflow_Name", workflow.get("Workflow_Name").getAsString());
        row.addProperty("Partner_ID", "0");
        put(row, request);
        row.addProperty("Status", "Pending");
        store.table("submissions").add(row);
        return Portal.reply(true, "Form submitted successfully");
    }

    /** Copies the posted fields into the row, with the names and sizes of the files as Files. */
    static void put(JsonObject row, Portal.Request request) {
        for (Map.Entry<String, String> param : request.params.entrySet()) {
            row.addProperty(param.getKey(), param.getValue());
        }
        JsonObject files = new JsonObject();
        for (Map.Entry<String, byte[]> file : request.files.entrySet()) {
            files.addProperty(file.getKey(), file.getValue().length);
        }
        row.add("Files", files);
    }

    /** The Status of each sent form named in objVal ({"objVal":[{"Workflow_ID","App_ID"}]}). */
    static List<JsonObject> statuses(Store store, Portal.Request request, String service) {
        List<JsonObject> statuses = new ArrayList<>();
        JsonArray asked = JsonParser.parseString(request.param("objVal")).getAsJsonObject().getAsJsonArray("objVal");
        for (JsonElement item : asked) {
            String appId = item.getAsJsonObject().get("App_ID").getAsString();
            for (JsonObject row : store.where("submissions", "App_ID", appId)) {
                if (row.get("Service").getAsString().equals(service) && row.get("Signum_ID").getAsString().equalsIgnoreCase(request.param("Signum_ID"))) {
                    JsonObject status = new JsonObject();
                    status.addProperty("Workflow_ID", row.get("Workflow_ID").getAsString());
                    status.addProperty("App_ID", appId);
                    status.addProperty("Status", row.get("Status").getAsString());
                    for (String extra : new String[]{"App_Rad1", "App_Rad2", "App_Rad3", "App_Rad4", "Remarks"}) {
                        status.addProperty(extra, row.has(extra) ? row.get(extra).getAsString() : "");
                    }
                    statuses.add(status);
                }
            }
        }
        return statuses;
    }
}
