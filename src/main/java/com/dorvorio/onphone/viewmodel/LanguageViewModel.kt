/*
 * Loads the greeting languages for one number and offers each as a LanguageItem whose callback
 * sets that language as the default voicemail greeting. Loading reads the first value of the
 * number's flow, picks its provider and fetches the languages for it. A successful selection emits
 * true on updateResults.
 */
package com.dorvorio.onphone.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.dorvorio.onphone.domain.model.Provider
import com.dorvorio.onphone.domain.model.VoicemailType
import com.dorvorio.onphone.domain.usecase.FlowUserNumber
import com.dorvorio.onphone.domain.usecase.SetUpVoiceMail
import com.dorvorio.onphone.helper.PhoneNumberHelper
import com.dorvorio.onphone.ui.list.item.LanguageItem
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

class LanguageViewModel(
    flowUserNumber: FlowUserNumber,
    private val numberId: String,
    private val setUpVoiceMail: SetUpVoiceMail,
    private val phoneNumberHelper: PhoneNumberHelper,
) : BaseViewModel() {


    private val greetingsList: MutableLiveData<List<LanguageItem>> =
        MutableLiveData()
    val greetings = greetingsList
    private val updateResult: MutableSharedFlow<Boolean> = MutableSharedFlow()
    val updateResults = updateResult.asSharedFlow()

    init {
        viewModelScope.launch(createExceptionHandler()) {
            try {
                baseProgress.value = true
                // Takes only the first emission, so later changes to the number do not reload the
                // list; a null number falls back to the Twilio provider name.
                val number = flowUserNumber.invoke(numberId)
                    .first()
                val langs: List<String> = setUpVoiceMail.getGreetingsLangs(
                    number?.provider ?: Provider.TWILIO.providerName
                )
                val result = langs.map {
                    // Each item's callback starts its own job in the view model scope, so a
                    // pending selection is cancelled when the view model is cleared.
                    LanguageItem(it, phoneNumberHelper) {
                        viewModelScope.launch(createExceptionHandler()) {
                            try {
                                baseProgress.value = true
                                setUpVoiceMail.toggleVoiceMailType(
                                    numberId, VoicemailType.Default,
                                    it
                                )
                                // Reached only when toggleVoiceMailType returns without throwing.
                                // A failure skips the emit and goes to the exception handler,
                                // while the finally block still clears progress.
                                updateResult.emit(true)
                            } finally {
                                // Shares baseProgress with the initial load, so whichever job
                                // finishes first clears the indicator.
                                baseProgress.value = false
                            }
                        }
                    }
                }
                greetingsList.value = result
            } finally {
                baseProgress.value = false
            }
        }
    }

}
