/*
 * Part of the portal stand-in: users and login.
 */
package portal;

import com.google.gson.JsonObject;

import java.util.Collections;

class Users {

    static void register(Portal portal) {
        Store store = portal.store;
        portal.route("/WS/api/User/CheckLogin", request -> {
            JsonObject user = store.find("users", "Signum_ID", request.param("Signum_Id"));
            if (user == null || !user.get("Password").getAsString().equals(request.param("Password"))) {
                return Portal.reply(false, "Invalid user id or password");
            }
            JsonObject detail = user.deepCopy();
            detail.remove("Password");
            return Portal.list("UserDetails_list", Collections.singletonList(detail));
        });
    }
}
