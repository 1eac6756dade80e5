/*
 * Shows one regulation document as a checkbox row. The checked state lives on the item, not the
 * view, so it survives recycling, and DocumentCheckedChangeListener writes user toggles back into
 * it.
 */
package com.dorvorio.onphone.ui.list.item

import android.view.View
import com.dorvorio.onphone.R
import com.dorvorio.onphone.databinding.CheckBoxItemBinding
import com.dorvorio.onphone.domain.model.item.RegulationDocument
import com.dorvorio.onphone.utils.extensions.localize
import com.dorvorio.onphone.utils.extensions.setTimeoutClickListener
import com.xwray.groupie.viewbinding.BindableItem

class DocumentAddInformationItem(
    val document: RegulationDocument,
    val isEnabled: Boolean,
    val initiallyChecked: Boolean
) : BindableItem<CheckBoxItemBinding>() {

    var isChecked = initiallyChecked

    override fun getLayout(): Int = R.layout.check_box_item

    override fun bind(viewBinding: CheckBoxItemBinding, position: Int) {

        viewBinding.root.setTimeoutClickListener(300L, DocumentAddInformationItemBindAction(viewBinding, this))

        viewBinding.checkBox.apply {
            // Inside apply, a bare isEnabled or isChecked means the CheckBox's own property, so
            // the item's values need the labelled this.
            isEnabled = this@DocumentAddInformationItem.isEnabled
            // The listener is cleared before the state is set, so the programmatic change does not
            // fire a listener left from an earlier binding of this recycled view.
            setOnCheckedChangeListener(null)
            isChecked = this@DocumentAddInformationItem.isChecked
            val context = viewBinding.root.context
            // Falls back to the document's name when localize returns null.
            val name = localize(context, document.doc.requirement) ?: document.doc.name
            viewBinding.labelText.text = name
            setOnCheckedChangeListener(DocumentCheckedChangeListener(this@DocumentAddInformationItem))
        }

    }

    override fun initializeViewBinding(view: View) = CheckBoxItemBinding.bind(view)
}
