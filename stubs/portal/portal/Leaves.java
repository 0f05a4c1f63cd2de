/*
 * Part of the portal stand-in: leave quotas and requests, their approval, and password changes.
 */
package portal;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

class Leaves {

    static void register(Portal portal) {
        Store store = portal.store;
        String user = "/WS/api/User/";
        portal.route(user + "LeaveBalance/", request -> {
            JsonObject balance = new JsonObject();
            balance.add("Quota", new Gson().toJsonTree(store.where("leave_quotas", "Signum_ID", request.arg(0))));
            balance.add("LeaveDetails", new Gson().toJsonTree(store.where("leaves", "Signum_ID", request.arg(0))));
            JsonObject reply = Portal.reply(true, "Success");
            reply.add("LeaveQuota", balance);
            return reply;
        });
        portal.route(user + "PostLeave", request -> {
            JsonObject quota = quota(store, request.param("Signum_Id"), request.param("Leave_Type"));
            if (store.find("users", "Signum_ID", request.param("Approver_Signum")) == null || quota == null) {
                return failure("No such approver or leave type");
            }
            JsonObject leave = new JsonObject();
            leave.addProperty("Sr_No", store.nextId("leaves", "Sr_No"));
            leave.addProperty("UUID", UUID.randomUUID().toString());
            leave.addProperty("Signum_ID", request.param("Signum_Id"));
            for (String field : new String[]{"Leave_Type", "Start_Date", "End_Date", "Approver_Signum"}) {
                leave.addProperty(field, request.param(field));
            }
            leave.addProperty("No_Of_Days", Integer.parseInt(request.param("No_Of_Days")));
            leave.addProperty("User_Remarks", request.param("Note_for_Approver"));
            leave.addProperty("Applied_Date", new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
            leave.addProperty("Status", "Pending");
            leave.addProperty("Approver_Note", "");
            store.table("leaves").add(leave);
            add(quota, "Requested", leave.get("No_Of_Days").getAsInt());
            return Portal.reply(true, "Leave request sent");
        });
        portal.route(user + "Pending_Leave_Details/", request -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject leave : store.where("leaves", "Approver_Signum", request.arg(0))) {
                if (leave.get("Status").getAsString().equals("Pending")) {
                    JsonObject requester = store.find("users", "Signum_ID", leave.get("Signum_ID").getAsString());
                    JsonObject row = leave.deepCopy();
                    row.addProperty("Name", requester.get("First_Name").getAsString() + " " + requester.get("Last_Name").getAsString());
                    row.add("Contact_No", requester.get("Contact_No"));
                    row.add("Quota", new Gson().toJsonTree(store.where("leave_quotas", "Signum_ID", leave.get("Signum_ID").getAsString())));
                    rows.add(row);
                }
            }
            return Portal.list("Pending_Leaves", rows);
        });
        portal.route(user + "Leave_Approval", request -> {
            JsonObject leave = store.find("leaves", "Sr_No", request.param("Sr_No"));
            String status = request.param("Status");
            if (leave == null || !leave.get("Status").getAsString().equals("Pending")
                    || !(status.equals("Approved") || status.equals("Rejected"))) {
                return failure("This request is no longer pending");
            }
            leave.addProperty("Status", status);
            leave.addProperty("Approver_Note", request.param("Approver_Remarks"));
            leave.addProperty("Date_of_Accept_or_Reject", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            JsonObject quota = quota(store, leave.get("Signum_ID").getAsString(), leave.get("Leave_Type").getAsString());
            int days = leave.get("No_Of_Days").getAsInt();
            add(quota, "Requested", -days);
            add(quota, status.equals("Approved") ? "Used_Leave" : "Rejected", days);
            return Portal.reply(true, "Leave " + status);
        });
        portal.route(user + "ChangePassword", request -> {
            JsonObject account = store.find("users", "Signum_ID", request.param("Signum_Id"));
            if (account == null || !account.get("Password").getAsString().equals(request.param("Old_Password"))) {
                return Portal.reply(false, "Current password is wrong");
            }
            account.addProperty("Password", request.param("New_Password"));
            return Portal.reply(true, "Password changed");
        });
    }

    /** The user's quota row of one leave type, or null. */
    private static JsonObject quota(Store store, String signum, String type) {
        for (JsonObject quota : store.where("leave_quotas", "Signum_ID", signum)) {
            if (quota.get("Leave_Type").getAsString().equalsIgnoreCase(type)) {
                return quota;
            }
        }
        return null;
    }

    private static void add(JsonObject row, String field, int amount) {
        row.addProperty(field, row.get(field).getAsInt() + amount);
    }

    /** A failed post as the leave screens read it: the reason under DataObj. */
    private static JsonObject failure(String message) {
        JsonObject reply = Portal.reply(false, message);
        reply.addProperty("DataObj", message);
        return reply;
    }
}
