/*
 * Holds one question as Gson reads it from the backend's JSON, with each field filled from the key
 * of the same name. A key that is absent from the answer leaves its field null.
 */
package romeo.com.romeo;

import com.google.gson.annotations.SerializedName;

public class QuestionsClient {

    @SerializedName("orderID")
    public String orderID;

    @SerializedName("createDate")
    public String createDate;

    @SerializedName("reply")
    public String reply;

    public String getOrderID() {
        return orderID;
    }

    public String getCreateDate() {
        return createDate;
    }

    public String getReply() {
        return reply;
    }
}
