package com.dorvorio.onphone.ui.model.expenses

/** A row of the credits history: when, what, about whom, the amount, and whether it was credited. */
data class ExpenseUiModel(
    val date: String,
    val title: String,
    val subtitle: String,
    val amount: String,
    val isPlus: Boolean,
)
