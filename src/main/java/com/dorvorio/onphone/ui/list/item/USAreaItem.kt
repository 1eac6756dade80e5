/*
 * Shows one US area row, with the area code as the title and the name as the subtitle. The
 * subtitle is highlighted when the row's code equals selectedAreaCode. Every item carries the
 * current selection in a val, so changing the selection means building new items before the
 * highlight is redrawn.
 */
package com.dorvorio.onphone.ui.list.item

import android.graphics.Color
import android.view.View
import com.dorvorio.onphone.R
import com.dorvorio.onphone.databinding.TextPairBinding2
import com.xwray.groupie.Item
import com.xwray.groupie.viewbinding.BindableItem

data class USAreaItem(
    val name: String,
    val abbreviation: String,
    val areaCode: Int,
    val selectedAreaCode: Int,
    val isAllStates: Boolean = false,
    val onClickAction: () -> Unit
) : BindableItem<TextPairBinding2>() {

    override fun getLayout(): Int {
        return R.layout.text_pair_2
    }

    /**
     * Rows are matched by area code alone, so a row whose selection state changes is updated in
     * place rather than removed and added again.
     */
    override fun isSameAs(other: Item<*>): Boolean {
        return if (other is USAreaItem) {
            areaCode == other.areaCode
        } else false
    }

    override fun hasSameContentAs(other: Item<*>): Boolean {
        // This uses data class equality over every constructor property, the click lambda
        // included, so a new selectedAreaCode makes the content differ.
        return other == this
    }

    override fun bind(binding: TextPairBinding2, position: Int) {
        binding.apply {
            val ac = selectedAreaCode
            val subtitle = subtitleText
            // For example, with areaCode 212 and selectedAreaCode 212, the subtitle takes the
            // colored button text color. Any other row is set back to black, which a recycled view
            // needs.
            if (areaCode == ac) {
                subtitle.setTextColor(subtitle.context.getColor(R.color.abc_btn_colored_borderless_text_material))
            } else {
                subtitle.setTextColor(Color.BLACK)
            }
            subtitle.text = name
            val title = titleText
            // The all-states row shows no number in its title, whatever its areaCode.
            if (isAllStates) {
                title.text = ""
            } else {
                title.text = areaCode.toString()
            }
            root.setOnClickListener {
                onClickAction()
            }
        }
    }

    override fun initializeViewBinding(view: View): TextPairBinding2 {
        return TextPairBinding2.bind(view)
    }
}
