// Stand-in for Firebase Storage (not served on Maven Central): a bucket kept in a local folder, by default firebase-storage/ under the app's files; the system property firebase.storage.dir names another.
package com.google.firebase.storage

import com.google.firebase.FirebaseApp
import java.io.File

class FirebaseStorage private constructor(internal val root: File) {
    /** The root of the bucket. */
    val reference: StorageReference
        get() = StorageReference(this, "")

    companion object {
        private val instances = HashMap<String, FirebaseStorage>()

        @JvmStatic
        fun getInstance(): FirebaseStorage = getInstance(FirebaseApp.getInstance())

        @JvmStatic
        fun getInstance(app: FirebaseApp): FirebaseStorage = synchronized(instances) {
            val configured = System.getProperty("firebase.storage.dir")
            val root = if (configured != null) File(configured) else File(app.applicationContext.filesDir, "firebase-storage")
            instances.getOrPut(root.path) { FirebaseStorage(root) }
        }
    }
}
