package app.network

import com.google.gson.annotations.SerializedName

/** A notification whose params carry an encoded error code (login_failed). */
class ModelParamsWrapper : BaseResponse() {
    @SerializedName("params") lateinit var params: CodeParams

    class CodeParams {
        @SerializedName("code") var code: String? = null
    }
}
