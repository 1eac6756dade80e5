/*
 * One LiveData Observer serves several targets, chosen by kind. Kind 0 writes a String into a
 * SupportDialogueViewModel's uiState message, and kinds 1 and 2 put a list into a fragment's
 * adapter and toggle a view by emptiness. Any other kind hands a Pair to
 * TransactionPayloadFragment.m. Target and value are cast when onChanged runs, so a kind paired
 * with the wrong target or value type fails there with ClassCastException.
 */
package com.dorvorio.onphone.viewmodel

import android.view.View
import androidx.lifecycle.Observer
import com.chuckerteam.chucker.internal.ui.throwable.ThrowableListFragment
import com.chuckerteam.chucker.internal.ui.transaction.TransactionListFragment
import com.chuckerteam.chucker.internal.ui.transaction.TransactionPayloadFragment

class ObserverAdapter<T : Any>(
    private val target: Any,
    private val kind: Int,
) : Observer<T> {
    @Suppress("UNCHECKED_CAST")
    override fun onChanged(value: T) {
        when (kind) {
            0 -> {
                val newMessage = value as String
                val uiState = (target as SupportDialogueViewModel).uiState
                // Only message changes; every other field carries over from the current value.
                uiState.value = uiState.value.copy(message = newMessage)
            }

            1 -> {
                val fragment = target as ThrowableListFragment
                val throwables = value as List<Nothing>
                val adapter = fragment.errorsAdapter
                adapter.b = throwables
                // The new list is swapped in without a diff, so every row is redrawn.
                adapter.notifyDataSetChanged()
                // The empty-state view is shown only when there is nothing to list
                fragment.errorsBinding.d.visibility =
                    if (throwables.isEmpty()) View.VISIBLE else View.GONE
            }

            2 -> {
                val fragment = target as TransactionListFragment
                val transactionTuples = value as List<Nothing>
                val adapter = fragment.transactionsAdapter
                adapter.b_3 = transactionTuples
                adapter.notifyDataSetChanged()
                fragment.transactionsBinding.d.visibility =
                    if (transactionTuples.isEmpty()) View.VISIBLE else View.GONE
            }

            else -> TransactionPayloadFragment.m(target as TransactionPayloadFragment, value as Pair<*, *>)
        }
    }
}
