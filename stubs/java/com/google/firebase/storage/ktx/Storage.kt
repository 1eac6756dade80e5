// Stand-in for the Firebase Storage Kotlin extensions (not served on Maven Central): Firebase.storage.
package com.google.firebase.storage.ktx

import com.google.firebase.Firebase
import com.google.firebase.storage.FirebaseStorage

val Firebase.storage: FirebaseStorage
    get() = FirebaseStorage.getInstance()
