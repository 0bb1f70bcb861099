/*
 * Holds one content record that Gson fills from JSON, each field bound by its @SerializedName key,
 * with getters and setters for most fields.
 */
package romeo.com.romeo;

import com.google.gson.annotations.SerializedName;

public class ContentClient {

    @SerializedName("pTitle")
    public String pTitle;

    @SerializedName("pText")
    public String pText;

    @SerializedName("pShortText")
    public String pShortText;

    /**
     * The JSON key is lowercase subid while the accessors are named getSubId and setSubId; the
     * annotation, not the accessor names, decides the key.
     */
    @SerializedName("subid")
    public int subid;

    @SerializedName("subTitle")
    public String subTitle;

    @SerializedName("isLocked")
    public int isLocked;

    @SerializedName("contentID")
    public String contentID;

    public String getpTitle() {
        return pTitle;
    }

    public void setpTitle(String pTitle) {
        this.pTitle = pTitle;
    }

    public String getpText() {
        return pText;
    }

    public void setpText(String pText) {
        this.pText = pText;
    }

    public String getpShortText() {
        return pShortText;
    }

    public void setpShortText(String pShortText) {
        this.pShortText = pShortText;
    }

    public int getSubId() {
        return subid;
    }

    public void setSubId(int subId) {
        this.subid = subId;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public int getIsLocked() {
        return isLocked;
    }

    public void setIsLocked(int isLocked) {
        this.isLocked = isLocked;
    }

    /**
     * Only contentID is set here and it has no accessor; all other fields start at null or 0 until
     * Gson or a setter fills them.
     */
    public ContentClient(String contentID) {
        this.contentID = contentID;
    }
}
