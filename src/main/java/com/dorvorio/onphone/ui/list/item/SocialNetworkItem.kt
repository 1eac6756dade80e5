/*
 * Shows one social network entry as an icon and a label, and runs onClickAction when the row is
 * tapped. The icon comes from a fixed table keyed by the pageId string. The label comes from name,
 * except that the name Other is swapped for a string from resources. As a data class, its equality
 * covers name, pageId and the click lambda.
 */
package com.dorvorio.onphone.ui.list.item

import android.view.View
import com.dorvorio.onphone.R
import com.dorvorio.onphone.databinding.ImageTextItemBinding
import com.xwray.groupie.viewbinding.BindableItem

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
            "1124225807" -> R.drawable.ic_kwai
            "356566319" -> R.drawable.ic_netflix
            "160496159" -> R.drawable.ic_social_icon_not_defined
            "1108978953" -> R.drawable.ic_cash_app
            "1421489731" -> R.drawable.ic_pof
            "1507840214" -> R.drawable.ic_instagram
            "747629725" -> R.drawable.ic_fiverr
            "1586485711" -> R.drawable.ic_temu
            "1468135267" -> R.drawable.ic_wechat
            "1833702529" -> R.drawable.ic_snapchat
            "1317190596" -> R.drawable.ic_badoo
            "719746712" -> R.drawable.ic_youtube
            "1309405904" -> R.drawable.ic_google_voice
            "2008367959" -> R.drawable.ic_facebook
            "2040898323" -> R.drawable.ic_tiktok
            "594825718" -> R.drawable.ic_signal
            "1826054798" -> R.drawable.ic_imo
            "43142015" -> R.drawable.ic_twitch
            "1839400914" -> R.drawable.ic_whatsapp
            "1583361770" -> R.drawable.ic_vk
            "304033502" -> R.drawable.ic_tinder
            "210367154" -> R.drawable.ic_whatsapp_business
            "1156696536" -> R.drawable.ic_amazon
            "1877459288" -> R.drawable.ic_alipay
            "2000243551" -> R.drawable.ic_alibaba
            "994607655" -> R.drawable.ic_pay_pal
            "1102123072" -> R.drawable.ic_gmail
            "698668802" -> R.drawable.ic_telegram
            "1267748256" -> R.drawable.ic_kakaotalk
            "1611502950" -> R.drawable.ic_open_ai
            "746063919" -> R.drawable.ic_uber
            "631869209" -> R.drawable.ic_discord
            "1315501509" -> R.drawable.ic_viber
            else -> R.drawable.ic_social_icon_not_defined
        }

        viewBinding.iconView.setImageResource(resource)

        // The match ignores case, so Other, other and OTHER all show the menu_other resource
        // string. Any other name is shown as given.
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

        // The listener is set on every bind, so a recycled row always calls this item's action and
        // never an earlier item's.
        viewBinding.root.setOnClickListener { onClickAction() }
    }

    override fun initializeViewBinding(view: View): ImageTextItemBinding {
        return ImageTextItemBinding.bind(view)
    }
}
