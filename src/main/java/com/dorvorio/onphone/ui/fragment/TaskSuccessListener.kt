/*
 * Adapts a Kotlin lambda to a Play services success listener, passing the task result through
 * unchanged.
 */
package com.dorvorio.onphone.ui.fragment

import com.google.android.gms.tasks.OnSuccessListener

class TaskSuccessListener(val callback: (Any?) -> Unit) : OnSuccessListener<Any?>  {
    override fun onSuccess(result: Any?) {
        callback(result)
    }

}
