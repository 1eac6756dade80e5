/*
 * Checks the number-regulation flow against the server: it reads a regulation, stores an end user
 * and an address, sees an incomplete end user refused, then drives RegulationsSharedViewModel and
 * ChooseEndUserViewModel. setUp gets a Koin container from ScreenHost.join and registers factories
 * for the six regulation use cases, so each test resolves fresh instances from it. tearDown stops
 * Koin so the next test builds its own container. The view-model tests collect the models' flows
 * into plain lists on viewModelScope before acting. They then pass ScreenHost.await a block that
 * stays null until the awaited value or event appears.
 */
package com.dorvorio.onphone.regulation

import android.app.Application
import android.content.Context
import androidx.lifecycle.viewModelScope
import androidx.test.core.app.ApplicationProvider
import androidx.room.Room
import com.dorvorio.onphone.data.database.AppDatabase
import com.dorvorio.onphone.data.repository.RegulationsRepository
import com.dorvorio.onphone.domain.usecase.AutoFillDataUseCase
import com.dorvorio.onphone.domain.usecase.GetFailedNumberPurchaseRequest
import com.dorvorio.onphone.domain.usecase.UploadDocs
import com.dorvorio.onphone.viewmodel.RegulationsSharedViewModel
import com.dorvorio.onphone.data.network.exceptions.BadRequestException
import com.dorvorio.onphone.domain.model.EndUserType
import com.dorvorio.onphone.domain.model.PurchaseType
import com.dorvorio.onphone.domain.model.RegulationField
import com.dorvorio.onphone.domain.model.Regulations
import com.dorvorio.onphone.domain.model.error.CommonError
import com.dorvorio.onphone.domain.model.request.CreateAddressRequest
import com.dorvorio.onphone.domain.model.request.EndUserRequest
import com.dorvorio.onphone.domain.model.response.AddressRequirements
import com.dorvorio.onphone.domain.model.response.NumberType
import com.dorvorio.onphone.domain.model.routing.BuyNumberArguments
import com.dorvorio.onphone.domain.usecase.CreateAddress
import com.dorvorio.onphone.domain.usecase.CreateEndUser
import com.dorvorio.onphone.domain.usecase.GetAddresses
import com.dorvorio.onphone.domain.usecase.GetEndUsers
import com.dorvorio.onphone.domain.usecase.GetRegulation
import com.dorvorio.onphone.domain.usecase.GetRegulationBundles
import com.dorvorio.onphone.testing.ScreenHost.await
import com.dorvorio.onphone.viewmodel.ChooseEndUserViewModel
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.Koin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import com.dorvorio.onphone.testing.ScreenHost

/** The regulation jobs through the app's use cases and view models over stubs/server. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RegulationTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    /**
     * Assigned in setUp, so reading it in a field initializer or before setUp would throw
     * UninitializedPropertyAccessException.
     */
    private lateinit var koin: Koin

    @Before
    fun setUp() {
        koin = ScreenHost.join(context)
        // allowOverride = true lets these definitions replace any already loaded for the same
        // types. Each factory builds a new use case on every get(), and its own get() resolves the
        // single dependency from the same container.
        koin.loadModules(listOf(module {
            factory { GetRegulation(get()) }
            factory { CreateEndUser(get()) }
            factory { CreateAddress(get()) }
            factory { GetEndUsers(get()) }
            factory { GetAddresses(get()) }
            factory { GetRegulationBundles(get()) }
        }), allowOverride = true)
    }

    @After
    fun tearDown() = stopKoin()

    /**
     * A complete individual's data keyed by field name; the refusal test removes "birth_date" from
     * it to make the request incomplete.
     */
    private val person = mapOf("first_name" to "Ada", "last_name" to "Lovelace", "birth_date" to "1815-12-10")

    @Test
    fun theRegulationOfANumberNamesItsFieldsAndDocuments() {
        // The use case is a suspend operator invoke, hence runBlocking; it takes the number type,
        // the country and the end-user type's name.
        val regulation = runBlocking { koin.get<GetRegulation>()(NumberType.MOBILE, "GB", EndUserType.INDIVIDUAL.typeName) }

        // Compared as lists, so the fields must come back in exactly this order.
        assertEquals(listOf(RegulationField.FirstName, RegulationField.LastName, RegulationField.BirthDate), regulation.endUser.fields)
        assertEquals(listOf("Proof of identity", "Proof of address"), regulation.documents.map { it.name })
        assertEquals(EndUserType.INDIVIDUAL, regulation.endUser.type)
    }

    @Test
    fun personalDataAndAnAddressAreStoredAsTheUsersEndUserAndAddress() = runBlocking {
        val endUserId = koin.get<CreateEndUser>()(EndUserRequest(person, EndUserType.INDIVIDUAL.typeName))
        val addressId = koin.get<CreateAddress>()(
            CreateAddressRequest("Home", "London", "Ada Lovelace", "GB", "W1 1AA", "London", "1 Main St")
        )

        // Equality with a one-element list means the created end user is the only one. The !!
        // makes a null result fail the test with a NullPointerException.
        assertEquals(listOf(endUserId), koin.get<GetEndUsers>()()!!.map { it.id })
        // Other addresses may exist, so only the one with the returned id is checked, and only by
        // its street.
        assertEquals(listOf("1 Main St"), koin.get<GetAddresses>()().filter { it.id == addressId }.map { it.street })
    }

    @Test
    fun anEndUserWithoutARequiredFieldIsRefused() = runBlocking {
        // fail throws an AssertionError, which the BadRequestException catch doesn't take, so a
        // wrongly accepted request still fails the test.
        try {
            koin.get<CreateEndUser>()(EndUserRequest(person - "birth_date", EndUserType.INDIVIDUAL.typeName))
            fail("the end user was created")
        } catch (e: BadRequestException) {
            // If the error body isn't a CommonError, the cast throws and the test fails.
            assertEquals("error.birth_date_required", (e.errorBody as CommonError).error)
        }
        // The refused request must have left no end user behind.
        assertTrue(koin.get<GetEndUsers>()()!!.isEmpty())
    }

    /**
     * Builds the view model by hand. An in-memory Room database gives AutoFillDataUseCase an empty
     * store that lives only for this test. allowMainThreadQueries is needed because Robolectric
     * runs the test on the main thread. The bare koin.get() arguments are resolved by their
     * parameter types.
     */
    private fun sharedViewModel(): RegulationsSharedViewModel {
        val db = Room.inMemoryDatabaseBuilder(context, AppDatabase::class.java).allowMainThreadQueries().build()
        val repository = koin.get<RegulationsRepository>()
        return RegulationsSharedViewModel(
            context as Application, PurchaseType.Coin, "twilio", EndUserType.INDIVIDUAL, 30, "447700900100", "GB",
            NumberType.MOBILE, Regulations(individualRegulated = true, businessRegulated = false), false,
            AddressRequirements.LOCAL, emptyList(), koin.get(), koin.get(), koin.get(), koin.get(), koin.get(),
            UploadDocs(repository), AutoFillDataUseCase(db.textDataDao()), GetFailedNumberPurchaseRequest(repository),
            false, koin.get(),
        )
    }

    @Test
    fun theFormAsksForTheRegulationsFieldsAndTheWholeAddressWhichTheServerThenHolds() {
        val vm = sharedViewModel()
        // Gives fields an active observer, since a LiveData derived from others only updates while
        // observed.
        vm.fields.observeForever { }
        val errors = mutableListOf<RegulationsSharedViewModel.ValidationEvent>()
        // Collection starts before init and the checks, so events emitted by those calls are
        // caught.
        vm.docsErrorEventsFlow.onEach { errors += it }.launchIn(vm.viewModelScope)
        val events = mutableListOf<RegulationsSharedViewModel.NavigationEvent>()
        vm.purchaseEventsFlow.onEach { events += it }.launchIn(vm.viewModelScope)

        vm.init(EndUserType.INDIVIDUAL)
        // Waits until the regulation's fields have loaded.
        val fields = await(30000) { vm.fields.value?.takeIf { it.isNotEmpty() } }
        assertTrue(fields.containsAll(listOf(RegulationField.FirstName, RegulationField.LastName, RegulationField.BirthDate)))
        // AddressSids isn't asked for here, so the address comes from the city, region, postal
        // code and street inputs.
        assertTrue(RegulationField.AddressSids !in fields)

        // Fills every field with "x", keyed by the field's enum name.
        fields.forEach { vm.userInputs[it.name] = "x" }
        vm.city.value = "London"; vm.region.value = "London"; vm.postalCode.value = "W1 1AA"
        vm.checkRegulationFieldsAndNext()
        // Without a street the address is incomplete.
        assertEquals(RegulationsSharedViewModel.ValidationEvent.RegulationFieldsError, await(30000) { errors.firstOrNull() })

        // A local number's whole address is created on the server and goes on to the number.
        vm.street.value = "1 Main St"
        vm.checkRegulationFieldsAndNext()
        // The cast checks the event type; any other event throws ClassCastException.
        val next = await(30000) { events.firstOrNull() } as RegulationsSharedViewModel.NavigationEvent.ToGetNumber
        // The address id carried by the event must name a server address with the street just
        // entered.
        assertEquals(listOf("1 Main St"), runBlocking { koin.get<GetAddresses>()() }.filter { it.id == next.addressId }.map { it.street })
        // Still exactly one error, so the second check passed validation.
        assertEquals(listOf(RegulationsSharedViewModel.ValidationEvent.RegulationFieldsError), errors)
    }

    @Test
    fun choosingAnEndUserTypeWithNoBundleLeadsToNewDocuments() {
        // No end-user type is chosen yet, both types are regulated and a bundle is required.
        val arguments = BuyNumberArguments(
            isVip = false, countryCode = "GB", number = "447700900100", numberType = NumberType.MOBILE,
            provider = "twilio", purchaseType = PurchaseType.Coin, endUserType = null, period = 30,
            regulations = Regulations(individualRegulated = true, businessRegulated = true),
            addressRequirements = AddressRequirements.LOCAL, regulationParams = null, countryNumberTypes = null,
            continueFillingDocuments = false, isRegulated = true, isBundleRequired = true,
        )
        // The two dependencies are resolved from the container by type.
        val vm = ChooseEndUserViewModel(arguments, koin.get(), koin.get())
        val events = mutableListOf<ChooseEndUserViewModel.UiEvent>()
        vm.events.onEach { events += it }.launchIn(vm.viewModelScope)

        // Choosing BUSINESS, for which no bundle is found, must raise NoBundlesAvailable carrying
        // that type.
        vm.onEndUserClicked(EndUserType.BUSINESS)

        val event = await(30000) { events.firstOrNull() }
        assertTrue(event is ChooseEndUserViewModel.UiEvent.NoBundlesAvailable)
        assertEquals(EndUserType.BUSINESS, (event as ChooseEndUserViewModel.UiEvent.NoBundlesAvailable).userType)
    }
}
