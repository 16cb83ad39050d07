package app.network

import com.google.gson.annotations.SerializedName

/** A notification whose params carry an account id (delete_contact_account). */
class ParamsWrapper : BaseResponse() {
    @SerializedName("params") lateinit var params: IdParams

    class IdParams {
        @SerializedName("id") var id: String? = null
    }
}
