/*
 * Gson model whose uuid, dateofbirth and question fields map to JSON names of the same spelling;
 * sendQuestion declares it as its response type, though its onResponse does not read the body, and
 * the constructor sets only uuid.
 */
package romeo.com.romeo;

import com.google.gson.annotations.SerializedName;

public class User {

    @SerializedName("uuid")
    public String uuid;

    @SerializedName("dateofbirth")
    private String dateofbirth;

    public String getDateofbirth() {
        return dateofbirth;
    }

    public void setDateofbirth(String dateofbirth) {
        this.dateofbirth = dateofbirth;
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    @SerializedName("question")
    private String question;

    public User(String uuid) {
        this.uuid = uuid;
    }

}
