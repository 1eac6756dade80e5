/*
 * A ResultReceiver that passes each result code and bundle unchanged to the given ResultListener,
 * running on the handler's thread when a handler is supplied.
 */
package com.dorvorio.onphone.ui.activity

import android.os.Bundle
import android.os.Handler
import android.os.ResultReceiver
import java.io.Serializable

class CustomResultReceiver(
    handler: Handler?,
    private val receiver: ResultListener
) : ResultReceiver(handler), Serializable {

    interface ResultListener {
        fun onResult(codeResult: Int, savedAudiObject: Bundle?)
    }

    override fun onReceiveResult(resultCode: Int, resultData: Bundle?) {
        receiver.onResult(resultCode, resultData)
    }

}
