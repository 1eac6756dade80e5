package com.dorvorio.onphone.calls

import android.app.Application
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import com.dorvorio.onphone.data.database.AppDatabase
import com.dorvorio.onphone.data.network.api.AuthApi
import com.dorvorio.onphone.data.network.api.CallApi
import com.dorvorio.onphone.data.network.api.FaxApi
import com.dorvorio.onphone.data.network.api.NumbersApi
import com.dorvorio.onphone.data.network.api.PurchaseApi
import com.dorvorio.onphone.data.network.exceptions.BadRequestException
import com.dorvorio.onphone.data.repository.CallsRepository
import com.dorvorio.onphone.data.repository.CredentialsRepository
import com.dorvorio.onphone.di.networkModule
import com.dorvorio.onphone.domain.model.error.StartVideoCallError
import com.dorvorio.onphone.domain.model.item.ContactModel
import com.dorvorio.onphone.domain.model.request.BuyNumberRequest
import com.dorvorio.onphone.domain.model.request.PhoneSignUp
import com.dorvorio.onphone.domain.model.request.PurchaseRequest
import com.dorvorio.onphone.domain.model.response.UserNumberResponse
import com.dorvorio.onphone.domain.repository.auth.IReadCredentialsRepository
import com.dorvorio.onphone.domain.repository.auth.IWriteCredentialsRepository
import com.dorvorio.onphone.domain.repository.contacts.GetContactsRepo
import com.dorvorio.onphone.domain.usecase.GetVideoCallToken
import com.dorvorio.onphone.domain.usecase.StartVideoCall
import com.dorvorio.onphone.testing.StubServer
import com.dorvorio.onphone.testing.TestKeyStore
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.koin.java.KoinJavaComponent.get
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.util.UUID
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec
import kotlin.random.Random

/** Starting a video call room from one user's number and joining it by its link, over the replacement server. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class VideoCallStartTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val db = Room.inMemoryDatabaseBuilder(app, AppDatabase::class.java).allowMainThreadQueries().build()

    /** The phone's address book, empty. */
    private object NoContacts : GetContactsRepo {
        override fun flowContacts(): Flow<List<ContactModel>> = flowOf(emptyList())
        override fun flowContact(id: Long): Flow<ContactModel?> = flowOf(null)
        override suspend fun fetchContacts() = Unit
        override suspend fun getContactsFromPhone(): List<ContactModel> = emptyList()
        override suspend fun getContactBy(number: String): ContactModel? = null
    }

    @Before
    fun start() {
        TestKeyStore.install()
        StubServer.pointAppAt(app)
        startKoin {
            androidContext(app)
            modules(networkModule, module {
                factory { CredentialsRepository(androidContext()) }
                factory<IReadCredentialsRepository> { get<CredentialsRepository>() }
                factory<IWriteCredentialsRepository> { get<CredentialsRepository>() }
            })
        }
    }

    @After
    fun stop() {
        stopKoin()
        db.close()
    }

    private inline fun <reified T : Any> api(): T = get(T::class.java)

    private val repository get() = CallsRepository(app, api<CallApi>(), api<AuthApi>(), db.recordDao(), NoContacts)

    private suspend fun signUp(): Pair<String, String> {
        val phone = "1202" + Random.nextInt(1000000, 9999999)
        val authApi = api<AuthApi>()
        authApi.signUpPhone(PhoneSignUp(phone = "+$phone", uuid = UUID.randomUUID().toString(), deviceName = "test"))
        val tokens = authApi.activatePhone(
            PhoneSignUp("+$phone", code = StubServer.smsCode(phone), uuid = UUID.randomUUID().toString(), deviceName = "test")
        ).value
        api<CredentialsRepository>().saveTokens(tokens.accessToken, tokens.refreshToken)
        return tokens.accessToken to tokens.refreshToken
    }

    /** A paid credits purchase, signed as only the tests' billing stand-in can. */
    private suspend fun buyCredits() {
        val nonce = UUID.randomUUID().toString()
        val mac = Mac.getInstance("HmacSHA256").apply {
            init(SecretKeySpec(StubServer.PURCHASE_KEY.toByteArray(), "HmacSHA256"))
        }.doFinal("2006.$nonce".toByteArray()).joinToString("") { "%02x".format(it) }
        api<PurchaseApi>().sendPurchase(PurchaseRequest("2006", "$nonce.$mac", "product"))
    }

    private suspend fun rentNumber(): UserNumberResponse {
        val numbersApi = api<NumbersApi>()
        val offer = numbersApi.searchNumbers("US", "Local", listOf("twilio"), null, 20, null, 1, 1, null).value
            .first { it.tariffs.isNotEmpty() }
        numbersApi.buyNumber(
            BuyNumberRequest("+${offer.number}", "Local", offer.tariffs.first().id, null, null, null, null, offer.provider)
        )
        return numbersApi.getNumbers().value.single()
    }

    @Test
    fun roomStartedFromOneNumberIsJoinedByTheLinkTheOtherNumberGets() = runBlocking {
        val guestTokens = signUp()
        buyCredits()
        val guest = rentNumber()
        signUp()
        buyCredits()
        val host = rentNumber()

        val hostToken = StartVideoCall(repository)(host.id, guest.number, false)
        assertTrue(hostToken.isNotEmpty())

        // The guest's number gets the call link by SMS; its last segment is the room.
        api<CredentialsRepository>().saveTokens(guestTokens.first, guestTokens.second)
        val link = api<FaxApi>().getDialogues(guest.id).value.single().lastMessage
        val room = Regex("/video/([\\w-]+)").find(link)!!.groupValues[1]
        val guestToken = GetVideoCallToken(repository)(room)
        assertTrue(guestToken.isNotEmpty() && guestToken != hostToken)
    }

    @Test
    fun roomIsRefusedForAnInvalidNumberAndAnUnknownLinkHasNoRoom() = runBlocking {
        signUp()
        buyCredits()
        val number = rentNumber()
        try {
            StartVideoCall(repository)(number.id, "123", false)
            fail("a video call started with an invalid number")
        } catch (e: BadRequestException) {
            assertEquals("error.withNumber_invalid", (e.errorBody as StartVideoCallError).withNumber)
        }
        try {
            GetVideoCallToken(repository)("no-such-room")
            fail("an unknown room gave a token")
        } catch (e: BadRequestException) {
            fail("an unknown room is no bad request")
        } catch (e: Exception) {
            // Not found: the link has no room.
        }
    }
}
