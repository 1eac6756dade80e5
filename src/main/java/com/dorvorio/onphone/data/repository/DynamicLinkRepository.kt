/*
 * Builds shareable short invite links that carry a user id, and reads incoming links when an
 * activity opens. createLink turns Firebase's callback-based short-link task into a suspending
 * call: the success listener resumes with the short URL, and FailureResumer resumes with the
 * error. handleDynamicLink reads the link from the activity's intent. An inviter id launches a
 * reward request on the given lifecycle scope, with LinkExceptionLogger catching its failures. A
 * blogger_invite value of "1" marks prefs and sets an analytics user property.
 */
package com.dorvorio.onphone.data.repository

import android.app.Activity
import android.content.Context
import android.net.Uri
import androidx.lifecycle.LifecycleCoroutineScope
import com.dorvorio.onphone.R
import com.dorvorio.onphone.data.network.api.AuthApi
import com.dorvorio.onphone.data.prefs.AppPrefs
import com.dorvorio.onphone.domain.analytic.property.UserProperty
import com.dorvorio.onphone.domain.repository.analytic.AnalyticTracker
import com.google.android.gms.tasks.OnFailureListener
import com.google.firebase.dynamiclinks.PendingDynamicLinkData
import com.google.firebase.dynamiclinks.ktx.androidParameters
import com.google.firebase.dynamiclinks.ktx.dynamicLinks
import com.google.firebase.dynamiclinks.ktx.iosParameters
import com.google.firebase.dynamiclinks.ktx.navigationInfoParameters
import com.google.firebase.dynamiclinks.ktx.shortLinkAsync
import com.google.firebase.dynamiclinks.ktx.socialMetaTagParameters
import com.google.firebase.Firebase
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import timber.log.Timber

class DynamicLinkRepository(
  context: Context,
  private val authenticationApi: AuthApi,
  private val appPrefs: AppPrefs,
  private val analyticTracker: AnalyticTracker
) {
  companion object {
    /**
     * The query key here must match the "inviter_user_id" key that handleDynamicLink reads; the
     * user id is appended as-is.
     */
    private const val DYNAMIC_LINK_FORMAT = "https://invite.example/join?inviter_user_id="
  }

  /**
   * Lazy, so the string resources are only read when the first link is built.
   */
  private val titleText: String by lazy { context.getString(R.string.app_share_message_title) }
  private val descriptionText: String by lazy { context.getString(R.string.app_share_message_description) }
  /**
   * Passing the CoroutineExceptionHandler key makes this element act as the launched coroutine's
   * exception handler, so a failing accrueReward is logged rather than rethrown.
   */
  private val exceptionHandler = LinkExceptionLogger(CoroutineExceptionHandler)

  /**
   * Suspends until the Firebase task reports success or failure; the result is the short link as a
   * string.
   */
  suspend fun createLink(userId: String) = suspendCancellableCoroutine<String> { coroutineScope ->
    Firebase.dynamicLinks
      .shortLinkAsync {
        link = Uri.parse("$DYNAMIC_LINK_FORMAT$userId")
        domainUriPrefix = "https://links.example"
        androidParameters {}
        iosParameters("YOUR_IOS_BUNDLE_ID") {
          appStoreId = "YOUR_APP_STORE_ID"
        }
        navigationInfoParameters {
          forcedRedirectEnabled = true
        }
        socialMetaTagParameters {
          title = titleText
          description = descriptionText
        }
      }
      .addOnSuccessListener {
        coroutineScope.resume(it.shortLink.toString()) { throwable ->
          coroutineScope.resumeWithException(throwable)
        }
      }
      .addOnFailureListener(FailureResumer(coroutineScope))
  }

  /**
   * Resumes the suspended createLink caller with Firebase's exception, so createLink throws it.
   */
  class FailureResumer(private val resultContinuation: CancellableContinuation<String>) : OnFailureListener {
    override fun onFailure(error: Exception) {
      resultContinuation.resumeWithException(error)
    }
  }

  /**
   * Listeners are registered with the activity, so they are tied to its lifecycle.
   */
  fun handleDynamicLink(activity: Activity, coroutineScope: LifecycleCoroutineScope) {
    Firebase.dynamicLinks
      .getDynamicLink(activity.intent)
      .addOnSuccessListener(activity) { pendingDynamicLinkData: PendingDynamicLinkData? ->
        // Get deep link from result (may be null if no link is found)
        val data = pendingDynamicLinkData?.link
        // Handle the deep link.
        Timber.d("[Dynamic Link] link: $data")
        val deepLink = pendingDynamicLinkData?.link
        // For example, a link ending in join?inviter_user_id=42 gives refId "42" and launches one
        // reward request for that id.
        deepLink?.getQueryParameter("inviter_user_id")?.let { refId ->
          coroutineScope.launch(exceptionHandler) {
            authenticationApi.accrueReward(refId)
          }
        }
        val link = pendingDynamicLinkData?.link
        // Only the exact value "1" triggers this; any other value is ignored.
        link?.getQueryParameter("blogger_invite")?.let { value ->
          when (value) {
            "1" -> {
              appPrefs.setBloggerLink()
              val bloggerLink = UserProperty.BloggerLink
              // Sets the flag on BloggerLink before handing it to the tracker.
              bloggerLink.bloggerLink = true
              analyticTracker.setUserProperties(bloggerLink)
            }
          }
        }
      }
      .addOnFailureListener(activity) { Timber.e(it) }
  }

  class LinkExceptionLogger(key: CoroutineContext.Key<*>) :
    AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
      // Only logs; the coroutine that failed still ends.
      Timber.e(exception)
    }
  }
}
