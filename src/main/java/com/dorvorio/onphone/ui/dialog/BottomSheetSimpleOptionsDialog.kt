/*
 * Shows a bottom sheet of text options, taken from the fragment arguments and drawn by a Compose
 * sheet inside the app theme. The arguments are read lazily on first use. Picking an option passes
 * its text to the registered callback, passes its id on when one is set, and then dismisses the
 * sheet. Cancel only dismisses.
 */
package com.dorvorio.onphone.ui.dialog

import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.ColorRes
import androidx.fragment.compose.content
import com.dorvorio.onphone.R
import com.dorvorio.onphone.ui.compose.OnPhoneTheme
import com.dorvorio.onphone.ui.components.dialog.SimpleOptionsBottomSheet
import com.dorvorio.onphone.utils.extensions.getParcelableCompat
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import kotlinx.collections.immutable.toImmutableList
import kotlinx.parcelize.Parcelize

class BottomSheetSimpleOptionsDialog : BottomSheetDialogFragment() {


    companion object {
        private const val extraArgs = "extra_args"
    }

    /**
     * The colour resource and id are both optional and default to null.
     */
    @Parcelize
    data class Option(
        val text: String,
        @ColorRes val colorId: Int? = null,
        val id: String? = null
    ) : Parcelable

    @Parcelize
    data class Args(
        val options: List<Option>
    ) : Parcelable

    /**
     * Throws on first access if the arguments are missing or hold no Args under this key, so
     * callers must set them before the view is created.
     */
    private val args: Args by lazy { arguments?.getParcelableCompat(extraArgs, Args::class.java)!! }
    override fun getTheme(): Int = R.style.Theme_Dorvorio_Theme

    /**
     * Held only in this field and not in the arguments, so it goes back to the no-op default when
     * the fragment is recreated.
     */
    private var onSelectedOption: ((text: String) -> Unit) = { }
    fun setOnSelectedOption(onSelectedOption: (text: String) -> Unit) {
        this.onSelectedOption = onSelectedOption
    }

    private val onSelectedOptionId: ((id: String) -> Unit) = { }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Keeps a reference to the fragment for the lambdas inside the composable content block.
        val dialog = this
        return content {
            val options = args.options.toImmutableList()
            OnPhoneTheme(false, false) {
                SimpleOptionsBottomSheet(
                    options = options,
                    onCancelClick = { dialog.dismiss() },
                    onOptionSelected = {
                        onSelectedOption(it.text)
                        it.id?.let { id ->  onSelectedOptionId(id) }
                        dialog.dismiss()
                    }
                )
            }
        }
    }
}
