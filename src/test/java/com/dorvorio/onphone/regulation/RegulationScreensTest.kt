/*
 * Walks the number-purchase regulation flow over the stub server inside a Robolectric host. Each
 * test starts the app through ScreenHost. It then either opens the regulations graph with
 * BuyNumberArguments and drives the fragments by clicks, or asks Koin for
 * RegulationsSharedViewModel directly and reads its state and events. Helpers build a number
 * offer, the purchase arguments, an approved bundle made through the raw ServiceApi, a stored
 * failed request and the bundle screen. Because the work is asynchronous, almost every check polls
 * with await or waitFor, mostly with a 30-second limit.
 */
package com.dorvorio.onphone.regulation

import com.dorvorio.onphone.ui.fragment.regulation.PersonalDataFragmentArgs
import android.view.View
import android.app.Application
import android.net.Uri
import com.dorvorio.onphone.domain.model.NumberPurchaseRequest
import com.dorvorio.onphone.domain.model.RegulationField
import com.dorvorio.onphone.domain.usecase.SetFailedNumberPurchaseRequest
import com.dorvorio.onphone.ui.dialog.SelectAcceptableDocBottomSheet
import com.dorvorio.onphone.ui.fragment.regulation.DocumentPhotoFragment
import com.dorvorio.onphone.ui.fragment.regulation.DocumentPhotoFragmentArgs
import com.dorvorio.onphone.ui.fragment.regulation.DocumentRequiredFragment
import com.dorvorio.onphone.ui.fragment.regulation.PersonalDataFragment
import java.util.Date
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.test.core.app.ApplicationProvider
import com.dorvorio.onphone.R
import com.dorvorio.onphone.data.network.api.ServiceApi
import com.dorvorio.onphone.domain.model.EndUserType
import com.dorvorio.onphone.domain.model.PurchaseType
import com.dorvorio.onphone.domain.model.RegulationParams
import com.dorvorio.onphone.domain.model.Regulations
import com.dorvorio.onphone.domain.model.RegulationsSharedParams
import com.dorvorio.onphone.domain.model.request.CreateAddressRequest
import com.dorvorio.onphone.domain.model.request.EndUserRequest
import com.dorvorio.onphone.domain.model.response.AddressRequirements
import com.dorvorio.onphone.domain.model.response.CountryNumberType
import com.dorvorio.onphone.domain.model.response.NumberResponse
import com.dorvorio.onphone.domain.model.response.NumberType
import com.dorvorio.onphone.domain.model.routing.BuyNumberArguments
import com.dorvorio.onphone.domain.usecase.AutoFillDataUseCase
import com.dorvorio.onphone.domain.model.TextDataType
import com.dorvorio.onphone.domain.usecase.BuyNumber
import com.dorvorio.onphone.domain.usecase.GetNumbers
import com.dorvorio.onphone.domain.usecase.GetRegulationBundles
import com.dorvorio.onphone.domain.usecase.SendPurchase
import com.dorvorio.onphone.testing.ScreenHost.await
import com.dorvorio.onphone.testing.ScreenHost
import com.dorvorio.onphone.ui.fragment.regulation.ChooseAssignBundleFragment
import com.dorvorio.onphone.ui.fragment.regulation.RegulationInfoFragment
import com.dorvorio.onphone.ui.fragment.regulation.SelectDocumentBundleFragmentArgs
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import androidx.lifecycle.viewModelScope
import com.dorvorio.onphone.viewmodel.RegulationsSharedViewModel
import org.koin.core.parameter.parametersOf
import org.koin.core.context.stopKoin
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import com.dorvorio.onphone.data.network.api.NumbersApi
import com.dorvorio.onphone.ui.fragment.params.SelectDocumentBundleParams
import com.dorvorio.onphone.testing.StubServer
import com.dorvorio.onphone.testing.assertShowsControl
import org.robolectric.annotation.Config
import org.koin.core.Koin

/** The regulation screens as the app's navigation graph shows them, over stubs/server. */
@RunWith(RobolectricTestRunner::class)
class RegulationScreensTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()

    /**
     * Stopping Koin after each test lets the next test's startApp start it again.
     */
    @After
    fun tearDown() = stopKoin()

    /**
     * Asks GetNumbers for numbers of one type in one country and takes the first. first() throws
     * NoSuchElementException if the stub server offers none.
     */
    private fun offer(screens: ScreenHost, country: String, type: NumberType): NumberResponse = runBlocking {
        screens.koin.get<GetNumbers>().execute(country, setOf(CountryNumberType(type, false, false, false, true, true)), null, null, null).first()
    }

    /**
     * Arguments for buying that number with coins over 30 days, individual and business both
     * regulated, a local address and a bundle required. The country is always GB whatever the
     * number. endUserType is null, so the flow still has to ask for it.
     */
    private fun arguments(number: NumberResponse) = BuyNumberArguments(
        isVip = false, countryCode = "GB", number = number.number.toString(), numberType = number.numberType,
        provider = number.provider, purchaseType = PurchaseType.Coin, endUserType = null, period = 30,
        regulations = Regulations(individualRegulated = true, businessRegulated = true),
        addressRequirements = AddressRequirements.LOCAL, regulationParams = null, countryNumberTypes = null,
        continueFillingDocuments = false, isRegulated = true, isBundleRequired = true,
    )

    /** A GB mobile number bought with an individual's papers, which the server reviews into a bundle. */
    private fun approvedBundle(screens: ScreenHost) = runBlocking {
        // Calls ServiceApi directly so that an end user, an address and a document exist on the
        // server before any screen opens. value!! fails at once if the stub returns no body.
        val api = screens.koin.get<ServiceApi>()
        val endUser = api.createEndUser(
            EndUserRequest(mapOf("first_name" to "Ada", "last_name" to "Lovelace", "birth_date" to "1815-12-10"), "individual")
        ).value!!
        val address = api.createAddress(
            CreateAddressRequest("Home", "London", "Ada Lovelace", "GB", "W1 1AA", "London", "1 Main St")
        ).value!!
        // The document is uploaded as multipart: type and endUserType are plain-text parts, and
        // the scan is a JPEG part named document.
        val text = "text/plain".toMediaType()
        val scan = MultipartBody.Part.createFormData("document", "passport.jpg", "scan".toRequestBody("image/jpeg".toMediaType()))
        val document = api.createDocument(
            mapOf("type" to "passport".toRequestBody(text), "endUserType" to "individual".toRequestBody(text)), scan
        ).value!!
        // Records a paid purchase with a token the stub server accepts, so the account can pay for
        // BuyNumber below. The test that leaves this step out is refused.
        screens.koin.get<SendPurchase>().execute("2005", StubServer.paidToken("2005"))
        val number = offer(screens, "GB", NumberType.MOBILE)
        // Buys with the first tariff, passing the new address, the end user and the document as
        // the regulation parameters.
        screens.koin.get<BuyNumber>().execute(
            number.number.toString(), number.numberType, number.tariffs.first().id, number.provider,
            RegulationParams(address.id, endUser.id, listOf(document.id), "individual"), periodWithDaysMap = false
        )
        // The bundle appears only after the server's review, so GetRegulationBundles is polled for
        // up to 30 seconds. The first non-empty list is the helper's result.
        await(30000) { runBlocking { screens.koin.get<GetRegulationBundles>()() }.takeIf { it.isNotEmpty() } }
    }

    @Test
    fun anEndUserWithAnApprovedBundleIsOfferedToAssignIt() {
        val screens = ScreenHost.startApp(app)
        val bundles = approvedBundle(screens)
        val args = arguments(offer(screens, "GB", NumberType.MOBILE))

        // The regulation graph opens on the explanation of what the number needs.
        screens.open(R.id.regulations_graph, bundleOf("buyNumberArg" to args)) { activity, nav ->
            val info = screens.shown(activity)
            assertTrue(info is RegulationInfoFragment)
            // The expected text is the HTML string resource with every tag removed by the regex;
            // for example "<b>Hi</b> there" becomes "Hi there".
            assertEquals(app.getString(R.string.html_regulation_info).replace(Regex("<[^>]*>"), "").trim(),
                info.requireView().findViewById<TextView>(R.id.subtitleText).text.toString().trim())

            // The end-user screen reads its arguments under the key buyNumberArguments, not
            // buyNumberArg as the graph's start does.
            screens.navigate(nav, R.id.chooseEndUserFragment, bundleOf("buyNumberArguments" to args))
            // The individual's frame: the user's individual end user has a bundle for GB mobile numbers.
            screens.click(screens.shown(activity).requireView().findViewById(R.id.end_user_first_frame))

            // The assign screen's arguments are decoded with SelectDocumentBundleFragmentArgs, the
            // Safe Args class of the bundle-selection destination.
            val assign = await(30000) { screens.shown(activity) as? ChooseAssignBundleFragment }
            val passed = SelectDocumentBundleFragmentArgs.fromBundle(assign.requireArguments())
            // The bundles are compared by end-user id, in order, against those the helper created.
            assertEquals(bundles.map { it.endUserId }, passed.bundleParams.bundles.map { it.endUserId })
            // endUserType started as null, so INDIVIDUAL here comes from the tapped frame.
            assertEquals(EndUserType.INDIVIDUAL, passed.buyNumberArguments.endUserType)
        }
    }

    @Test
    fun anIndividualWithNoBundleChosenFromTheFormStaysOnTheForm() {
        val screens = ScreenHost.startApp(app)
        val args = arguments(offer(screens, "GB", NumberType.MOBILE))
        screens.open(R.id.regulations_graph, bundleOf("buyNumberArg" to args)) { activity, nav ->
            nav.navigate(R.id.personalDataFragment, bundleOf("buyNumberArg" to args))
            // Without an end-user type the form asks for it first.
            await(30000) { nav.currentDestination?.takeIf { it.id == R.id.chooseEndUserFragment } }
            // await waits until the first frame's view exists before it is clicked.
            screens.click(await { screens.shown(activity).view?.findViewById<View>(R.id.end_user_first_frame) })

            // The user has no bundle: the form comes back for the individual and stays.
            await(30000) { (screens.shown(activity) as? PersonalDataFragment)?.takeIf { it.isResumed } }
            // settle lets pending work run, so a navigation away from the form would already show
            // when the destination is checked.
            screens.settle()
            assertEquals(R.id.personalDataFragment, nav.currentDestination?.id)
            assertEquals(EndUserType.INDIVIDUAL,
                PersonalDataFragmentArgs.fromBundle(screens.shown(activity).requireArguments()).buyNumberArg.endUserType)
            // Each of the form's fields shows once.
            val form = screens.shown(activity) as PersonalDataFragment
            // The test reads each second-section row's friendlyNameInput tag as that row's field
            // name. These names must equal the view model's field names in order, so a field drawn
            // twice or left out fails.
            val rows = form.binding!!.secondSectionLayout
            val shown = (0 until rows.childCount).map { rows.getChildAt(it).findViewById<View>(R.id.friendlyNameInput).tag }
            assertEquals(form.viewModel.fields.value!!.map { it.name }, shown)
        }
    }

    /** The shared view model as the regulation screens ask Koin for it, from their parameters. */
    private fun sharedViewModel(screens: ScreenHost, endUserType: EndUserType?, failedVerification: Boolean, bundleRequired: Boolean) =
        screens.koin.get<RegulationsSharedViewModel> {
            parametersOf(
                RegulationsSharedParams(
                    purchaseType = PurchaseType.Coin, endUserType = endUserType, period = 30, number = "447700900150",
                    type = NumberType.MOBILE, countryCode = "GB", regulations = Regulations(true, true),
                    req = AddressRequirements.LOCAL, provider = "twilio",
                    isFailedDocumentVerification = failedVerification, isBundleRequired = bundleRequired, tariffs = emptyList(),
                )
            )
        }

    @Test
    fun withoutAnEndUserTypeTheFormAsksForItFirstOnlyWhenABundleCarriesTheAddress() {
        val screens = ScreenHost.startApp(app)

        val bundled = sharedViewModel(screens, null, failedVerification = false, bundleRequired = true)
        // await returns the first state that is not NoneEvent. With no end-user type and a bundle
        // required, that state must be ToChooseEndUserType.
        assertEquals(RegulationsSharedViewModel.NavigationEvent.ToChooseEndUserType,
            await { bundled.state.value.takeIf { it != RegulationsSharedViewModel.NavigationEvent.NoneEvent } })

        // Without a bundle the local address is asked for on the form itself.
        val unbundled = sharedViewModel(screens, null, failedVerification = false, bundleRequired = false)
        // One await pass runs before the unbundled model's state is read, and that state must
        // still be NoneEvent.
        await { true }
        assertEquals(RegulationsSharedViewModel.NavigationEvent.NoneEvent, unbundled.state.value)
    }

    /** The request whose documents failed review, as the numbers screen stores it before it opens the form. */
    private fun failedRequest(answered: Map<RegulationField, String>) = NumberPurchaseRequest(
        number = "447700900150", numberType = NumberType.MOBILE, countryCode = "GB", period = 30, state = 0,
        createdAt = Date(), addressRequirements = AddressRequirements.LOCAL, documents = null,
        endUser = NumberPurchaseRequest.EndUser("end-user-1", EndUserType.INDIVIDUAL, answered),
        address = NumberPurchaseRequest.Address("address-1", "Home", "London", "Ada Lovelace", "GB", "W1 1AA", "London",
            "1 Main St", Date(), Date()),
        failureReason = "The scan is blurred", provider = "twilio",
    )

    @Test
    fun aFailedVerificationResumesItsRequestAskingOnlyWhatItLacks() {
        val screens = ScreenHost.startApp(app)
        // Each call stores a failed request and then builds a new view model that reads it.
        fun form(answered: Map<RegulationField, String>): Pair<RegulationsSharedViewModel, MutableList<Any>> {
            screens.koin.get<SetFailedNumberPurchaseRequest>()(failedRequest(answered))
            val vm = sharedViewModel(screens, EndUserType.INDIVIDUAL, failedVerification = true, bundleRequired = true)
            // observeForever with an empty observer keeps fields active, so it updates as it would
            // under a screen.
            vm.fields.observeForever { }
            val events = mutableListOf<Any>()
            // Both flows append to one list in the view model's scope, so events keeps their order
            // across the two flows.
            vm.docsErrorEventsFlow.onEach { events += it }.launchIn(vm.viewModelScope)
            vm.purchaseEventsFlow.onEach { events += it }.launchIn(vm.viewModelScope)
            // init is called after the collectors are launched, so the events it sends reach them.
            vm.init(EndUserType.INDIVIDUAL)
            return vm to events
        }

        // The stored names stand; only the birth date is asked for, under the review's reason.
        val (vm, events) = form(mapOf(RegulationField.FirstName to "Ada", RegulationField.LastName to "Lovelace"))
        // With first and last name already answered, fields lists what is still missing, which
        // includes the birth date.
        val asked = await(30000) { vm.fields.value?.takeIf { it.isNotEmpty() } }
        assertTrue(RegulationField.BirthDate in asked && RegulationField.FirstName !in asked && RegulationField.LastName !in asked)
        assertEquals("The scan is blurred", vm.failureReasonFlow.value)
        // userInputs is keyed by field name, and the stored answers are already in it.
        assertEquals("Ada", vm.userInputs[RegulationField.FirstName.name])
        // The birth date is still empty, so the check's first event is RegulationFieldsError.
        vm.checkRegulationFieldsAndNext()
        assertEquals(RegulationsSharedViewModel.ValidationEvent.RegulationFieldsError, await(30000) { events.firstOrNull() })
        // Its address stands too: what was asked alone leads to the documents.
        asked.forEach { vm.userInputs[it.name] = "1815-12-10" }
        vm.checkRegulationFieldsAndNext()
        // The error stays at index 0, so the navigation event is read at index 1.
        assertEquals(RegulationsSharedViewModel.NavigationEvent.ToDocumentsRequired, await(30000) { events.getOrNull(1) })

        // A request that answers every field skips the form.
        val (full, fullEvents) = form((asked + RegulationField.FirstName + RegulationField.LastName).associateWith { "x" })
        assertEquals(RegulationsSharedViewModel.NavigationEvent.ToDocumentsRequired, await(30000) { fullEvents.firstOrNull() })
        assertEquals(emptyList<RegulationField>(), full.fields.value)
    }

    @Test
    fun theDocumentsScreenListsWhatTheNumberNeedsLetsOneBeSwappedAndOpensItsPhotos() {
        val screens = ScreenHost.startApp(app)
        val args = BuyNumberArguments(
            isVip = false, countryCode = "GB", number = "447700900150", numberType = NumberType.MOBILE,
            provider = "twilio", purchaseType = PurchaseType.Coin, endUserType = EndUserType.INDIVIDUAL, period = 30,
            regulations = Regulations(individualRegulated = true, businessRegulated = false),
            addressRequirements = AddressRequirements.LOCAL, regulationParams = null, countryNumberTypes = null,
            continueFillingDocuments = false, isRegulated = true, isBundleRequired = true,
        )
        screens.open(R.id.regulations_graph, bundleOf("buyNumberArg" to args)) { activity, nav ->
            screens.navigate(nav, R.id.personalDataFragment, bundleOf("buyNumberArg" to args))
            val form = screens.shown(activity) as PersonalDataFragment
            val vm = form.viewModel
            // The address's country shows by its name.
            await(30000) { screens.texts(activity).firstOrNull { it.endsWith(" United Kingdom") } }
            // Every asked field is set to "x" first; the two names then get real values so the
            // identity row's summary reads Ada and Lovelace.
            await(30000) { vm.fields.value?.takeIf { it.isNotEmpty() } }.forEach { vm.userInputs[it.name] = "x" }
            vm.userInputs[RegulationField.FirstName.name] = "Ada"; vm.userInputs[RegulationField.LastName.name] = "Lovelace"
            // The address is set through the view model's LiveData rather than through the text
            // inputs.
            vm.street.value = "1 Main St"; vm.city.value = "London"; vm.region.value = "London"; vm.postalCode.value = "W1 1AA"
            // The form's next: the bundle's documents come next.
            screens.click(form.requireView().findViewById(R.id.actionNext))
            val documents = await(30000) { screens.shown(activity) as? DocumentRequiredFragment }
            // recycler returns the first RecyclerView found depth first under the screen's root.
            val list = recycler(documents.requireView())!!
            // Scrolls first, because findViewByPosition returns null for a row that is not laid
            // out.
            fun row(position: Int): android.view.View {
                list.scrollToPosition(position)
                return await(30000) { list.layoutManager?.findViewByPosition(position) }
            }
            // labelThree shows each row's chosen document: passport for identity, utility bill for
            // the address.
            assertEquals(listOf(app.getString(R.string.passport), app.getString(R.string.utility_bill)),
                (0 until 2).map { row(it).findViewById<TextView>(R.id.labelThree).text.toString() })
            // The identity row sums the applicant up, each name under its own label.
            assertEquals("Ada (${app.getString(R.string.first_name)}), Lovelace (${app.getString(R.string.last_name)})",
                row(0).findViewById<TextView>(R.id.labelOne).text.toString())

            // The identity row's choice opens the documents the server accepts for it; the pick replaces the passport.
            screens.click(row(0).findViewById(R.id.headerLayout))
            // The sheet is a child of the documents fragment, so it is looked up in that
            // fragment's childFragmentManager.
            val sheet = await(30000) { documents.childFragmentManager.fragments.filterIsInstance<SelectAcceptableDocBottomSheet>().firstOrNull() }
            val options = sheet.requireView().findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.rvOptions)
            // Row 1 is the second acceptable document. await then waits until the first document's
            // chosen type is no longer passport.
            screens.click(await(30000) { options.layoutManager?.findViewByPosition(1) })
            assertEquals("government_issued_document", await(30000) { vm.documents.value?.first()?.selectedDoc?.type?.takeIf { it != "passport" } })

            // Adding the proof of address opens its photos.
            screens.click(row(1).findViewById(R.id.footerLayout))
            await(30000) { nav.currentDestination?.takeIf { it.id == R.id.documentPhotoFragment } }
            assertEquals("Proof of address", DocumentPhotoFragmentArgs.fromBundle(screens.shown(activity).requireArguments()).doc.doc.name)
            // The documents of its type are listed under the photos.
            await(30000) { (screens.shown(activity) as DocumentPhotoFragment).binding?.secondaryList?.takeIf { it.childCount > 0 } }

            // With no page yet the screen offers the camera and the album; a page picked from the album is listed (Picasso draws it).
            val photos = screens.shown(activity) as DocumentPhotoFragment
            // With no page yet, the photo screen opens an options sheet by itself. Position 1 is
            // the album; position 0 is the camera.
            val sheet2 = await(30000) { photos.childFragmentManager.fragments.filterIsInstance<com.dorvorio.onphone.ui.dialog.BottomSheetOptionsDialog>().firstOrNull()?.view }
            screens.click(await(30000) { recycler(sheet2)?.layoutManager?.findViewByPosition(1) })
            // Robolectric records the started activity instead of running it. receiveResult then
            // delivers an OK result whose data is a content URI standing as the picked page.
            val pick = org.robolectric.Shadows.shadowOf(activity).nextStartedActivityForResult
            org.robolectric.Shadows.shadowOf(activity).receiveResult(pick.intent, android.app.Activity.RESULT_OK,
                android.content.Intent().setData(Uri.parse("content://pages/1")))
            await(30000) { photos.binding?.primaryList?.takeIf { it.childCount > 0 } }
            // The page retaken from the album takes its place; "Add photo" then adds a page, and the camera, once allowed, is handed a file for it.
            fun options() = await(30000) { photos.childFragmentManager.fragments.filterIsInstance<com.dorvorio.onphone.ui.dialog.BottomSheetOptionsDialog>().lastOrNull { it.isAdded }?.view }
            // ivRetake on the first page opens the same options; the album is again position 1.
            screens.click(photos.binding!!.primaryList.getChildAt(0).findViewById(R.id.ivRetake))
            screens.click(await(30000) { recycler(options())?.layoutManager?.findViewByPosition(1) })
            val retake = org.robolectric.Shadows.shadowOf(activity).nextStartedActivityForResult
            org.robolectric.Shadows.shadowOf(activity).receiveResult(retake.intent, android.app.Activity.RESULT_OK,
                android.content.Intent().setData(Uri.parse("content://pages/2")))
            // Still one page, so the retaken page replaced the first instead of being added.
            screens.waitFor("the retaken page in its place") { photos.binding!!.primaryList.childCount == 1 }
            // CAMERA is granted up front so no permission request stands between the tap and the
            // camera intent.
            org.robolectric.Shadows.shadowOf(app).grantPermissions(android.Manifest.permission.CAMERA)
            screens.click(photos.binding!!.emptyText)
            screens.click(await(30000) { recycler(options())?.layoutManager?.findViewByPosition(0) })
            val shot = await(30000) { org.robolectric.Shadows.shadowOf(activity).nextStartedActivityForResult }
            assertEquals(android.provider.MediaStore.ACTION_IMAGE_CAPTURE, shot.intent.action)
            // The camera's result carries no data, yet a second page must appear in the list.
            org.robolectric.Shadows.shadowOf(activity).receiveResult(shot.intent, android.app.Activity.RESULT_OK, android.content.Intent())
            await(30000) { photos.binding?.primaryList?.takeIf { it.childCount == 2 } }
            screens.assertNoFailures()
        }
    }

    /** At phone size the documents screen's Next, once each document has a page, sends them on with the number's purchase. */
    @Test
    @Config(qualifiers = "w411dp-h891dp")
    fun theDocumentsScreensNextSendsThePagesOnWithThePurchase() {
        val screens = ScreenHost.startApp(app)
        // Records a paid purchase so the account can pay for the number that Next sends on.
        runBlocking { screens.koin.get<SendPurchase>().execute("2005", StubServer.paidToken("2005")) }
        val number = offer(screens, "GB", NumberType.MOBILE)
        // endUserType is set, so the form opens without first asking for it.
        val args = arguments(number).copy(endUserType = EndUserType.INDIVIDUAL)
        screens.open(R.id.regulations_graph, bundleOf("buyNumberArg" to args)) { activity, nav ->
            screens.navigate(nav, R.id.personalDataFragment, bundleOf("buyNumberArg" to args))
            val vm = (screens.shown(activity) as PersonalDataFragment).viewModel
            await(30000) { vm.fields.value?.takeIf { it.isNotEmpty() } }.forEach { vm.userInputs[it.name] = "x" }
            vm.street.value = "1 Main St"; vm.city.value = "London"; vm.region.value = "London"; vm.postalCode.value = "W1 1AA"
            screens.click(screens.shown(activity).requireView().findViewById(R.id.actionNext))
            val documents = await(30000) { screens.shown(activity) as? DocumentRequiredFragment }
            // A 64-byte file in the cache directory gives addPhoto a real file URI.
            val page = java.io.File(app.cacheDir, "page.jpg").apply { writeBytes(ByteArray(64) { it.toByte() }) }
            // Each of the two documents gets the same page at index 0, and that page is then
            // copied to the document's chosen document.
            await(30000) { vm.documents.value?.takeIf { it.size == 2 } }.forEach {
                vm.addPhoto(0, Uri.fromFile(page), it)
                vm.copyDocumentPagesToSelectedDocuments(it)
            }
            val next = documents.requireView().findViewById<TextView>(R.id.tvNext)
            // Next starts disabled and is polled until the pages make it enabled.
            screens.waitFor("Next enabled") { next.isEnabled }
            assertShowsControl(next, app.getString(R.string.next))
            screens.click(next)
            // The access token the app holds lets the test query the stub server as this user.
            val token = screens.koin.get<com.dorvorio.onphone.data.repository.CredentialsRepository>().accessToken
            screens.waitFor("the purchase request with both documents") {
                // The stub returns the purchase requests as a JSON array. Exactly one request,
                // holding two documents, shows both pages went with the purchase.
                org.json.JSONArray(StubServer.call("GET", "api/v1.1/users/numbers/purchases-requests", token = token).second).let {
                    it.length() == 1 && it.getJSONObject(0).getJSONArray("documents").length() == 2
                }
            }
        }
    }

    @Test
    fun aSavedAddressPickedOnTheFormFillsItsFields() {
        val screens = ScreenHost.startApp(app)
        runBlocking {
            // Saves one address for GB individuals with street and city under the keys key_street
            // and key_city.
            screens.koin.get<AutoFillDataUseCase>().addData("Home", mapOf("key_street" to "2 High St", "key_city" to "Leeds"),
                TextDataType.ADDRESS, "GB", EndUserType.INDIVIDUAL)
        }
        val args = BuyNumberArguments(
            isVip = false, countryCode = "GB", number = "447700900160", numberType = NumberType.MOBILE,
            provider = "twilio", purchaseType = PurchaseType.Coin, endUserType = EndUserType.INDIVIDUAL, period = 30,
            regulations = Regulations(individualRegulated = true, businessRegulated = false),
            addressRequirements = AddressRequirements.LOCAL, regulationParams = null, countryNumberTypes = null,
            continueFillingDocuments = false, isRegulated = true, isBundleRequired = true,
        )
        screens.open(R.id.regulations_graph, bundleOf("buyNumberArg" to args)) { activity, nav ->
            screens.navigate(nav, R.id.personalDataFragment, bundleOf("buyNumberArg" to args))
            val form = screens.shown(activity) as PersonalDataFragment
            // On this form the saved-address control is the binding's backButton, and the test
            // waits until it is visible.
            val saved = form.binding!!.backButton
            screens.waitFor("the saved-address button") { saved.visibility == android.view.View.VISIBLE }
            screens.click(saved)
            val sheet = await(30000) { form.childFragmentManager.fragments.filterIsInstance<com.dorvorio.onphone.ui.dialog.BottomSheetOptionsDialog>().firstOrNull() }
            val options = recycler(sheet.requireView())!!
            // Position 0 is the one saved address.
            screens.click(await(30000) { options.layoutManager?.findViewByPosition(0) })
            // The street lands in phoneInput, and the city goes to the view model's city value.
            assertEquals("2 High St", await(30000) { form.binding!!.phoneInput.text?.toString()?.takeIf { it.isNotEmpty() } })
            assertEquals("Leeds", form.viewModel.city.value)
        }
    }

    @Test
    fun nextOnTheDocumentsScreenWaitsForAPageOfEveryDocument() {
        val screens = ScreenHost.startApp(app)
        val vm = sharedViewModel(screens, EndUserType.INDIVIDUAL, failedVerification = false, bundleRequired = true)
        vm.documents.observeForever { }
        vm.init(EndUserType.INDIVIDUAL)
        // The destructuring relies on the order of the two documents: identity first, then
        // address.
        val (identity, address) = await(30000) { vm.documents.value?.takeIf { it.size == 2 } }
        fun photo(document: com.dorvorio.onphone.domain.model.item.RegulationDocument) {
            // The URI differs by the length of the document's name, so the two documents get
            // different pages.
            vm.addPhoto(0, Uri.parse("content://pages/${document.doc.name.length}"), document)
            vm.copyDocumentPagesToSelectedDocuments(document)
        }

        photo(identity)
        photo(address)
        // The test reads isLoadingFlow as whether Next is on, and it must turn true once both
        // documents have a page.
        await(30000) { vm.isLoadingFlow.value.takeIf { it } }
        // Without the address's page next is off again.
        vm.deletePhoto(0, address)
        photo(identity)
        await(30000) { (!vm.isLoadingFlow.value).takeIf { it } }
    }

    /** The bundle screen over [bundles] for [number], reached through the regulation graph. */
    private fun <T> bundleScreen(screens: ScreenHost, number: NumberResponse, bundles: List<com.dorvorio.onphone.domain.model.response.RegulatoryBundlesResponse>,
                                 block: (android.view.View, androidx.navigation.NavController) -> T): T {
        val args = arguments(number).copy(endUserType = EndUserType.INDIVIDUAL)
        return screens.open(R.id.regulations_graph, bundleOf("buyNumberArg" to args)) { activity, nav ->
            screens.navigate(nav, R.id.selectDocumentBundleFragment,
                bundleOf("buyNumberArguments" to args, "bundleParams" to SelectDocumentBundleParams(bundles)))
            val list = recycler(screens.shown(activity).requireView())!!
            block(await(30000) { list.layoutManager?.findViewByPosition(0) }, nav)
        }
    }

    /**
     * A depth-first search that includes view itself; it returns null when there is no
     * RecyclerView.
     */
    private fun recycler(view: android.view.View): androidx.recyclerview.widget.RecyclerView? =
        view as? androidx.recyclerview.widget.RecyclerView ?: (view as? android.view.ViewGroup)?.let { group ->
            (0 until group.childCount).firstNotNullOfOrNull { recycler(group.getChildAt(it)) }
        }

    /**
     * Numbers the user owns according to NumbersApi; value!! fails if the call returns no body.
     */
    private fun owned(screens: ScreenHost) =
        runBlocking { screens.koin.get<NumbersApi>().getNumbers().value!! }.map { it.number }

    @Test
    fun anApprovedBundlePickedForANewNumberBuysItWithThoseDocuments() {
        val screens = ScreenHost.startApp(app)
        val bundles = approvedBundle(screens)
        val number = offer(screens, "GB", NumberType.MOBILE)
        // Pays after the bundle is made, so the account can afford the second number.
        runBlocking { screens.koin.get<SendPurchase>().execute("2005", StubServer.paidToken("2005")) }

        bundleScreen(screens, number, bundles) { row, nav ->
            // The tabs screen, where a bought number leads, runs only inside MainActivity: this
            // host shows a plain fragment in its place.
            val factory = generateSequence(nav.context) { (it as? android.content.ContextWrapper)?.baseContext }
                .filterIsInstance<androidx.appcompat.app.AppCompatActivity>().first().supportFragmentManager
            val plain = factory.fragmentFactory
            // TabsFragment is built as an empty Fragment and every other class goes to the
            // previous factory. The factory is set before the click because navigation builds the
            // fragment then.
            factory.fragmentFactory = object : androidx.fragment.app.FragmentFactory() {
                override fun instantiate(classLoader: ClassLoader, className: String) =
                    if (className.endsWith(".TabsFragment")) androidx.fragment.app.Fragment() else plain.instantiate(classLoader, className)
            }
            screens.click(row)
            // Owned numbers carry a leading plus, so the offer's number is searched for with "+"
            // in front.
            await(30000) { owned(screens).takeIf { "+${number.number}" in it } }
            await(30000) { nav.currentDestination?.takeIf { it.id == R.id.tabsFragment } }
        }
    }

    @Test
    fun aBundlePickedWithoutCreditsShowsTheServersRefusalAndBuysNothing() {
        val screens = ScreenHost.startApp(app)
        val bundles = approvedBundle(screens)
        val number = offer(screens, "GB", NumberType.MOBILE)
        // No purchase is recorded in this test, so the account has no credits to pay with.
        val before = owned(screens)

        bundleScreen(screens, number, bundles) { row, nav ->
            screens.click(row)
            // getTextOfLatestToast is null until a toast shows, so await waits for the server's
            // refusal.
            await(30000) { ShadowToast.getTextOfLatestToast() }
            assertEquals(R.id.selectDocumentBundleFragment, nav.currentDestination?.id)
            // The owned numbers must be unchanged, in the same order as before.
            assertEquals(before, owned(screens))
        }
    }
}
