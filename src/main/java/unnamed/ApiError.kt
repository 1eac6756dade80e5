package unnamed

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/** A 400 answer's body of the server's plain form: the error code and its message. */
class ApiError(
    @SerializedName("error")
    @Expose
    val error: String?,
    @SerializedName("message")
    @Expose
    val message: String?,
)
