package app.launch;

import com.google.gson.annotations.SerializedName;

/** The launch service's word on resources: the key of the current resource set and whether the language changed. */
public final class AppLaunchInfo {
    @SerializedName("resourceKey")
    private String resourceKey;
    @SerializedName("langChanged")
    private String langChanged;

    public final String getResourceKey() {
        return this.resourceKey;
    }

    public final String getLangChanged() {
        return this.langChanged;
    }
}
