package app.chat2;

import com.google.gson.annotations.SerializedName;

/** The server's answer to the app-update query: the newest app version code (as text). */
public class Status2 {
    @SerializedName("version")
    private String version;

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
