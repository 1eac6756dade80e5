package unnamed

import android.content.Context
import android.net.Uri
import android.provider.OpenableColumns
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okio.BufferedSink
import okio.source

/** At most this many pictures go with one chat message. */
object ImageLimits {
    const val MAX_COUNT = 4
}

/** The attached pictures a message sends, the first [count] of them. */
class ChatAttachmentSource {
    fun takeUris(count: Int, uris: ChatAttachmentUris): List<Uri> = uris.uris.take(count)
}

/** Streams the content at [uri] as the part's body. */
class UriRequestBody(private val context: Context, private val uri: Uri, private val mime: String) : RequestBody() {
    override fun contentType() = mime.toMediaTypeOrNull()

    override fun writeTo(sink: BufferedSink) {
        context.contentResolver.openInputStream(uri)!!.source().use { sink.writeAll(it) }
    }
}

fun createFormPart(name: String, fileName: String, body: RequestBody): MultipartBody.Part =
    MultipartBody.Part.createFormData(name, fileName, body)

/** The display name of [uri], else its last path segment. */
fun Context.fileName(uri: Uri): String =
    contentResolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)?.use {
        if (it.moveToFirst()) it.getString(0) else null
    } ?: uri.lastPathSegment ?: "image"
