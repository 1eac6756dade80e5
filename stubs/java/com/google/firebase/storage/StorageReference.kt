// Stand-in for Firebase Storage (not served on Maven Central): a path in the local bucket folder; reads run off the main thread and report through a Task.
package com.google.firebase.storage

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import java.io.File
import java.util.concurrent.Executors

class StorageReference internal constructor(
    private val storage: FirebaseStorage,
    /** The path inside the bucket, without a leading slash; empty for the root. */
    val path: String,
) {
    fun child(pathString: String): StorageReference {
        val parts = (path.split('/') + pathString.split('/')).filter { it.isNotEmpty() }
        require(parts.none { it == ".." }) { "a storage path may not leave its bucket: $pathString" }
        return StorageReference(storage, parts.joinToString("/"))
    }

    /**
     * Reads the whole object; fails with StorageException when it is missing or larger than
     * [maxDownloadSizeBytes].
     */
    fun getBytes(maxDownloadSizeBytes: Long): Task<ByteArray> {
        val source = TaskCompletionSource<ByteArray>()
        IO.execute {
            // An object the local bucket lacks is read from the seed bucket (stubs/firebase-storage) that -Dfirebase.storage.seed names.
            val file = File(storage.root, path).takeIf { it.isFile } ?: File(System.getProperty("firebase.storage.seed", ""), path)
            when {
                !file.isFile -> source.setException(StorageException("Object does not exist at location: $path"))
                file.length() > maxDownloadSizeBytes -> source.setException(
                    StorageException("the maximum allowed buffer size was exceeded: $path"),
                )
                else -> try {
                    source.setResult(file.readBytes())
                } catch (e: java.io.IOException) {
                    source.setException(StorageException("could not read $path", e))
                }
            }
        }
        return source.task
    }

    override fun toString() = "gs://local/$path"

    private companion object {
        val IO = Executors.newSingleThreadExecutor { r -> Thread(r, "firebase-storage").apply { isDaemon = true } }
    }
}

class StorageException(message: String, cause: Throwable? = null) : Exception(message, cause)
