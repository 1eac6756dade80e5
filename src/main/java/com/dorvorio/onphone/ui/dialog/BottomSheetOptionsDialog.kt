/*
 * Shows a bottom sheet with a title and a list of options. Callers create it through newInstance,
 * which stores a parcelled Args under "extra_args" in the fragment arguments. args reads it back
 * lazily when first used. onViewCreated sets the title and maps each option to an OptionItem for
 * Centered sheets or a SheetOptionItem otherwise. A click may log an analytics event, then passes
 * the option's position and text to the two callbacks and dismisses the sheet.
 */
package com.dorvorio.onphone.ui.dialog

import android.os.Bundle
import android.os.Parcelable
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.os.bundleOf
import com.dorvorio.onphone.R
import com.dorvorio.onphone.databinding.ListWithTitleBinding
import com.dorvorio.onphone.domain.analytic.event.ChooseFilterType
import com.dorvorio.onphone.domain.repository.analytic.AnalyticTracker
import com.dorvorio.onphone.ui.list.item.OptionItem
import com.dorvorio.onphone.ui.list.item.SheetOptionItem
import com.dorvorio.onphone.utils.bindingadapter.bindItems
import com.dorvorio.onphone.utils.extensions.getParcelableCompat
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import kotlinx.parcelize.Parcelize
import org.koin.android.ext.android.inject

class BottomSheetOptionsDialog : BottomSheetDialogFragment() {

    private var binding: ListWithTitleBinding? = null

    private val analyticTracker: AnalyticTracker by inject()
    /**
     * Throws on first access if the arguments or the Args under "extra_args" are missing. This is
     * why instances should come from newInstance.
     */
    val args by lazy { arguments?.getParcelableCompat("extra_args", Args::class.java)!! }

    /**
     * A click calls both callbacks: this one with the option's index, then onSelectedOption with
     * its text.
     */
    var onSelected: (Int) -> Unit = {}
    var onSelectedOption: (String) -> Unit = {}

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = ListWithTitleBinding.inflate(inflater)
        return binding!!.root
    }

    override fun onDestroy() {
        super.onDestroy()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        binding?.titleText?.text = args.title

        if (args.type == ItemType.Centered)
            // Centered sheets use a smaller title. getDimension gives pixels, which is why the
            // unit is COMPLEX_UNIT_PX.
            binding?.titleText?.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.item_text_size_small))
        binding?.recyclerView?.let { rv ->
            val items = args.options.mapIndexed { pos, option ->
                val clickListener: () -> Unit = {
                    if (args.sendAnalytic) {
                        // ChooseFilterType is a single shared object, so its filter is set just
                        // before it is logged.
                        ChooseFilterType.filter = option.text
                        analyticTracker.log(ChooseFilterType)
                    }
                    onSelected.invoke(pos)
                    onSelectedOption.invoke(option.text)
                    dismiss()
                }
                if (args.type == ItemType.Centered) {
                    OptionItem(option.text, clickListener)
                } else {
                    // An item is marked selected when its text equals selectedOption. For example,
                    // with options "A" and "B" and selectedOption "B", only the second item is
                    // marked. A null selectedOption marks none, and duplicate texts are all
                    // marked.
                    SheetOptionItem(option, option.text == args.selectedOption, args.startIcon, clickListener)
                }
            }
            // Both item kinds go to the same RecyclerView through bindItems.
            rv.bindItems(items)
        }
    }

    override fun getTheme() = R.style.Theme_OnPhone_BottomSheetDialog

    companion object {

        /**
         * Only title and options are required. The defaults give a Default sheet with nothing
         * selected, no icon and no analytics.
         */
        fun newInstance(title: String,
                        options: List<Option>,
                        type: ItemType = ItemType.Default,
                        selectedOption: String? = null,
                        @DrawableRes startIcon: Int? = null,
                        sendAnalytic: Boolean = false): BottomSheetOptionsDialog {
            val dialog = BottomSheetOptionsDialog()
            val args = Args(title, options, type, selectedOption, startIcon, sendAnalytic)
            // The key must match the one args reads back.
            dialog.arguments = bundleOf("extra_args" to args)
            return dialog
        }
    }

    /**
     * Args is Parcelable so it can be stored in the arguments bundle.
     */
    @Parcelize
    data class Args(val title: String,
                    val options: List<Option>,
                    val type: ItemType = ItemType.Default,
                    val selectedOption: String? = null,
                    val startIcon: Int? = null,
                    val sendAnalytic: Boolean = false) : Parcelable

    /**
     * colorId is optional and null by default.
     */
    @Parcelize
    data class Option constructor(val text: String, @ColorRes val colorId: Int? = null) : Parcelable
}
