/*
 * Lists acceptable documents in a bottom sheet under a title, both taken from a Parcelable Args
 * stored in the fragment arguments under EXTRA_ARGS. Each option becomes an AcceptableDocItem with
 * a localized name and a recommended flag. Tapping an item passes the original document to
 * onSelected without dismissing the sheet.
 */
package com.dorvorio.onphone.ui.dialog

import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.dorvorio.onphone.databinding.ListWithTitleBinding
import com.dorvorio.onphone.domain.model.response.RegulationsResponse
import com.dorvorio.onphone.ui.list.item.AcceptableDocItem
import com.dorvorio.onphone.utils.bindingadapter.bindItems
import com.dorvorio.onphone.utils.extensions.localize
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import kotlinx.parcelize.Parcelize

class SelectAcceptableDocBottomSheet : BottomSheetDialogFragment() {

    private var binding: ListWithTitleBinding? = null

    /**
     * Read lazily on first use in onViewCreated; the !! throws if the arguments hold no Args under
     * EXTRA_ARGS.
     */
    private val args by lazy {
        arguments?.getParcelable<Args>(EXTRA_ARGS)!!
    }

    /**
     * A plain field with a no-op default, so it is lost if the fragment is recreated.
     */
    var onSelected: (RegulationsResponse.Document.AcceptableDocument) -> Unit = {}

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = ListWithTitleBinding.inflate(inflater)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The safe calls make this a no-op if the binding is already gone.
        binding?.titleText?.text = args.title

        binding?.recyclerView?.bindItems(
            list = args.options.map {
                AcceptableDocItem(
                    // Falls back to the document name when there is no localized text
                    name = localize(requireContext(), it.getLocalizationKey()) ?: it.name,
                    isRecommended = it.isRecommended(),
                    onItemClick = {
                        onSelected(it)
                    }
                )
            }
        )
    }

    /**
     * Parcelize makes Args storable in the arguments Bundle that args reads back.
     */
    @Parcelize
    data class Args(
        val title: String,
        val options: List<RegulationsResponse.Document.AcceptableDocument>,
    ) : Parcelable

    companion object {
        const val EXTRA_ARGS = "extra_args"
    }
}
