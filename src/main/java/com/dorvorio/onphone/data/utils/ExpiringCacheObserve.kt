package com.dorvorio.onphone.data.utils

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

// Emits the cached value first, then a refreshed one unless the check says it is not needed.
fun <T> ExpiringCache<T>.observe(): Flow<T?> = flow {
    state.value?.let { emit(it.data) }
    // With nothing cached the check is null, which is not false, so refresh runs.
    if (state.value?.let { isValid(it, false) } != false) {
        emit(refresh(false))
    }
}
