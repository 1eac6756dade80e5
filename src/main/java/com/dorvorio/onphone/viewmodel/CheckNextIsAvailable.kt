package com.dorvorio.onphone.viewmodel

class CheckNextIsAvailable(private val viewModel: RegulationsSharedViewModel) {

    suspend operator fun invoke() {
        val documents = viewModel.documents.value
        // With no document list there is nothing to check, so false is emitted.
        if (documents == null) {
            viewModel._isLoading.emit(false)
            return
        }
        // Next is available only when every document has at least one page
        viewModel._isLoading.emit(!documents.any {
            // A document missing from the page map counts the same as one with no pages.
            val photos = viewModel.documentPages.value[it]
            photos == null || photos.isEmpty()
        })
    }

}
