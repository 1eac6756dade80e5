/*
 * Implements many unrelated callback interfaces in one class, choosing behaviour from the
 * immutable `kind` passed to the constructor. Most interface methods forward their arguments
 * straight to a static helper and ignore `kind`. The rest switch on it: interpolation curves,
 * feature-enable handlers for the app-events SDK, Tink key parsers for several AEAD and MAC key
 * types, Firebase component factories, and a general `apply` for cursors, lock timeouts and crash
 * reports. The instance keeps no state of its own beyond `kind`. The `f` branches write to static
 * fields in other classes, so their effects are global and outlive the instance.
 */
package androidx.constraintlayout.core.state

import android.content.Context
import android.database.Cursor
import android.graphics.Bitmap
import android.view.View

import androidx.core.graphics.Insets
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import androidx.media3.common.FlagSet
import androidx.media3.common.util.ListenerSet
import androidx.media3.datasource.DataSpec
import androidx.media3.datasource.cache.CacheKeyFactory
import androidx.media3.exoplayer.analytics.AnalyticsListener
import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector
import androidx.media3.exoplayer.image.BitmapFactoryImageDecoder
import androidx.media3.extractor.DefaultExtractorsFactory
import androidx.media3.extractor.Extractor
import androidx.media3.extractor.metadata.id3.Id3Decoder
import androidx.media3.extractor.mp3.Mp3Extractor

import com.facebook.appevents.integrity.ProtectedModeManager
import com.facebook.d0
import com.facebook.internal.FeatureManager
import com.facebook.internal.FetchedAppSettingsManager
import com.facebook.internal.r0
import com.facebook.internal.s
import com.google.android.datatransport.runtime.scheduling.persistence.m
import com.google.android.datatransport.runtime.synchronization.SynchronizationException
import com.google.android.gms.measurement.internal.k7
import com.google.android.material.carousel.MaskableFrameLayout
import com.google.android.material.shape.CornerSize
import com.google.android.material.shape.ShapeAppearanceModel
import com.google.crypto.tink.aead.b0
import com.google.crypto.tink.aead.g
import com.google.crypto.tink.aead.i
import com.google.crypto.tink.aead.k
import com.google.crypto.tink.aead.z
import com.google.crypto.tink.internal.p
import com.google.crypto.tink.proto.l
import com.google.crypto.tink.proto.m0
import com.google.crypto.tink.proto.r
import com.google.crypto.tink.proto.x
import com.google.crypto.tink.shaded.protobuf.InvalidProtocolBufferException
import com.google.crypto.tink.shaded.protobuf.o
import com.google.firebase.concurrent.ExecutorsRegistrar
import com.google.firebase.crashlytics.internal.model.CrashlyticsReport
import com.google.firebase.crashlytics.internal.send.DataTransportCrashlyticsReportSender
import com.google.firebase.platforminfo.f
import com.google.firebase.sessions.FirebaseSessionsRegistrar
import com.google.firebase.storage.q
import com.google.firebase.storage.u

import java.lang.reflect.Constructor
import java.security.GeneralSecurityException
import java.security.InvalidAlgorithmParameterException
import java.util.HashMap
import java.util.HashSet
import java.util.concurrent.TimeUnit

import okhttp3.y

import org.json.JSONObject

/**
 * `kind` is read only by the methods that switch on it, and each of those treats any value without
 * an explicit branch as its `else` case. The same number can therefore mean different things in
 * different methods: 0 picks `Transition.d` in `getInterpolation` but the executor supplier in
 * `h`, while in `g` it falls through to the AES-CMAC parser.
 */
public class c(@JvmField val kind: Int) : Interpolator, CacheKeyFactory,
  ListenerSet.IterationFinishedEvent<Any>,
  BitmapFactoryImageDecoder.BitmapDecoder, DefaultExtractorsFactory.ExtensionLoader.ConstructorSupplier, Id3Decoder.FramePredicate,
  com.amplitude.util.b, FeatureManager.a_2, m.a_2<Any?, Any?>, ShapeAppearanceModel.CornerSizeUnaryOperator,
  com.google.crypto.tink.internal.b.a_2<com.google.crypto.tink.internal.u>, p.a_2<com.google.crypto.tink.e, Any>, f.a_2<Context>,
  com.google.firebase.inject.a_2.a_3<Any?>, com.google.android.datatransport.f<Any?, Any?>, u.a_2<Any, q.a_2>, com.getkeepsafe.relinker.b.c,
  OnApplyWindowInsetsListener, com.google.firebase.components.e<Any> {
  /**
   * Only kind 0 uses `Transition.d`; every other kind, including those meant for other interfaces,
   * gets `Transition.h`.
   */
  override fun getInterpolation(f: Float): Float {
    return when (kind) {
        0 -> Transition.d(f)
        else -> Transition.h(f)
    }
  }

  /**
   * The cast throws ClassCastException for any key that is not a `com.google.crypto.tink.mac.a_2`,
   * so callers must only pass that key class.
   */
  override fun a(key: com.google.crypto.tink.e): Any {
        return com.google.crypto.tink.mac.internal.a_2(
            key as com.google.crypto.tink.mac.a_2
        )
    }

  /**
   * Ignores `kind` and passes the corner size to `MaskableFrameLayout.b` unchanged.
   */
  override fun apply(cornerSize: CornerSize): CornerSize {
        return MaskableFrameLayout.b(
            cornerSize
        )
    }

  /**
   * The snapshot argument is not used; only the listener is notified, after a cast that fails for
   * any other listener type.
   */
  override fun b(listener: Any, snapshot: q.a_2) {
             (listener as com.google.firebase.storage.e).a()
    }

  /**
   * Ignores `kind` and derives the key solely from the DataSpec through the static helper.
   */
  override fun buildCacheKey(dataSpec: DataSpec): String {
        return CacheKeyFactory.d(
            dataSpec
        )
    }

  override fun c(provider: com.google.firebase.inject.b<Any?>) {
        // Nothing to do once the deferred dependency becomes available.
    }

  /**
   * The helper takes its arguments in the reverse order, length first and then the byte array, so
   * the swap here is needed.
   */
  override fun decode(data: ByteArray, length: Int): Bitmap {
        return BitmapFactoryImageDecoder.Factory.a(
            length,
            data
        )
    }

  /**
   * Returns the app's minimum SDK level as decimal text, for example "21", or an empty string when
   * the context has no application info.
   */
  override fun e(context: Context): String {
        return (context.getApplicationInfo()?.minSdkVersion?.toString() ?: "")
    }

  /**
   * All five values are forwarded in the same order, and the predicate's result is exactly the
   * helper's result.
   */
  override fun evaluate(reserved: Int, entryTypeFlags: Int, entryLengthData: Int, dataStartPosition: Int, dataEndPosition: Int): Boolean {
        return Mp3Extractor.b(
            reserved,
            entryTypeFlags,
            entryLengthData,
            dataStartPosition,
            dataEndPosition
        )
    }

  /**
   * Every branch does nothing when `enabled` is false, so a disabled feature never clears state
   * that an earlier enable set. Kinds 8, 9, 10 and 11 have their own branches; every other kind
   * runs the scheduling in the `else` branch.
   */
  override fun f(enabled: Boolean) {
        when (kind) {
            8 -> {
                // The three registrations run only when `d0.a()` is true. The third callback is
                // built with kind 12, which has no branch of its own here, so when it is invoked
                // with true it runs the `else` branch below.
                if (enabled && d0.a()) {
                    s.c(com.facebook.internal.q(androidx.constraintlayout.core.state.e(7), FeatureManager.Feature.CrashReport))
                    s.c(com.facebook.internal.q(androidx.constraintlayout.core.state.b(8), FeatureManager.Feature.ErrorReport))
                    s.c(com.facebook.internal.q(androidx.constraintlayout.core.state.c(12), FeatureManager.Feature.AnrReport))
                }
            }

            9 -> {
                if (enabled) {
                    com.facebook.m.p = true
                }
            }

            10 -> {
                if (enabled) {
                    // The flag is set before the settings are fetched, so it stays true even when
                    // the settings are missing, empty or malformed and the method returns early.
                    com.facebook.appevents.restrictivedatafilter.a_2.b = true
                    try {
                        // The `false` argument is passed straight through. A null result ends the
                        // branch and leaves the previous filter lists untouched.
                        val settings = FetchedAppSettingsManager.f(
                            com.facebook.m.b(),
                            false
                        ) ?: return
                        val restrictiveParams = settings.o
                        if (restrictiveParams == null || restrictiveParams.length == 0) {
                            return
                        }
                        // Each top-level key of this object is processed as one entry. For
                        // example, {"E":{"restrictive_param":{...},"process_event_name":1}} yields
                        // one entry for key E, which is added to both lists.
                        val paramsJson = JSONObject(restrictiveParams)
                        val restrictedParams = com.facebook.appevents.restrictivedatafilter.a_2.d
                        // Both lists are cleared only after the JSON parses, so a repeated enable
                        // replaces the contents instead of accumulating them. If the text fails to
                        // parse, the old contents stay in place.
                        restrictedParams.clear()
                        val processedEvents = com.facebook.appevents.restrictivedatafilter.a_2.e
                        processedEvents.clear()
                        val keys = paramsJson.keys()
                        while (keys.hasNext()) {
                            val key = keys.next()
                            val eventJson = paramsJson.getJSONObject(key)
                            if (eventJson != null) {
                                val restrictiveParamJson = eventJson.optJSONObject("restrictive_param")
                                val eventInfo = com.facebook.appevents.restrictivedatafilter.a_2.a_3(
                                    key,
                                    HashMap<String, String>()
                                )
                                // An entry without a `restrictive_param` object is not added to
                                // the restricted list, but it can still be recorded in the
                                // processed list below. Only the presence of `process_event_name`
                                // is checked, never its value.
                                if (restrictiveParamJson != null) {
                                    eventInfo.b = r0.i(restrictiveParamJson)
                                    restrictedParams.add(eventInfo)
                                }
                                if (eventJson.has("process_event_name")) {
                                    processedEvents.add(eventInfo.a)
                                }
                            }
                        }
                    } catch (ignored: Exception) {
                        // Malformed settings leave the filter partly or not at all updated.
                    }
                }
            }

            11 -> {
                if (enabled) {
                    // As in kind 10, the flag is raised before the settings are consulted. When
                    // the settings are null, `ProtectedModeManager.c` keeps its previous value.
                    ProtectedModeManager.a = true
                    val settings = FetchedAppSettingsManager.f(
                        com.facebook.m.b(),
                        false
                    )
                    if (settings != null) {
                        val jSONArray = settings.p
                        // An array such as ["a","b"] becomes the set {"a","b"}, and duplicate
                        // strings collapse into one element. A missing or empty array yields null,
                        // which selects the default below. A non-string element makes `getString`
                        // throw, and nothing in this method catches it.
                        val standardParams: HashSet<String>? = if (jSONArray != null && jSONArray.length() != 0) {
                            val paramSet = HashSet<String>()
                            val length: Int = jSONArray.length()
                            for (index in 0..<length) {
                                paramSet.add(jSONArray.getString(index))
                            }
                            paramSet
                        } else {
                            null
                        }

                        ProtectedModeManager.c =
                            standardParams ?: ProtectedModeManager.b.value
                    }
                }
            }

            else -> {
                if (enabled) {
                    // The lock together with `getAndSet(true)` means only the first enable across
                    // all instances and threads starts the task. Later calls find the flag already
                    // set and do nothing.
                    synchronized(com.facebook.internal.instrument.anrreport.b::class.java) {
                        if (!com.facebook.internal.instrument.anrreport.b.a.getAndSet(true)) {
                            // Only the call to `b.a()` depends on `d0.a()`. The repeating task is
                            // scheduled either way.
                            if (d0.a()) {
                                com.facebook.internal.instrument.anrreport.b.a()
                            }
                            // The task first runs immediately, then waits 500 ms after each run
                            // finishes before the next one, because this is a fixed delay rather
                            // than a fixed rate.
                            com.facebook.internal.instrument.anrreport.a_2.b.scheduleWithFixedDelay(
                                com.facebook.internal.instrument.anrreport.a_2.d,
                                0L,
                                500,
                                TimeUnit.MILLISECONDS
                            )
                        }
                    }
                }
            }
        }
    }

  /**
   * Kinds 16 to 20 each parse one key type, and every other kind parses AES-CMAC. Each branch
   * first checks the type URL and then parses the bytes in `serialization.c`. The AES-EAX and
   * AES-GCM branches always use a tag size of 16.
   */
  override fun g(serialized: com.google.crypto.tink.internal.u): com.google.crypto.tink.e {
        val keyAccess = com.google.crypto.tink.u.a
        val tagSize: Int? = 16
        when (kind) {
            16 -> {
                val serialization =
                    serialized as com.google.crypto.tink.internal.s
                // This check sits outside the try, so a wrong type URL escapes as
                // IllegalArgumentException instead of GeneralSecurityException.
                if (serialization.a != "type.googleapis.com/google.crypto.tink.AesEaxKey") {
                    throw IllegalArgumentException("Wrong type URL in call to AesEaxParameters.parseParameters")
                }
                try {
                    // A protobuf parse failure is converted into GeneralSecurityException by the
                    // catch below, which drops the original cause.
                    val protoKey = l.E(o.a(), serialization.c)
                    if (protoKey.C() != 0) {
                        throw GeneralSecurityException("Only version 0 keys are accepted")
                    }
                    val keySize = protoKey.A().size()
                    // For example, a 20-byte key throws InvalidAlgorithmParameterException, which
                    // is itself a GeneralSecurityException.
                    if (keySize != 16 && keySize != 24 && keySize != 32) {
                        throw InvalidAlgorithmParameterException(
                            String.format("Invalid key size %d; only 16-byte, 24-byte and 32-byte AES keys are supported", keySize)
                        )
                    }
                    val keySizeValue: Int? = keySize
                    val ivSize = protoKey.B().z()
                    // The IV size is read from the key's params. Any value other than 12 or 16,
                    // such as 8, is rejected.
                    if (ivSize != 12 && ivSize != 16) {
                        throw GeneralSecurityException(
                            String.format("Invalid IV size in bytes %d; acceptable values have 12 or 16 bytes", ivSize)
                        )
                    }
                    val ivSizeValue: Int? = ivSize
                    val outputPrefixType = serialization.e
                    // The mapping uses the enum ordinal, but the error text reports `number`.
                    // Ordinals 2 and 4 map to the same variant, and ordinal 0 or any ordinal above
                    // 4 throws.
                    val variant = when (outputPrefixType.ordinal) {
                        1 -> i.a_2.b
                        2 -> i.a_2.c
                        3 -> i.a_2.d
                        4 -> i.a_2.c
                        else -> throw GeneralSecurityException("Unable to parse OutputPrefixType: " + outputPrefixType.number)
                    }
                    if (keySizeValue == null) {
                        throw GeneralSecurityException("Key size is not set")
                    }
                    if (ivSizeValue == null) {
                        throw GeneralSecurityException("IV size is not set")
                    }
                    if (tagSize == null) {
                        throw GeneralSecurityException("Tag size is not set")
                    }
                    // The parameters are built from the validated sizes, the tag size of 16 and
                    // the variant, before the key is assembled.
                    val parameters = i(keySizeValue, ivSizeValue, tagSize, variant)
                    val keyBuilder = g.a_2()
                    // The builder fields are cleared, the parameters are set, and then the key
                    // material and `serialization.f` are filled in before `a()` builds the key.
                    // The raw key bytes are wrapped by `k7.b` together with `keyAccess`.
                    keyBuilder.b = null
                    keyBuilder.c = null
                    keyBuilder.a = parameters
                    keyBuilder.b = k7.b(protoKey.A().k(), keyAccess)
                    keyBuilder.c = serialization.f
                    return keyBuilder.a()
                } catch (ignored: InvalidProtocolBufferException) {
                    throw GeneralSecurityException("Parsing AesEaxcKey failed")
                }
            }

            17 -> {
                val serialization =
                    serialized as com.google.crypto.tink.internal.s
                if (serialization.a != "type.googleapis.com/google.crypto.tink.AesGcmKey") {
                    throw IllegalArgumentException("Wrong type URL in call to AesGcmParameters.parseParameters")
                }
                try {
                    val protoKey = r.C(o.a(), serialization.c)
                    if (protoKey.A() != 0) {
                        throw GeneralSecurityException("Only version 0 keys are accepted")
                    }
                    val keySize = protoKey.z().size()
                    if (keySize != 16 && keySize != 24 && keySize != 32) {
                        throw InvalidAlgorithmParameterException(
                            String.format("Invalid key size %d; only 16-byte, 24-byte and 32-byte AES keys are supported", keySize)
                        )
                    }
                    val keySizeValue: Int? = keySize
                    // The GCM IV size is fixed at 12 and is not read from the proto, unlike the
                    // EAX branch.
                    val ivSizeValue: Int? = 12
                    val outputPrefixType = serialization.e
                    val variant = when (outputPrefixType.ordinal) {
                        1 -> com.google.crypto.tink.aead.m.a_2.b
                        2 -> com.google.crypto.tink.aead.m.a_2.c
                        3 -> com.google.crypto.tink.aead.m.a_2.d
                        4 -> com.google.crypto.tink.aead.m.a_2.c
                        else -> throw GeneralSecurityException("Unable to parse OutputPrefixType: " + outputPrefixType.number)
                    }
                    if (keySizeValue == null) {
                        throw GeneralSecurityException("Key size is not set")
                    }
                    if (ivSizeValue == null) {
                        throw GeneralSecurityException("IV size is not set")
                    }
                    if (tagSize == null) {
                        throw GeneralSecurityException("Tag size is not set")
                    }
                    val parameters = com.google.crypto.tink.aead.m(keySizeValue, ivSizeValue, tagSize, variant)
                    val keyBuilder = k.a_2()
                    keyBuilder.b = null
                    keyBuilder.c = null
                    keyBuilder.a = parameters
                    keyBuilder.b = k7.b(protoKey.z().k(), keyAccess)
                    keyBuilder.c = serialization.f
                    return keyBuilder.a()
                } catch (ignored: InvalidProtocolBufferException) {
                    throw GeneralSecurityException("Parsing AesGcmKey failed")
                }
            }

            18 -> {
                val serialization =
                    serialized as com.google.crypto.tink.internal.s
                if (serialization.a != "type.googleapis.com/google.crypto.tink.AesGcmSivKey") {
                    throw IllegalArgumentException("Wrong type URL in call to AesGcmSivParameters.parseParameters")
                }
                try {
                    val protoKey = com.google.crypto.tink.proto.t.C(o.a(), serialization.c)
                    if (protoKey.A() != 0) {
                        throw GeneralSecurityException("Only version 0 keys are accepted")
                    }
                    val keySize = protoKey.z().size()
                    // AES-GCM-SIV accepts only 16- or 32-byte keys, so a 24-byte key that the EAX
                    // and GCM branches accept is rejected here.
                    if (keySize != 16 && keySize != 32) {
                        throw InvalidAlgorithmParameterException(
                            String.format("Invalid key size %d; only 16-byte and 32-byte AES keys are supported", keySize)
                        )
                    }
                    val keySizeValue: Int? = keySize
                    val outputPrefixType = serialization.e
                    val variant = when (outputPrefixType.ordinal) {
                        1 -> com.google.crypto.tink.aead.q.a_2.b
                        2 -> com.google.crypto.tink.aead.q.a_2.c
                        3 -> com.google.crypto.tink.aead.q.a_2.d
                        4 -> com.google.crypto.tink.aead.q.a_2.c
                        else -> throw GeneralSecurityException("Unable to parse OutputPrefixType: " + outputPrefixType.number)
                    }
                    if (keySizeValue == null) {
                        throw GeneralSecurityException("Key size is not set")
                    }
                    // The parameters carry only the key size and the variant. No IV or tag size is
                    // set for this type.
                    val parameters = com.google.crypto.tink.aead.q(keySizeValue, variant)
                    val keyBuilder = com.google.crypto.tink.aead.o.a_2()
                    keyBuilder.b = null
                    keyBuilder.c = null
                    keyBuilder.a = parameters
                    keyBuilder.b = k7.b(protoKey.z().k(), keyAccess)
                    keyBuilder.c = serialization.f
                    return keyBuilder.a()
                } catch (ignored: InvalidProtocolBufferException) {
                    throw GeneralSecurityException("Parsing AesGcmSivKey failed")
                }
            }

            19 -> {
                val serialization =
                    serialized as com.google.crypto.tink.internal.s
                if (serialization.a != "type.googleapis.com/google.crypto.tink.ChaCha20Poly1305Key") {
                    throw IllegalArgumentException("Wrong type URL in call to ChaCha20Poly1305Parameters.parseParameters")
                }
                try {
                    // No key-size check is made here. The key bytes, the variant and
                    // `serialization.f` go straight to `s.a`.
                    val protoKey = x.C(o.a(), serialization.c)
                    if (protoKey.A() != 0) {
                        throw GeneralSecurityException("Only version 0 keys are accepted")
                    }
                    val outputPrefixType = serialization.e
                    val variant = when (outputPrefixType.ordinal) {
                        1 -> com.google.crypto.tink.aead.u.a_2.b
                        2 -> com.google.crypto.tink.aead.u.a_2.c
                        3 -> com.google.crypto.tink.aead.u.a_2.d
                        4 -> com.google.crypto.tink.aead.u.a_2.c
                        else -> throw GeneralSecurityException("Unable to parse OutputPrefixType: " + outputPrefixType.number)
                    }
                    return com.google.crypto.tink.aead.s.a(
                        variant,
                        k7.b(protoKey.z().k(), keyAccess),
                        serialization.f
                    )
                } catch (ignored: InvalidProtocolBufferException) {
                    throw GeneralSecurityException("Parsing ChaCha20Poly1305Key failed")
                }
            }

            20 -> {
                val serialization =
                    serialized as com.google.crypto.tink.internal.s
                if (serialization.a != "type.googleapis.com/google.crypto.tink.XChaCha20Poly1305Key") {
                    throw IllegalArgumentException("Wrong type URL in call to XChaCha20Poly1305Parameters.parseParameters")
                }
                try {
                    // This branch reads `serialization.e` directly but uses the same ordinal
                    // mapping as the other branches.
                    val protoKey = m0.C(o.a(), serialization.c)
                    if (protoKey.A() != 0) {
                        throw GeneralSecurityException("Only version 0 keys are accepted")
                    }
                    val variant = when (serialization.e.ordinal) {
                        1 -> b0.a_2.b
                        2 -> b0.a_2.c
                        3 -> b0.a_2.d
                        4 -> b0.a_2.c
                        else -> throw GeneralSecurityException("Unable to parse OutputPrefixType: " + serialization.e.number)
                    }
                    return z.a(
                        variant,
                        k7.b(protoKey.z().k(), keyAccess),
                        serialization.f
                    )
                 } catch (ignored: InvalidProtocolBufferException) {
                    throw GeneralSecurityException("Parsing XChaCha20Poly1305Key failed")
                }
            }

            else -> {
                // Any kind other than 16 to 20, such as 0, lands here. Because the URL check stays
                // outside the try, a wrong URL still surfaces as IllegalArgumentException, even
                // though the try below catches that type.
                val serialization =
                    serialized as com.google.crypto.tink.internal.s
                if (serialization.a != "type.googleapis.com/google.crypto.tink.AesCmacKey") {
                    throw IllegalArgumentException("Wrong type URL in call to AesCmacParameters.parseParameters")
                }
                try {
                    val protoKey = com.google.crypto.tink.proto.a_2.E(o.a(), serialization.c)
                    if (protoKey.C() != 0) {
                        throw GeneralSecurityException("Only version 0 keys are accepted")
                    }

                    // Build parameters
                    val parametersBuilder = com.google.crypto.tink.mac.d.a_2()
                    parametersBuilder.a = null
                    parametersBuilder.b = null
                    // `c` starts at a default value and is then overwritten by the mapping of
                    // `serialization.e`. The key size comes from the key bytes, and the tag size
                    // comes from the proto params.
                    parametersBuilder.c = com.google.crypto.tink.mac.d.b.e
                    parametersBuilder.b(protoKey.A().size())
                    parametersBuilder.c(protoKey.B().z())
                    parametersBuilder.c = com.google.crypto.tink.mac.e.a(serialization.e)
                    val parameters = parametersBuilder.a()

                    val keyBuilder = com.google.crypto.tink.mac.a_2.a_3()
                    keyBuilder.b_3 = null
                    keyBuilder.c = null
                    keyBuilder.a = parameters
                    keyBuilder.b_3 = k7.b(protoKey.A().k(), keyAccess)
                    keyBuilder.c = serialization.f

                    return keyBuilder.a()
                } catch (e: InvalidProtocolBufferException) {
                    // IllegalArgumentException thrown by the builder setters, or by the prefix
                    // mapping inside the try, is reported as a GeneralSecurityException, just like
                    // a parse failure.
                    throw GeneralSecurityException("Parsing AesCmacKey failed")
                } catch (e: IllegalArgumentException) {
                    throw GeneralSecurityException("Parsing AesCmacKey failed")
                }
            }
        }
    }

  /**
   * Each call constructs a fresh `y`, so callers never share an instance through this supplier.
   */
  override fun get(): Any {
        return y()
    }

  /**
   * Ignores `kind` and returns whatever the static lookup gives, including null.
   */
  override fun getConstructor(): Constructor<out Extractor>? {
        return DefaultExtractorsFactory.b()
    }

  /**
   * Kind 0 ignores the container and returns the executor from `ExecutorsRegistrar.c`. Kind 1 and
   * every other kind each pass the container to a different `FirebaseSessionsRegistrar` factory.
   */
  override fun h(container: com.google.firebase.components.s): Any {
        return when (kind) {
            0 -> ExecutorsRegistrar.c.get()
            1 -> FirebaseSessionsRegistrar.a(container)
            else -> FirebaseSessionsRegistrar.f(container)
        }
    }

  public override operator fun invoke(listener: Any, flags: FlagSet) {
    // The cast fails for any listener that is not an AnalyticsListener.
    DefaultAnalyticsCollector.q0(listener as AnalyticsListener, flags)
    }

  /**
   * Only the bottom padding changes, and it is set to the combined bottom inset of the system bars
   * and the IME plus `kind` pixels. For example, a 48 px bottom inset with kind 16 gives 64 px.
   * The left, top and right padding keep their current values.
   */
  override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val barInsets: Insets = insets.getInsets(
            WindowInsetsCompat.Type.systemBars() or WindowInsetsCompat.Type.ime()
        )
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), barInsets.bottom + kind)
        // The insets are returned unconsumed, so child views still receive them.
        return insets
    }

        /**
         * Kind 13 reads a count-like long from a cursor, kind 14 turns a throwable into a
         * lock-timeout exception, and every other kind hands the input to the Crashlytics report
         * sender.
         */
        public override fun apply(input: Any?): Any? {
     return when (kind) {
            13 -> {
                val cursor = input as Cursor
                // Only the first column of the next row is read, and 0 is returned when there is
                // no row. The cursor is neither closed nor moved any further here.
                if (cursor.moveToNext()) cursor.getLong(0) else 0L
            }
            14 -> {
                // This branch never returns. It always throws, with the input, which may be null,
                // as the cause.
                throw SynchronizationException(
                    "Timed out while trying to acquire the lock.",
                    input as Throwable?
                )
            }

            else -> DataTransportCrashlyticsReportSender.a(input as CrashlyticsReport)
        }
}
}
