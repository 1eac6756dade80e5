/*
 * Builds a Groupie row for a regulation document. Bind picks a summary of the applicant's entered
 * values or address, based on which fields the selected document variant requires. It then shows
 * the requirement and type titles, a recommended badge and a select-or-remove action. Entered
 * values come from a map keyed by RegulationField names. Taps on the header and footer forward the
 * whole document to the two callbacks the owner supplies.
 */
package com.dorvorio.onphone.ui.list.item

import android.content.res.ColorStateList
import android.view.View
import androidx.core.view.isVisible
import androidx.core.widget.TextViewCompat
import com.dorvorio.onphone.R
import com.dorvorio.onphone.databinding.ListItemBinding
import com.dorvorio.onphone.domain.model.RegulationField
import com.dorvorio.onphone.domain.model.item.RegulationDocument
import com.dorvorio.onphone.utils.extensions.localize
import com.xwray.groupie.viewbinding.BindableItem

class RegulationDocumentItem(
    val document: RegulationDocument,
    private val fields: HashMap<String, String>,
    val onSelectDocClick: (RegulationDocument) -> Unit,
    val onAddDocClick: (RegulationDocument) -> Unit,
    private val isSelected: Boolean,
) : BindableItem<ListItemBinding>() {

    override fun getLayout(): Int = R.layout.list_item

    override fun initializeViewBinding(view: View): ListItemBinding = ListItemBinding.bind(view)

    /**
     * This checks the selected variant's required fields, not the map of entered values. The chain
     * below tests the fields in a fixed order, so the first group present wins. For example, a
     * document that needs both BirthDate and City shows only the birth date.
     */
    private fun hasField(field: RegulationField) = document.selectedDoc.fields.contains(field)

    override fun bind(binding: ListItemBinding, position: Int) {
        val context = binding.root.context
        // Description shows the entered values of the first matching field group of the selected document
        val description = if(hasField(RegulationField.FirstName)){
            // labelTwo is set inside each matched branch to the lowercased header. When no branch
            // matches, it keeps whatever was bound before, but the container is then hidden
            // because the description is empty.
            binding.labelTwo.text = context.getString(R.string.header_info_about_the_applicant).lowercase()
            // Empty or missing values are skipped before joining. For example, FirstName "X" with
            // no LastName gives "X (first name title)", and if neither is entered the result is an
            // empty string.
            mutableListOf<String>().apply {
                val firstNameInfoValue = fields[RegulationField.FirstName.name]
                if (!firstNameInfoValue.isNullOrEmpty()) {
                    val firstNameInfoTitle = context.getString(R.string.first_name)
                    add("$firstNameInfoValue ($firstNameInfoTitle)")
                }
                val lastNameInfoValue = fields[RegulationField.LastName.name]
                if (!lastNameInfoValue.isNullOrEmpty()) {
                    val lastNameInfoTitle = context.getString(R.string.last_name)
                    add("$lastNameInfoValue ($lastNameInfoTitle)")
                }
            }.joinToString(separator = ", ")
        }else if(document.selectedDoc.fields.contains(RegulationField.BirthDate)){
            binding.labelTwo.text = context.getString(R.string.header_info_about_the_applicant).lowercase()
            // A required birth date with no entered value yields an empty description, which hides
            // the container further down.
            val birthDateValue = fields[RegulationField.BirthDate.name]
            if (!birthDateValue.isNullOrEmpty()) {
                val birthDateTitle = context.getString(R.string.birth_date)
                "$birthDateValue ($birthDateTitle)"
            } else ""
        }else if(document.selectedDoc.fields.contains(RegulationField.BusinessName)){
            binding.labelTwo.text = context.getString(R.string.header_info_about_the_applicant).lowercase()
            val businessNameValue = fields[RegulationField.BusinessName.name]
            if (!businessNameValue.isNullOrEmpty()) {
                val businessNameTitle = context.getString(R.string.business_name)
                "$businessNameValue ($businessNameTitle)"
            } else ""
        }else if(document.selectedDoc.fields.contains(RegulationField.DocumentNumber)){
            binding.labelTwo.text = context.getString(R.string.header_info_about_the_applicant).lowercase()
            val idCodeValue = fields[RegulationField.DocumentNumber.name]
            if (!idCodeValue.isNullOrEmpty()) {
                val idCodeTitle = context.getString(R.string.id_code)
                "$idCodeValue ($idCodeTitle)"
            } else ""
        }else if( document.selectedDoc.fields.contains(RegulationField.Address)||
            document.selectedDoc.fields.contains(RegulationField.AddressSids)||
            document.selectedDoc.fields.contains(RegulationField.AddressStreet)||
            document.selectedDoc.fields.contains(RegulationField.City)||
            document.selectedDoc.fields.contains(RegulationField.Postcode)||
            document.selectedDoc.fields.contains(RegulationField.AddressName)||
            document.selectedDoc.fields.contains(RegulationField.Region)){
            // Any one of seven address fields selects this branch, yet only street, city,
            // postcode, address name and region are read, joined in that order with commas. For
            // example, street "Main 1", no city and postcode "10115" give "Main 1, 10115".
            binding.labelTwo.text = context.getString(R.string.header_address_of_residence).lowercase()
            mutableListOf<String>().apply {
                val streetInfoValue = fields[RegulationField.AddressStreet.name]
                if (!streetInfoValue.isNullOrEmpty()) {
                    add("$streetInfoValue")
                }
                val cityInfoValue = fields[RegulationField.City.name]
                if (!cityInfoValue.isNullOrEmpty()) {
                    add("$cityInfoValue")
                }
                val postCodeInfoValue = fields[RegulationField.Postcode.name]
                if (!postCodeInfoValue.isNullOrEmpty()) {
                    add("$postCodeInfoValue")
                }
                val addressNameInfoValue = fields[RegulationField.AddressName.name]
                if (!addressNameInfoValue.isNullOrEmpty()) {
                    add("$addressNameInfoValue")
                }
                val regionInfoValue = fields[RegulationField.Region.name]
                if (!regionInfoValue.isNullOrEmpty()) {
                    add("$regionInfoValue")
                }
            }.joinToString(separator = ", ")
        }else ""
        binding.labelOne.text = description

        // When localize yields null, the raw requirement or type name is shown instead.
        binding.valueFour.text = localize(binding.root.context, document.doc.requirement) ?: document.doc.name
        binding.labelThree.text = localize(binding.root.context, document.selectedDoc.type) ?: document.selectedDoc.name
        binding.tvRecommended.isVisible = document.selectedDoc.isRecommended()
        // This reads labelOne after it is set above, so visibility follows the computed
        // description.
        binding.descriptionContainer.isVisible = binding.labelOne.text.isNotEmpty()
        // isSelected drives both the action label and one color shared by the text and its
        // compound drawable tint: red2 for remove and primary for select.
        val selectedStringRes = if (isSelected) R.string.detail_remove_document else R.string.detail_select_document
        binding.valueFive.text = binding.root.context.getString(selectedStringRes)
        val actionTextColor = if (isSelected) {
            binding.root.context.getColor(R.color.red2)
        } else {
            binding.root.context.getColor(R.color.primary)
        }
        binding.valueFive.setTextColor(actionTextColor)
        TextViewCompat.setCompoundDrawableTintList(binding.valueFive, ColorStateList.valueOf(actionTextColor))

        // A footer tap goes to onAddDocClick and a header tap to onSelectDocClick, each with the
        // whole document.
        binding.footerLayout.setOnClickListener { onAddDocClick(document) }
        binding.headerLayout.setOnClickListener { onSelectDocClick(document) }
    }
}
