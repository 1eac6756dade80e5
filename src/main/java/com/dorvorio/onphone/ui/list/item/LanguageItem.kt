/*
 * Shows a language row: the constructor turns a language tag into a Locale once. bind uses that
 * locale's region to fetch a flag resource from phoneNumberHelper, loads it with Glide and writes
 * the language name, and a tap calls onClick.
 */
package com.dorvorio.onphone.ui.list.item

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import com.dorvorio.onphone.R
import com.dorvorio.onphone.databinding.LanguageItemBinding
import com.dorvorio.onphone.helper.PhoneNumberHelper
import com.bumptech.glide.Glide
import com.xwray.groupie.viewbinding.BindableItem
import java.util.Locale

class LanguageItem(
    language: String,
    val phoneNumberHelper: PhoneNumberHelper,
    val onClick: () -> Unit,
) : BindableItem<LanguageItemBinding>() {

    /**
     * A tag such as "pt-BR" gives country "BR" and a language shown as Portuguese when the
     * device's default locale is English.
     */
    private val locale: Locale = Locale.forLanguageTag(language)

    override fun getLayout(): Int = R.layout.item_language

    override fun bind(viewBinding: LanguageItemBinding, position: Int) {
        viewBinding.rootLayout.setOnClickListener { onClick() }
        with(viewBinding) {
            phoneNumberHelper.getFlagResourceId(locale.country).run {
                Glide.with(rootLayout.context).load(this).into(iconImage)
            }

            // displayLanguage is localised to the default locale at bind time, not to the item's
            // own locale.
            titleText.text = locale.displayLanguage
        }
    }

    override fun initializeViewBinding(view: View): LanguageItemBinding {
        var id = R.id.ivFlag
        val iconImage = ViewBindings.findChildViewById<ImageView>(view, id)
        if (iconImage != null) {
            id = R.id.tvName
            val titleText = ViewBindings.findChildViewById<TextView>(view, id)
            if (titleText != null) {
                return LanguageItemBinding(view as ConstraintLayout, iconImage, titleText)
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }
}
