/*
 * Carries a message text and its Updated_On value, read by Gson from the "Message" and
 * "Updated_On" keys; both stay strings and are null when their key is absent.
 */
package com.belnoren.algosoft.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Message {

    @Expose
    @SerializedName("Updated_On")
    private String Updated_On;

    @Expose
    @SerializedName("Message")
    private String Message;

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }

    public String getUpdated_On() {
        return Updated_On;
    }

    public void setUpdated_On(String updated_On) {
        Updated_On = updated_On;
    }
}
