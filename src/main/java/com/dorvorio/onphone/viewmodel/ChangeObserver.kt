/*
 * Passes one observed value to one of five owners picked by boundIndex: a dialogue view model, a
 * new-message view model, an eSIM rename view model, a throwable screen or a transaction screen.
 * Each branch casts the owner and the value with `as`, so a wrong pairing throws
 * ClassCastException at the first change. View model branches write new ui state or start a query.
 * Screen branches copy the value into the owner's binding views.
 */
package com.dorvorio.onphone.viewmodel

import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import com.dorvorio.onphone.viewmodel.esim.RenameEsimViewModel
import com.chuckerteam.chucker.internal.data.entity.RecordedThrowable
import com.chuckerteam.chucker.internal.ui.throwable.ThrowableActivity
import com.chuckerteam.chucker.internal.ui.transaction.TransactionActivity
import java.text.DateFormat
import kotlinx.coroutines.launch

/**
 * Observer shared by several screens; [boundIndex] selects which kind of owner [boundObject] is.
 */
class ChangeObserver(
    private val boundObject: Any,
    private val boundIndex: Int,
) : Observer<Any?> {

    override fun onChanged(value: Any?) {
        when (boundIndex) {
            0 -> {
                val viewModel = boundObject as DialogueViewModel
                val inputText = value as String
                // copy keeps every other field of the state and replaces only the message.
                viewModel._uiState.value = viewModel._uiState.value.copy(message = inputText)
            }
            1 -> {
                val viewModel = boundObject as NewMessageViewModel
                val inputQuery = value as String
                // Cancelling the previous job leaves only the newest input's query running; typing
                // "a" then "ab" cancels the "a" query.
                viewModel.queryJob?.cancel()
                viewModel.queryJob = viewModel.viewModelScope.launch(viewModel.createExceptionHandler()) {
                    onQueryChanged(viewModel, inputQuery)
                }
            }
            2 -> {
                val viewModel = boundObject as RenameEsimViewModel
                val inputName = value as String
                // The state is built fresh, so any other field goes back to its default; "" gives
                // false, and the unchanged initial name also gives false.
                viewModel._uiState.value = RenameEsimViewModel.UiState(
                    isNameValid = inputName.isNotEmpty() && inputName != viewModel.initialEsimName
                )
            }
            3 -> {
                val activity = boundObject as ThrowableActivity
                val throwable = value as RecordedThrowable
                activity.errorBinding.apply {
                    // The date is formatted for the default locale, with a short date style and a
                    // medium time style.
                    d.text = DateFormat.getDateTimeInstance(
                        DateFormat.SHORT,
                        DateFormat.MEDIUM
                    ).format(throwable.date)
                    b.apply {
                        e.text = throwable.b
                        b.text = throwable.d
                        d.text = throwable.e
                    }
                    c.text = throwable.f
                }
            }
            else -> {
                // Any index other than 0 to 3 lands here.
                val activity = boundObject as TransactionActivity
                val title = value as String?
                activity.transactionBinding.apply {
                    b.text = title
                }
            }
        }
    }
}
