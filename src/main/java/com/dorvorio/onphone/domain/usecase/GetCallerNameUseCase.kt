package com.dorvorio.onphone.domain.usecase

/** The line the user calls and writes from: the selected number, under its name when it has one. */
class GetCallerNameUseCase(private val getSelectedNumber: GetSelectedNumber) {
    suspend operator fun invoke(): Caller? = getSelectedNumber.execute()?.let { Caller(it.name, it.number) }

    data class Caller(val name: String?, val number: String) {
        fun displayName(): String = name?.takeIf { it.isNotBlank() } ?: number
    }
}
