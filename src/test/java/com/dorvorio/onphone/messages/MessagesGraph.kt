package com.dorvorio.onphone.messages

import android.content.Context
import android.provider.Settings
import androidx.room.Room
import com.dorvorio.onphone.data.database.AppDatabase
import com.dorvorio.onphone.data.repository.CredentialsRepository
import com.dorvorio.onphone.data.mapper.ScheduledMessageMapper
import com.dorvorio.onphone.data.repository.FileRepository
import com.dorvorio.onphone.data.repository.ScheduledMessageRepository
import com.dorvorio.onphone.data.repository.SmsRepository
import com.dorvorio.onphone.data.repository.TranslateRepository
import com.dorvorio.onphone.domain.repository.ITranslateRepository
import com.dorvorio.onphone.domain.repository.media.IFileRepository
import com.dorvorio.onphone.domain.repository.sms.IScheduledMessageRepository
import com.dorvorio.onphone.domain.usecase.ScheduledSms
import com.dorvorio.onphone.domain.usecase.TranslateUseCase
import com.dorvorio.onphone.helper.PhoneNumberHelper
import com.dorvorio.onphone.di.networkModule
import com.dorvorio.onphone.domain.repository.auth.IReadCredentialsRepository
import com.dorvorio.onphone.domain.repository.auth.IWriteCredentialsRepository
import com.dorvorio.onphone.domain.repository.contacts.GetContactsRepo
import com.dorvorio.onphone.domain.repository.sms.IDialoguesRepository
import com.dorvorio.onphone.domain.repository.sms.IMessageRepository
import com.dorvorio.onphone.domain.repository.sms.ISupportMessagesRepository
import com.dorvorio.onphone.domain.usecase.DevLogs
import com.dorvorio.onphone.domain.usecase.FlowMessages
import com.dorvorio.onphone.domain.usecase.GetContactFromNumber
import com.dorvorio.onphone.domain.usecase.GetDialogues
import com.dorvorio.onphone.domain.usecase.Sms
import com.dorvorio.onphone.domain.usecase.SupportChat
import com.dorvorio.onphone.domain.usecase.UpdateMessages
import com.dorvorio.onphone.testing.StubServer
import android.app.Application
import com.dorvorio.onphone.data.managers.RemoteConfigManager
import com.dorvorio.onphone.data.prefs.AppPrefs
import com.dorvorio.onphone.data.repository.BadgeRepository
import com.dorvorio.onphone.data.repository.NumbersRepository
import com.dorvorio.onphone.data.repository.UserNumbersRepository
import com.dorvorio.onphone.domain.transformers.NumberPurchaseRequestTransformer
import com.dorvorio.onphone.domain.repository.users.IUserNumbersRepository
import com.dorvorio.onphone.domain.usecase.FlowSelectedNumbers
import com.dorvorio.onphone.domain.usecase.GetLastSupportMessage
import com.dorvorio.onphone.domain.usecase.GetUserNumbers
import com.dorvorio.onphone.domain.usecase.NumberForSmsSelection
import com.dorvorio.onphone.domain.usecase.RemoveMessagesSupportBadgeCount
import com.dorvorio.onphone.domain.usecase.ShouldShowNotSupportSmsForNumber
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import org.json.JSONArray
import org.json.JSONObject
import org.koin.android.ext.koin.androidContext
import org.koin.core.Koin
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import java.lang.reflect.Proxy
import kotlinx.coroutines.flow.flowOf
import java.net.HttpURLConnection
import java.net.URL
import java.security.SecureRandom
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

/**
 * The dialogue classes joined as the app's Koin definitions join them (one SmsRepository behind the
 * dialogue, message and support interfaces; scheduled messages; translation), over the app's network
 * module pointed at stubs/server and an in-memory AppDatabase. The phone has no contacts.
 */
object MessagesGraph {
    fun start(context: Context): Koin {
        Settings.Secure.putString(context.contentResolver, Settings.Secure.ANDROID_ID, "0123456789abcdef")
        StubServer.pointAppAt(context)
        FirebaseApp.getApps(context).forEach { it.delete() }
        FirebaseApp.initializeApp(
            context,
            FirebaseOptions.Builder().setApplicationId("1:000000000000:android:0000000000000000")
                .setApiKey("stub").setProjectId("onphone-stub").build()
        )
        stopKoin()
        val koin = startKoin {
            androidContext(context)
            modules(networkModule, module {
                single { CredentialsRepository(androidContext()) }
                single<IReadCredentialsRepository> { get<CredentialsRepository>() }
                single<IWriteCredentialsRepository> { get<CredentialsRepository>() }
                single { Room.inMemoryDatabaseBuilder(androidContext(), AppDatabase::class.java).build() }
                single { DevLogs() }
                single {
                    val db = get<AppDatabase>()
                    SmsRepository(androidContext(), db.dialogueDao(), get(), db.messageDao(), db.supportMessageDao(),
                        get(), db.identityDao(), get())
                }
                single<IDialoguesRepository> { get<SmsRepository>() }
                single<IMessageRepository> { get<SmsRepository>() }
                single<ISupportMessagesRepository> { get<SmsRepository>() }
                single<GetContactsRepo> {
                    Proxy.newProxyInstance(javaClass.classLoader, arrayOf(GetContactsRepo::class.java)) { _, method, _ ->
                        if (method.name == "flowContacts") flowOf(emptyList<Any>()) else null
                    } as GetContactsRepo
                }
                factory { GetContactFromNumber(get()) }
                factory { GetDialogues(get(), get()) }
                factory { Sms(get()) }
                factory { FlowMessages(get()) }
                factory { UpdateMessages(get()) }
                factory { SupportChat(get()) }
                single<IFileRepository> { FileRepository(androidContext()) }
                single { ScheduledMessageRepository(get(), get<AppDatabase>().scheduledMessageDao(), ScheduledMessageMapper(), get(), get()) }
                single<IScheduledMessageRepository> { get<ScheduledMessageRepository>() }
                factory { ScheduledSms(get(), get()) }
                single { PhoneNumberHelper(androidContext()) }
                single<ITranslateRepository> { TranslateRepository(get(), get(), androidContext()) }
                factory { TranslateUseCase(get()) }
                single { AppPrefs(androidContext()) }
                single { RemoteConfigManager() }
                single<IUserNumbersRepository> {
                    UserNumbersRepository(androidContext() as Application, get(), get<AppDatabase>().numbersDao(), NumberPurchaseRequestTransformer())
                }
                single { BadgeRepository(get<AppDatabase>().badgesDao()) }
                single { NumbersRepository(get(), get(), get<AppDatabase>().numberRequestsDao()) }
                factory { NumberForSmsSelection(get()) }
                factory { FlowSelectedNumbers(get()) }
                factory { GetUserNumbers(get()) }
                factory { GetLastSupportMessage(get()) }
                factory { ShouldShowNotSupportSmsForNumber(get(), get(), get()) }
                factory { RemoveMessagesSupportBadgeCount(get<AppDatabase>().badgesDao()) }
            })
        }.koin
        koin.get<IWriteCredentialsRepository>().removeTokens()
        return koin
    }

    fun stop(koin: Koin) {
        koin.get<AppDatabase>().close()
        stopKoin()
    }
}

/** A user of stubs/server made over plain HTTP: signed up, given credits, holding one US number. */
class ServerUser(val accessToken: String, val refreshToken: String, val numberId: String, val number: String) {

    fun get(path: String): Any = Backend.call("GET", path, null, accessToken)

    companion object {
        fun create(credits: Boolean = true): ServerUser {
            val phone = "1650" + (1_000_000 + SecureRandom().nextInt(8_999_999))
            Backend.call("POST", "/api/v1.1/signup/phone", JSONObject().put("phone", "+$phone"), null)
            val tokens = Backend.call("POST", "/api/v1/signup/phone/activate",
                JSONObject().put("phone", "+$phone").put("code", StubServer.smsCode(phone)).put("uuid", phone), null) as JSONObject
            val access = tokens.getString("accessToken")
            if (credits) {
                val nonce = phone + SecureRandom().nextInt(1_000_000)
                val mac = Mac.getInstance("HmacSHA256").apply {
                    init(SecretKeySpec(StubServer.PURCHASE_KEY.toByteArray(), "HmacSHA256"))
                }.doFinal("2006.$nonce".toByteArray()).joinToString("") { "%02x".format(it) }
                Backend.call("POST", "/api/v1/users/identity/google-play-purchase",
                    JSONObject().put("productId", "2006").put("purchaseToken", "$nonce.$mac"), access)
            }
            val offer = (Backend.call("GET", "/api/v1.1/numbers/US/Local?limit=1&canSms=1", null, access) as JSONArray).getJSONObject(0)
            Backend.call("POST", "/api/v1/numbers", JSONObject().put("number", offer.get("number").toString()).put("periodId", 11)
                .put("numberType", "Local").put("countryCode", "US"), access)
            val owned = (Backend.call("GET", "/api/v1/users/numbers", null, access) as JSONArray).getJSONObject(0)
            return ServerUser(access, tokens.getString("refreshToken"), owned.get("id").toString(), "+" + offer.get("number"))
        }
    }
}

object Backend {
    fun call(method: String, path: String, body: JSONObject?, token: String?): Any {
        val connection = URL(StubServer.baseUrl.trimEnd('/') + path).openConnection() as HttpURLConnection
        connection.requestMethod = method
        token?.let { connection.setRequestProperty("Authorization", "Bearer $it") }
        if (body != null) {
            connection.doOutput = true
            connection.setRequestProperty("Content-Type", "application/json")
            connection.outputStream.use { it.write(body.toString().toByteArray()) }
        }
        val code = connection.responseCode
        val text = (if (code < 400) connection.inputStream else connection.errorStream)?.bufferedReader()?.readText().orEmpty()
        check(code < 400) { "$method $path: $code $text" }
        return when {
            text.isBlank() -> Unit
            text.trimStart().startsWith("[") -> JSONArray(text)
            else -> JSONObject(text)
        }
    }
}
