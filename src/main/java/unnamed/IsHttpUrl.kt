package unnamed

import android.net.Uri

/** Whether this uri is a web address (http or https), read over the network rather than a content resolver. */
fun Uri.isHttpUrl(): Boolean = scheme.equals("http", ignoreCase = true) || scheme.equals("https", ignoreCase = true)
