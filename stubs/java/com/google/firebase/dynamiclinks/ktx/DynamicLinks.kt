// Stand-in for the Firebase Dynamic Links Kotlin extensions (firebase-dynamic-links-ktx is not served on Maven Central): a builder DSL over the served firebase-dynamic-links Java API.
package com.google.firebase.dynamiclinks.ktx

import android.net.Uri
import com.google.android.gms.tasks.Task
import com.google.firebase.dynamiclinks.DynamicLink
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks
import com.google.firebase.dynamiclinks.ShortDynamicLink
import com.google.firebase.Firebase

val Firebase.dynamicLinks: FirebaseDynamicLinks
    get() = FirebaseDynamicLinks.getInstance()

/** The link being built; its settings go straight to the served DynamicLink.Builder. */
class DynamicLinkSpec internal constructor(internal val builder: DynamicLink.Builder) {
    var link: Uri? = null
        set(value) {
            field = value
            // Unlike the library's extensions, whose receiver is the builder itself, the getter
            // here returns this field rather than the builder's value, and setting null leaves any
            // earlier link in the builder.
            if (value != null) builder.setLink(value)
        }

    var domainUriPrefix: String? = null
        set(value) {
            field = value
            if (value != null) builder.setDomainUriPrefix(value)
        }
}

class IosParametersSpec internal constructor(internal val builder: DynamicLink.IosParameters.Builder) {
    var appStoreId: String? = null
        set(value) {
            field = value
            builder.setAppStoreId(value)
        }
}

class NavigationInfoParametersSpec internal constructor(internal val builder: DynamicLink.NavigationInfoParameters.Builder) {
    var forcedRedirectEnabled: Boolean = false
        set(value) {
            field = value
            builder.setForcedRedirectEnabled(value)
        }
}

class SocialMetaTagParametersSpec internal constructor(internal val builder: DynamicLink.SocialMetaTagParameters.Builder) {
    var title: String? = null
        set(value) {
            field = value
            builder.setTitle(value)
        }

    var description: String? = null
        set(value) {
            field = value
            builder.setDescription(value)
        }
}

fun FirebaseDynamicLinks.shortLinkAsync(init: DynamicLinkSpec.() -> Unit): Task<ShortDynamicLink> {
    val spec = DynamicLinkSpec(createDynamicLink())
    spec.init()
    return spec.builder.buildShortDynamicLink()
}

/** Android parameters for this app's own package. */
fun DynamicLinkSpec.androidParameters(init: DynamicLink.AndroidParameters.Builder.() -> Unit) {
    builder.setAndroidParameters(DynamicLink.AndroidParameters.Builder().apply(init).build())
}

fun DynamicLinkSpec.iosParameters(bundleId: String, init: IosParametersSpec.() -> Unit) {
    val spec = IosParametersSpec(DynamicLink.IosParameters.Builder(bundleId))
    spec.init()
    builder.setIosParameters(spec.builder.build())
}

fun DynamicLinkSpec.navigationInfoParameters(init: NavigationInfoParametersSpec.() -> Unit) {
    val spec = NavigationInfoParametersSpec(DynamicLink.NavigationInfoParameters.Builder())
    spec.init()
    builder.setNavigationInfoParameters(spec.builder.build())
}

fun DynamicLinkSpec.socialMetaTagParameters(init: SocialMetaTagParametersSpec.() -> Unit) {
    val spec = SocialMetaTagParametersSpec(DynamicLink.SocialMetaTagParameters.Builder())
    spec.init()
    builder.setSocialMetaTagParameters(spec.builder.build())
}
