/*
 * Part of the portal stand-in: approvals of two-way, two-way DB and L1L2 requests. A request is a
 * row of "submissions" as the requester's workflow form posted it (Service, Workflow_Sr_No,
 * App_Signum_ID naming the approver, Form_Data, Status "Pending"). The pending lists are built from
 * those rows, and an approval changes the row's Status and keeps the decision on it, where the
 * requester's status calls and the rejected list read it.
 */
package portal;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

class Approvals {

    static void register(Portal portal) {
        Store store = portal.store;
        String tw = "/WS/api/User/", db = "/WS_TW_DB/api/User/", l1l2 = "/WS_L1L2/api/User/";
        portal.route(tw + "GetPending_TwoWay/", request -> pendingTwoWay(store, "TWOWAY", request.arg(0)));
        portal.route(db + "GetPending_TwoWay_DB/", request -> pendingTwoWay(store, "TWOWAY_DB", request.arg(0)));
        portal.route(tw + "Post_Approval_TwoWay", request -> decide(store, "TWOWAY", request));
        portal.route(db + "Post_Approval_TwoWay_DB", request -> decide(store, "TWOWAY_DB", request));
        portal.route(l1l2 + "Post_Approval_L1L2", request -> decide(store, "L1L2", request));
        portal.route(l1l2 + "GetPending_L1L2/", request -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject row : rows(store, "L1L2", "App_Signum_ID", request.arg(0), "Pending")) {
                JsonObject item = header(store, row);
                item.addProperty("Attempt_Count", "" + (count(row) + 1));
                item.add("Workflow_Data", fieldStatuses(row));
                list.add(item);
            }
            return Portal.list("PendingL1L2_list", list);
        });
        portal.route(l1l2 + "GetRejected_L1L2/", request -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject row : rows(store, "L1L2", "Signum_ID", request.arg(0), "Rejected")) {
                JsonObject item = header(store, row);
                item.addProperty("Rejection_Count", "" + count(row));
                item.add("Rejected_By", row.get("Approver_ID"));
                item.add("Rejected_Remarks", row.get("Approver_Remarks"));
                item.add("Rejected_On", row.get("Decided_On"));
                item.add("Workflow_Data", fieldStatuses(row));
                list.add(item);
            }
            return Portal.list("RejectedL1L2_list", list);
        });
    }

    /** The rows of one service whose field names the user and whose Status is as given. */
    private static List<JsonObject> rows(Store store, String service, String field, String user, String status) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject row : store.where("submissions", field, user)) {
            if (text(row, "Service").equalsIgnoreCase(service) && text(row, "Status").equalsIgnoreCase(status)) {
                rows.add(row);
            }
        }
        return rows;
    }

    /** PendingTwoWay rows: the request and its fields as label : value. */
    private static JsonObject pendingTwoWay(Store store, String service, String approver) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject row : rows(store, service, "App_Signum_ID", approver, "Pending")) {
            JsonObject item = header(store, row);
            JsonObject data = new JsonObject();
            for (JsonObject element : elements(row)) {
                data.addProperty(text(element, "FormField_Label"), text(element, "Value"));
            }
            item.add("Workflow_Data", data);
            list.add(item);
        }
        return Portal.list("PendingTwoWay_list", list);
    }

    private static JsonObject header(Store store, JsonObject row) {
        JsonObject item = new JsonObject();
        item.addProperty("Sr_No", row.get("Workflow_Sr_No").getAsInt());
        item.addProperty("Workflow_ID", Integer.parseInt(text(row, "Workflow_ID")));
        JsonObject workflow = store.find("workflows", "Workflow_ID", text(row, "Workflow_ID"));
        item.addProperty("Workflow_Name", workflow == null ? "" : text(workflow, "Workflow_Name"));
        item.addProperty("Signum_Id", text(row, "Signum_ID"));
        item.addProperty("Saved_On", text(row, "Saved_On"));
        return item;
    }

    /**
     * FormDataStatus of an L1L2 request: each field of the form as sent, with the status that the
     * last decision gave it (Form_Data_Status), or none before the first one.
     */
    private static JsonObject fieldStatuses(JsonObject row) {
        JsonObject decided = text(row, "Form_Data_Status").isEmpty() ? new JsonObject()
                : JsonParser.parseString(text(row, "Form_Data_Status")).getAsJsonObject();
        JsonArray fields = new JsonArray();
        for (JsonObject element : elements(row)) {
            JsonObject field = new JsonObject();
            for (String key : new String[]{"FormField_ID", "FormField_Label", "Value"}) {
                field.addProperty(key, text(element, key));
            }
            field.addProperty("Status", "");
            if (decided.has("FormField_Data")) {
                for (JsonElement old : decided.getAsJsonArray("FormField_Data")) {
                    if (text(old.getAsJsonObject(), "FormField_ID").equals(text(element, "FormField_ID"))) {
                        field.addProperty("Status", text(old.getAsJsonObject(), "Status"));
                    }
                }
            }
            fields.add(field);
        }
        JsonObject data = new JsonObject();
        data.addProperty("Workflow_ID", text(row, "Workflow_ID"));
        data.addProperty("Signum_ID", text(row, "Signum_ID"));
        data.add("FormField_Data", fields);
        return data;
    }

    /** The elements of every form in the row's Form_Data, in order. */
    private static List<JsonObject> elements(JsonObject row) {
        List<JsonObject> elements = new ArrayList<>();
        JsonObject formData = JsonParser.parseString(text(row, "Form_Data")).getAsJsonObject();
        for (JsonElement form : formData.getAsJsonArray("objForms")) {
            for (JsonElement element : form.getAsJsonObject().getAsJsonArray("objElements")) {
                elements.add(element.getAsJsonObject());
            }
        }
        return elements;
    }

    /**
     * An approval post: the pending request Sr_No of the service, addressed to Approver_ID, takes
     * the posted Status and keeps every posted part (remarks, FN, the DB choices, the L1L2 field
     * statuses) on its row.
     */
    private static JsonObject decide(Store store, String service, Portal.Request request) {
        JsonObject row = null;
        for (JsonObject pending : rows(store, service, "App_Signum_ID", request.param("Approver_ID"), "Pending")) {
            if (text(pending, "Workflow_Sr_No").equals(request.param("Sr_No"))) {
                row = pending;
            }
        }
        String status = request.param("Status");
        if (row == null || !(status.equals("Approved") || status.equals("Rejected"))) {
            return Portal.reply(false, "No pending request " + request.param("Sr_No") + " for this approver");
        }
        for (Map.Entry<String, String> param : request.params.entrySet()) {
            if (!param.getKey().equals("Sr_No") && !param.getKey().equals("Signum_ID") && !param.getKey().equals("Workflow_ID")) {
                row.addProperty(param.getKey(), param.getValue());
            }
        }
        // The requester's status call answers the audit choices and remarks under these names.
        for (int i = 1; i <= 4; i++) {
            row.addProperty("App_Rad" + i, request.param("Approver_Rad" + i));
        }
        row.addProperty("Remarks", request.param("Approver_Remarks"));
        row.addProperty("Decided_On", new SimpleDateFormat("dd-MM-yyyy hh:mm:ss a").format(new Date()));
        row.addProperty("Signature_Bytes", request.files.containsKey("signature") ? request.files.get("signature").length : 0);
        if (status.equals("Rejected")) {
            row.addProperty("Rejection_Count", count(row) + 1);
        }
        return Portal.reply(true, "Request " + status.toLowerCase() + " successfully");
    }

    private static int count(JsonObject row) {
        return row.has("Rejection_Count") ? row.get("Rejection_Count").getAsInt() : 0;
    }

    private static String text(JsonObject row, String field) {
        JsonElement value = row.get(field);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }
}
