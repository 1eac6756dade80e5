/*
 * Requests and checks Android runtime permissions by launching PermissionsResultActivity and
 * suspending until a broadcast brings back the outcome. Each request takes a code from one shared
 * counter, and the receivers registered through BroadcastSender carry that code. Each receiver
 * unregisters itself once it handles a broadcast, or is unregistered when the coroutine is
 * cancelled. A single-permission request asks for the rationale flag both before and after the
 * system dialog, and the pair of answers picks the Status. Every receiver is registered before the
 * activity is launched, so a quick reply is still caught.
 */
package com.dorvorio.onphone.data.repository

import android.Manifest
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.os.Build
import androidx.annotation.RequiresApi
import androidx.core.content.ContextCompat
import androidx.core.content.PermissionChecker
import com.dorvorio.onphone.data.exceptions.PermissionException
import com.dorvorio.onphone.receiver.BroadcastSender
import com.dorvorio.onphone.ui.activity.PermissionsResultActivity
import java.util.concurrent.atomic.AtomicInteger
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.suspendCancellableCoroutine
import timber.log.Timber

class PermissionRepository(private val context: Context) {
  /**
   * incrementAndGet runs before first use, so the first request code is 11173. Both request paths
   * share this counter, so codes stay distinct within one repository instance.
   */
  private val requestCounter: AtomicInteger = AtomicInteger(11172)

  private suspend fun awaitPermissionResults(
    permissions: List<Permission>,
    requestCode: Int
  ): List<ActivityResult> {
    return suspendCancellableCoroutine { cont: CancellableContinuation<List<ActivityResult>> ->
      val receiver: BroadcastReceiver =
        object : BroadcastReceiver() {
          override fun onReceive(context: Context, intent: Intent) {
            // Unregisters on the first result broadcast, whatever its request code, so this
            // continuation is resumed at most once.
            BroadcastSender.get(context).unregister(this)

            try {
              // parseResults throws PermissionException when the permission and result counts
              // differ, and that exception is passed to the waiting caller.
              cont.resume(
                parseResults(
                  intent.extras!!.getInt("EXTRA_REQUEST_CODE"),
                  intent.extras!!.getStringArray("EXTRA_PERMISSIONS")!!,
                  intent.extras!!.getIntArray("EXTRA_GRAND_RESULT")!!
                ), null
              )
            } catch (ex: PermissionException) {
              cont.resumeWithException(ex)
            }

          }
        }
      BroadcastSender.get(this.context).register(receiver, IntentFilter("ACTION_PERMISSIONS_RESULT"))
      // Removes the receiver if the caller is cancelled before any broadcast arrives.
      cont.invokeOnCancellation { BroadcastSender.get(this.context).unregister(receiver) }

      PermissionsResultActivity.launch(
        this@PermissionRepository.context,
        true,
        permissions.map { getPermissionName(it) }.toTypedArray(), requestCode
      )
    }
  }

  /**
   * Returns true only if every parsed result is granted and carries this call's request code. If
   * any step fails other than by cancellation, the error is logged and the result is false.
   */
  suspend fun request(permissions: List<Permission>): Boolean {
    val requestCode = this.requestCounter.incrementAndGet()

    try {
      val results: List<ActivityResult> = awaitPermissionResults(permissions, requestCode)

      // The fold starts at true, so an empty result list yields true. For example, [granted,
      // denied] yields false.
      return results.fold(
        true,
        { acc, item ->
          acc && item.granted && requestCode == item.requestCode
        })
    } catch (ex: CancellationException) {
      // Cancellation is rethrown so it is not logged and turned into false by the generic catch
      // below.
      throw ex
    } catch (ex: Throwable) {
      Timber.e(PermissionException("Request permission error", ex))
      return false
    }
  }

  suspend fun requestContacts(): PermissionStatus {
    return this.request(Permission.CONTACTS)
  }

  /**
   * Reads the current state without showing any dialog. With a target SDK of M or higher, any
   * non-granted value maps to DENIED. With a lower target, PermissionChecker is used, and any
   * non-granted value maps to BLOCKED.
   */
  fun checkStatus(permission: Permission): PermissionStatus {
    val status: Status =
      when (this.context.applicationContext.applicationInfo.targetSdkVersion >= Build.VERSION_CODES.M) {
        true -> when (ContextCompat.checkSelfPermission(
          this.context.applicationContext, getPermissionName(permission)
        )) {
          PackageManager.PERMISSION_GRANTED -> Status.GRANTED
          else -> Status.DENIED
        }
        false -> when (PermissionChecker.checkSelfPermission(
                  this.context.applicationContext, getPermissionName(permission)
                )) {
          PermissionChecker.PERMISSION_GRANTED -> Status.GRANTED
          else -> Status.BLOCKED
        }
      }

    return PermissionStatus(permission, status)
  }

  /**
   * Queries the rationale flag first, then launches the request with a fresh code. On denial, it
   * queries the flag again to classify the denial.
   */
  private suspend fun request(permission: Permission): PermissionStatus {
    return suspendCancellableCoroutine { cont: CancellableContinuation<PermissionStatus> ->
      runCatching {
        val requestCode = this.requestCounter.incrementAndGet()

        shouldShowRequestPermissionRationale(this, permission) { shouldShowRationale: Boolean ->
          val listener: (ActivityResult) -> Unit = { res: ActivityResult ->
            if (res.permission == permission && requestCode == res.requestCode) {
              if (res.granted) {
                cont.resume(PermissionStatus(permission, Status.GRANTED), null)
              } else {
                shouldShowRequestPermissionRationale(this, permission) { shouldShowAgainRationale: Boolean ->
                  val status: Status = if (shouldShowRationale) {
                    if (shouldShowAgainRationale) Status.DENIED else Status.BLOCKED_NOW
                  } else {
                    if (shouldShowAgainRationale) Status.DENIED_FIRST_TIME else Status.BLOCKED
                  }

                  cont.resume(PermissionStatus(permission, status), null)
                }
              }
            }

          }

          val receiver: BroadcastReceiver =
            object : BroadcastReceiver() {
              override fun onReceive(context: Context, intent: Intent) {
                // Broadcasts for other request codes are ignored, and the receiver stays
                // registered to wait for its own.
                if (intent.extras!!.getInt("EXTRA_REQUEST_CODE") != requestCode) return
                BroadcastSender.get(context).unregister(this)
                val results = try {
                  parseResults(
                    intent.extras!!.getInt("EXTRA_REQUEST_CODE"),
                    intent.extras!!.getStringArray("EXTRA_PERMISSIONS")!!,
                    intent.extras!!.getIntArray("EXTRA_GRAND_RESULT")!!
                  )
                } catch (ex: PermissionException) {
                  // Results whose counts don't match are ignored
                  return
                }

                // The listener acts only on the entry matching both this permission and this
                // request code.
                results.forEach { listener(it) }

              }
            }
          BroadcastSender.get(this.context).register(receiver, IntentFilter("ACTION_PERMISSIONS_RESULT"))
          cont.invokeOnCancellation { BroadcastSender.get(this.context).unregister(receiver) }

          PermissionsResultActivity.launch(
            this.context, true, listOf(permission).map { getPermissionName(it) }.toTypedArray(),
            requestCode
          )

        }
      }.getOrElse { ex: Throwable ->
        cont.resumeWithException(PermissionException("Request permission error", ex))
      }
    }
  }

  /**
   * Carries the request code so a result can be matched to the request that produced it.
   */
  data class ActivityResult(val permission: Permission, val granted: Boolean, val requestCode: Int)

  companion object {
    /**
     * Names that match no Permission are dropped before the size check. So two names with one
     * unknown, plus two grant codes, gives 1 ≠ 2, and the method throws.
     */
    private fun parseResults(requestCode: Int, permissionsArray: Array<String>, grantResult: IntArray): List<ActivityResult> {
      val permissions: List<Permission> = permissionsArray.mapNotNull { name: String ->
        Permission.values().find { it: Permission ->
          getPermissionName(it) == name
        }
      }
      if (permissions.size != grantResult.size) {
        throw PermissionException("Request permission error", null)
      }
      val grantedList: List<Boolean> = grantResult.map { it: Int ->
        it == PackageManager.PERMISSION_GRANTED
      }
      return permissions.mapIndexed { index: Int, permission: Permission ->
        Pair(permission, grantedList[index])
      }
          .map { (permission: Permission, granted: Boolean) ->
            ActivityResult(permission, granted, requestCode)
          }
    }

    private fun shouldShowRequestPermissionRationale(
      repository: PermissionRepository, permission: Permission,
      callback: (Boolean) -> Unit
    ) {
      // A one-shot receiver: it unregisters on the first ACTION_RATIONALE_RESULT and passes
      // EXTRA_SHOULD_SHOW to the callback.
      BroadcastSender.get(repository.context).register(
        object : BroadcastReceiver() {
          override fun onReceive(context: Context, intent: Intent) {
            BroadcastSender.get(context).unregister(this)
            callback(
              intent.extras!!.getBoolean(
                "EXTRA_SHOULD_SHOW"
              )
            )
          }
        },
        IntentFilter("ACTION_RATIONALE_RESULT")
      )

      PermissionsResultActivity.launch(
        repository.context, permission = getPermissionName(permission)
      )
    }

    /**
     * Maps each enum value to one Manifest permission string. The when is exhaustive, so adding a
     * Permission value requires a branch here.
     */
    @RequiresApi(Build.VERSION_CODES.TIRAMISU)
    private fun getPermissionName(permission: Permission): String = when (permission) {
      Permission.NOTIFICATIONS -> Manifest.permission.POST_NOTIFICATIONS
      Permission.CAMERA -> Manifest.permission.CAMERA
      Permission.MICROPHONE -> Manifest.permission.RECORD_AUDIO
      Permission.CONTACTS -> Manifest.permission.READ_CONTACTS
    }
  }
}
