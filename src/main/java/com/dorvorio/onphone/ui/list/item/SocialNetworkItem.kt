package com.dorvorio.onphone.ui.list.item

import android.view.View
import com.dorvorio.onphone.R
import com.dorvorio.onphone.databinding.ImageTextItemBinding
import com.xwray.groupie.viewbinding.BindableItem

/**
 * Being a data class, equality covers name, pageId and the click lambda.
 */
data class SocialNetworkItem(
    val name: String,
    val pageId: String,
    val onClickAction: () -> Unit
) : BindableItem<ImageTextItemBinding>() {
    override fun getLayout(): Int {
        return R.layout.image_text_item
    }

    override fun bind(viewBinding: ImageTextItemBinding, position: Int) {
        // Icon of the page, picked by its page id
        var resource = when (pageId) {
            "1124225807" -> 2131231571
            "356566319" -> 2131231604
            "160496159" -> R.drawable.ic_social_icon_not_defined
            "1108978953" -> 2131231473
            "1421489731" -> 2131231631
            "1507840214" -> 2131231554
            "747629725" -> 2131231522
            "1586485711" -> 2131231683
            "1468135267" -> 2131231717
            "1833702529" -> 2131231658
            "1317190596" -> 2131231436
            "719746712" -> 2131231722
            "1309405904" -> 2131231538
            "2008367959" -> 2131231517
            "2040898323" -> 2131231686
            "594825718" -> 2131231652
            "1826054798" -> 2131231550
            "43142015" -> 2131231692
            "1839400914" -> 2131231718
            "1583361770" -> 2131231714
            "304033502" -> 2131231689
            "210367154" -> 2131231719
            "1156696536" -> 2131231413
            "1877459288" -> 2131231411
            "2000243551" -> 2131231410
            "994607655" -> 2131231628
            "1102123072" -> 2131231533
            "698668802" -> 2131231681
            "1267748256" -> 2131231565
            "1611502950" -> 2131231619
            "746063919" -> 2131231693
            "631869209" -> 2131231507
            "1315501509" -> 2131231706
            else -> R.drawable.ic_social_icon_not_defined
        }

        // Page ids not in the table fall back to the undefined-icon drawable, so every row always
        // gets some icon.
        viewBinding.iconView.setImageResource(resource)

        // The name "Other", in any letter case, is replaced by the localized menu_other string;
        // any other name is shown as given.
        viewBinding.labelText.text =
            if (name.equals(
                    "Other",
                    true
                )
            ) {
                viewBinding.root.context.getString(R.string.menu_other)
            } else {
                name
            }

        // The listener is set again on every bind, so a recycled row calls this item's action.
        viewBinding.root.setOnClickListener { onClickAction() }
    }

    override fun initializeViewBinding(view: View): ImageTextItemBinding {
        return ImageTextItemBinding.bind(view)
    }
}
