/*
 * Shows a bottom sheet that lists autofill options under a title and passes the id of the chosen
 * option to a caller-supplied callback when the action button is pressed. newInstance packs the
 * title, options and icon into a Parcelable Args stored in the fragment arguments, and args
 * unpacks it lazily. The options are bound to the recycler as AutoFillOptionItem rows. The chosen
 * index is read from the shared AutofillSelectionState, which this fragment resets both when its
 * view is created and when it is destroyed.
 */
package com.dorvorio.onphone.ui.dialog

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.ColorRes
import androidx.core.os.bundleOf
import com.dorvorio.onphone.R
import com.dorvorio.onphone.databinding.BottomSheetAutofillUserDataBinding
import com.dorvorio.onphone.ui.list.item.AutoFillOptionItem
import com.dorvorio.onphone.utils.bindingadapter.bindItems
import com.dorvorio.onphone.utils.extensions.getParcelableCompat
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class BottomSheetAutofillUserDataDialog : BottomSheetDialogFragment() {

    companion object {
        private const val EXTRA_ARGS = "extra_args"

        /**
         * selectedOption is not passed here, so it stays null in the Args this builds.
         */
        fun newInstance(
            title: String,
            options: ArrayList<AutofillOption>,
            startIcon: Int?
        ) = BottomSheetAutofillUserDataDialog().apply {
            arguments = bundleOf(
                EXTRA_ARGS to Args(
                    title = title,
                    options = options,
                    startIcon = startIcon
                )
            )
        }
    }

    data class Args(
        val title: String,
        val options: List<AutofillOption>,
        val selectedOption: String? = null,
        val startIcon: Int? = null
    ) : Parcelable {
        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<Args> {
                // Reads fields in exactly the order writeToParcel writes them: title, option
                // count, each option, selectedOption, then a flag int and the optional startIcon.
                // Any change to one side must be mirrored on the other.
                override fun createFromParcel(parcel: Parcel): Args {
                    return Args(
                        title = parcel.readString()!!,
                        options = ArrayList<AutofillOption>().apply {
                            repeat(parcel.readInt()) {
                                add(AutofillOption.CREATOR.createFromParcel(parcel))
                            }
                        },
                        selectedOption = parcel.readString(),
                        startIcon = if (parcel.readInt() == 0) null else parcel.readInt()
                    )
                }

                override fun newArray(size: Int) = arrayOfNulls<Args>(size)
            }
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            with(parcel) {
                writeString(title)
                writeInt(options.size)
                options.forEach { it.writeToParcel(this, flags) }
                writeString(selectedOption)
                if (startIcon == null) writeInt(0) else {
                    writeInt(1)
                    writeInt(startIcon)
                }
            }
        }

        override fun describeContents() = 0
    }

    data class AutofillOption(
        val text: String,
        val details: Map<String, String>,
        val id: String? = null,
        @ColorRes
        val colorId: Int? = null
    ) : Parcelable {
        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<AutofillOption> {
                @Suppress("UNCHECKED_CAST")
                override fun createFromParcel(parcel: Parcel): AutofillOption {
                    return AutofillOption(
                        text = parcel.readString()!!,
                        details = mutableMapOf<String?, String?>().apply {
                            repeat(parcel.readInt()) {
                                val name = parcel.readString()
                                val value = parcel.readString()
                                put(name, value)
                            }
                        } as Map<String, String>,
                        id = parcel.readString(),
                        colorId = if (parcel.readInt() == 0) null else parcel.readInt()
                    )
                }

                override fun newArray(size: Int) = arrayOfNulls<AutofillOption>(size)

            }
        }

        /**
         * Writes text, then the entry count and each name/value pair, then id and the flagged
         * colorId, matching the order createFromParcel reads.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            with(parcel) {
                writeString(text)
                writeInt(details.size)
                details.forEach { (name, value) ->
                    writeString(name)
                    writeString(value)
                }
                writeString(id)
                if (colorId == null) {
                    writeInt(0)
                } else {
                    writeInt(1)
                    writeInt(colorId)
                }
            }
        }

        override fun describeContents() = 0
    }

    private var binding: BottomSheetAutofillUserDataBinding? = null
    /**
     * Resolved on first access, so arguments must already hold EXTRA_ARGS, as newInstance sets
     * them. Otherwise the !! throws.
     */
    private val args by lazy {
        arguments?.getParcelableCompat(EXTRA_ARGS, Args::class.java)!!
    }

    /**
     * Defaults to a no-op. It lives only on this instance and is not stored in arguments.
     */
    var onSelectedOptionId: (String) -> Unit = { }

    override fun getTheme() = R.style.Theme_OnPhone_BottomSheetDialog

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Reset the shared selection state before showing the options
        AutofillSelectionState.selectedIndex = -1
        AutofillSelectionState.hasChanged = false
        AutofillSelectionState.items.clear()
        return BottomSheetAutofillUserDataBinding.inflate(inflater)
            .also { binding = it }.root
    }

    override fun onDestroy() {
        super.onDestroy()
        binding = null
        // Resets the shared state again so the next sheet or reader starts without this sheet's
        // selection.
        AutofillSelectionState.selectedIndex = -1
        AutofillSelectionState.hasChanged = false
        AutofillSelectionState.items.clear()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding?.title?.text = args.title
        binding?.let { currentBinding ->
            currentBinding.recycler.bindItems(args.options.map {
                AutoFillOptionItem(it, args.startIcon)
            })
        }
        binding?.actionButton?.setOnClickListener {
            // getOrNull returns null for -1 or an out-of-range index, and an option without an id
            // is skipped. For example, index 1 over [a, b with id "x"] calls the callback with
            // "x". The sheet is dismissed either way.
            args.options.getOrNull(AutofillSelectionState.selectedIndex)?.id?.let {
                onSelectedOptionId(it)
            }
            dismiss()
        }
    }
}
