package api.params

import com.google.gson.annotations.SerializedName

/**
 * Params of the user commands (register, edit, photo, active).
 */
class UserPayload {
    @SerializedName("phone") var phone: String? = null
    @SerializedName("name") var name: String? = null
    @SerializedName("email") var email: String? = null
    @SerializedName("active") var active: String? = null
    @SerializedName("picture_path") var picturePath: String? = null
}
