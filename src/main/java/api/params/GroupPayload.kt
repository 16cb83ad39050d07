package api.params

import com.google.gson.annotations.SerializedName

/**
 * Params of the group commands and of the group notifications; ids travel as decimal strings.
 */
class GroupPayload {
    @SerializedName("group_id") var groupId: String? = null
    @SerializedName("group_name") var groupName: String? = null
    @SerializedName("member_ids") var memberIds: List<String>? = null
    @SerializedName("picture_path") var picturePath: String? = null
}
