package app.network

import api.params.GroupPayload
import com.google.gson.annotations.SerializedName

/** A group notification: the group id in params. */
class GroupResponse : BaseResponse() {
    @SerializedName("params") lateinit var params: GroupPayload
}
