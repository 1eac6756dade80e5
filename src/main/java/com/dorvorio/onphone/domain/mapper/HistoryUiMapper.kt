/*
 * Contract for turning one credit transaction into an expenses row, given two contact lists used
 * to resolve phone numbers to names.
 */
package com.dorvorio.onphone.domain.mapper

import com.dorvorio.onphone.domain.model.history.CreditTransactionModel
import com.dorvorio.onphone.domain.model.item.ContactModel
import com.dorvorio.onphone.ui.model.expenses.ExpenseUiModel

interface HistoryUiMapper {
    fun map(domain: CreditTransactionModel, contacts: List<ContactModel>, contactsPhone: List<ContactModel>): ExpenseUiModel
}
