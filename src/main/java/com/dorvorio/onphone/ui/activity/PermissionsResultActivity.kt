/*
 * Helper screen that can be started from any Context either to run a permission request or to
 * check whether a permission rationale should be shown. It reports both outcomes as broadcasts
 * through BroadcastSender. launch packs the arguments into extras, and onCreate branches on
 * EXTRA_IS_REQUEST. The rationale path broadcasts ACTION_RATIONALE_RESULT and finishes at once.
 * The request path stays open until onRequestPermissionsResult broadcasts
 * ACTION_PERMISSIONS_RESULT and finishes.
 */
package com.dorvorio.onphone.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.core.app.ActivityCompat
import com.dorvorio.onphone.receiver.BroadcastSender

class PermissionsResultActivity : Activity() {

    companion object {
        const val EXTRA_IS_REQUEST = "EXTRA_IS_REQUEST"
        const val EXTRA_PERMISSIONS = "EXTRA_PERMISSIONS"
        const val EXTRA_PERMISSION = "EXTRA_PERMISSION"
        const val EXTRA_REQUEST_CODE = "EXTRA_REQUEST_CODE"
        const val EXTRA_SHOULD_SHOW = "EXTRA_SHOULD_SHOW"
        const val EXTRA_GRAND_RESULT = "EXTRA_GRAND_RESULT"
        const val ACTION_RATIONALE_RESULT = "ACTION_RATIONALE_RESULT"
        const val ACTION_PERMISSIONS_RESULT = "ACTION_PERMISSIONS_RESULT"

        /**
         * With isRequest true, permissions and requestCode are used. Otherwise only the single
         * permission is checked. The requestCode comes back unchanged in the result broadcast so
         * listeners can match it.
         */
        fun launch(
            context: Context,
            isRequest : Boolean = false,
            permissions: Array<String> = arrayOf(),
            requestCode: Int = 0,
            permission: String = "",
        ) {
            val intent =
                Intent(context, PermissionsResultActivity::class.java).apply {
                    // NEW_TASK is required because context may not be an Activity. The other two
                    // flags keep this screen out of recents and, outside the request path, the back stack.
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS)
                    if (!isRequest) addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
                    putExtra(EXTRA_PERMISSIONS, permissions)
                    putExtra(EXTRA_PERMISSION, permission)
                    putExtra(EXTRA_REQUEST_CODE, requestCode)
                    putExtra(EXTRA_IS_REQUEST, isRequest)
                }

            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        try {
            // A missing intent, extra bundle or required extra makes a !! throw. The catch then
            // finishes without sending any broadcast, so listeners receive nothing.
            val bundle = intent!!.extras!!
            if (bundle.getBoolean(EXTRA_IS_REQUEST)){
                ActivityCompat.requestPermissions(
                    this, bundle.getStringArray(EXTRA_PERMISSIONS)!!, bundle.getInt(
                        EXTRA_REQUEST_CODE
                    )
                )
            }else{
                val permission = bundle.getString(EXTRA_PERMISSION)!!

                // The boolean is sent as EXTRA_SHOULD_SHOW, and no request is made on this path.
                val shouldRationale = ActivityCompat.shouldShowRequestPermissionRationale(
                    this,
                    permission
                )
                Intent(ACTION_RATIONALE_RESULT).apply {
                    putExtra(EXTRA_SHOULD_SHOW, shouldRationale)
                }.also {
                    BroadcastSender.getInstance(this).send(it)
                }
                finish()
            }
        } catch (e: Exception) {
            finish()
        }
    }

    /**
     * Echoes the request code, permission names and grant results in one broadcast. If the request
     * is interrupted, the system may deliver empty arrays.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        Intent(ACTION_PERMISSIONS_RESULT).also {
            it.putExtra(EXTRA_REQUEST_CODE, requestCode)
            it.putExtra(EXTRA_PERMISSIONS, permissions)
            it.putExtra(EXTRA_GRAND_RESULT, grantResults)
        }.also {
            BroadcastSender.getInstance(this).send(it)
        }
        finish()
    }
}
