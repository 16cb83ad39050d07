package app.network

import com.google.gson.annotations.SerializedName

/** Any notification with its params read as T. */
class Response<T> : BaseResponse() {
    @SerializedName("params") var params: T? = null
}
