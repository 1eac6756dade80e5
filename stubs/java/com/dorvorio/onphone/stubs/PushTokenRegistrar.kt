// Stand-in for FCM's device registration (Google's push host and Play services can't be had here, so
// firebase-messaging gets no token of its own): a Firebase component registrar, listed in the manifest as
// Firebase lists registrars, that provides the FirebaseInstanceIdInternal firebase-messaging asks first.
// The device's push token is made once and kept in the app's preferences; a new one is told to
// firebase-messaging, which hands it to the app's messaging service (onNewToken) as FCM does.
// PushDelivery delivers the server's pushes for that token.
package com.dorvorio.onphone.stubs

import android.content.Context
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.components.Component
import com.google.firebase.components.ComponentRegistrar
import com.google.firebase.components.Dependency
import com.google.firebase.iid.internal.FirebaseInstanceIdInternal
import java.util.UUID
import java.util.concurrent.CopyOnWriteArrayList

class PushTokenRegistrar : ComponentRegistrar {
    override fun getComponents(): List<Component<*>> = listOf(
        Component.builder(FirebaseInstanceIdInternal::class.java)
            .add(Dependency.required(Context::class.java))
            .factory { DevicePushToken(it.get(Context::class.java)) }
            .build(),
    )
}

/** The device's push token: made when first asked for, kept until it is deleted. */
class DevicePushToken(context: Context) : FirebaseInstanceIdInternal {
    private val prefs = context.getSharedPreferences("push_token", Context.MODE_PRIVATE)
    private val listeners = CopyOnWriteArrayList<FirebaseInstanceIdInternal.NewTokenListener>()

    @Synchronized
    override fun getId(): String = prefs.getString("id", null)
        ?: UUID.randomUUID().toString().also { prefs.edit().putString("id", it).commit() }

    override fun getToken(): String {
        var made = false
        val token = synchronized(this) {
            prefs.getString("token", null) ?: "$id:${UUID.randomUUID()}".also {
                prefs.edit().putString("token", it).commit()
                made = true
            }
        }
        if (made) listeners.forEach { it.onNewToken(token) }
        return token
    }

    override fun getTokenTask(): Task<String> = Tasks.forResult(token)

    @Synchronized
    override fun deleteToken(senderId: String, scope: String) {
        prefs.edit().remove("token").commit()
    }

    override fun addNewTokenListener(listener: FirebaseInstanceIdInternal.NewTokenListener) {
        listeners += listener
    }
}
