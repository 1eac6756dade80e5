/*
 * Maps the string names of regulation form fields to typed constants, each with an Android input
 * type for text entry and a personal flag. The companion groups these constants into a personal
 * list and an address list. It also resolves a name string back to its constant, and names with no
 * matching object are kept in an Unknown wrapper.
 */
package com.dorvorio.onphone.domain.model

import android.text.InputType
import java.io.Serializable

/**
 * inputType defaults to plain text and isPersonal to true, so most objects pass only their name;
 * that name is the exact string getRegulationFieldBy matches against.
 */
sealed class RegulationField(
    val name: String,
    val inputType: Int = InputType.TYPE_CLASS_TEXT,
    val isPersonal: Boolean = true
) : Serializable {
    object Title : RegulationField("title")
    object FirstName : RegulationField("first_name")
    object LastName : RegulationField("last_name")
    /**
     * ORs the text class with the email-address variation, so the keyboard suits addresses while
     * the field stays a text field.
     */
    object Email : RegulationField("email", InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS)
    object PersonalIdNumber : RegulationField("personal_id_number", isPersonal = false)
    object Nationality : RegulationField("nationality")
    object IdentificationDocumentNumber : RegulationField("identification_document_number")
    object Profession : RegulationField("profession")
    object MothersName : RegulationField("mothers_name")
    object AcademicDegree : RegulationField("academic_degree")
    object BirthRegistrationNumber : RegulationField("birth_registration_number")
    object BirthPlace : RegulationField("birth_place")
    /**
     * Date fields use the datetime input class instead of text; BirthDate keeps isPersonal true,
     * while ExpiryDate, IssueDate and RegistrationDate set it false.
     */
    object BirthDate : RegulationField("birth_date", InputType.TYPE_CLASS_DATETIME)
    object ExpiryDate : RegulationField("expiry_date", InputType.TYPE_CLASS_DATETIME, isPersonal = false)
    object AddressSids : RegulationField("address_sids")
    object Address : RegulationField("address")
    object City : RegulationField("city")
    object Region : RegulationField("region")
    object Postcode : RegulationField("post_code")
    object AddressName : RegulationField("address_name")
    object AddressStreet : RegulationField("address_street")
    object BusinessType : RegulationField("business_type", isPersonal = false)
    object RegisteredSeatOfBusiness : RegulationField("registered_seat_of_business", isPersonal = false)
    object BusinessDescription : RegulationField("business_description", isPersonal = false)
    object Vat : RegulationField("vat", isPersonal = false)
    object BusinessRegistrationNumber  : RegulationField("business_registration_number", isPersonal = false)
    object BusinessName : RegulationField("business_name", isPersonal = false)
    object BusinessId : RegulationField("business_id", isPersonal = false)
    object Series : RegulationField("series", isPersonal = false)
    object IssueDate  : RegulationField("issue_date", InputType.TYPE_CLASS_DATETIME, isPersonal = false)
    object EnterpriseIdNumber : RegulationField("enterprise_id_number", isPersonal = false)
    object RegistrationDate : RegulationField("registration_date", InputType.TYPE_CLASS_DATETIME, isPersonal = false)
    object CustomerName : RegulationField("customer_name", isPersonal = false)
    object IssuingAuthority   : RegulationField("issuing_authority", isPersonal = false)
    object TaxIdNumber : RegulationField("tax_id_number")
    object DocumentNumber : RegulationField("document_number", isPersonal = false)
    /**
     * Holds any name that has no matching object; as a data class, two Unknowns with the same name
     * are equal.
     */
    data class Unknown(val fieldName:String) : RegulationField(fieldName)

    companion object {
        /**
         * A getter, so each access builds a new list. Membership here does not follow isPersonal:
         * Vat and BusinessName are listed though their flag is false, and no address object is
         * listed.
         */
        val personalFields get() = listOf(
            FirstName,
            LastName,
            AcademicDegree,
            BirthDate,
            Email,
            ExpiryDate,
            Nationality,
            Profession,
            BirthRegistrationNumber,
            TaxIdNumber,
            BirthPlace,
            MothersName,
            Title,
            IdentificationDocumentNumber,
            DocumentNumber,
            BusinessName,
            EnterpriseIdNumber,
            CustomerName,
            BusinessDescription,
            BusinessType,
            RegisteredSeatOfBusiness,
            PersonalIdNumber,
            BusinessId,
            BusinessRegistrationNumber,
            IssuingAuthority,
            RegistrationDate,
            Series,
            Vat,
            IssueDate
        )

        /**
         * The seven address objects, also rebuilt on every access.
         */
        val addressFields get() = listOf(
            AddressSids,
            Address,
            City,
            Region,
            Postcode,
            AddressName,
            AddressStreet
        )

        /**
         * Scans the sealed subclasses with Kotlin full reflection for an object whose name equals
         * the argument exactly; "post_code" gives Postcode, while "postcode" gives
         * Unknown("postcode").
         */
        fun getRegulationFieldBy(name: String): RegulationField {
            val clazz = RegulationField::class.sealedSubclasses
            // Unknown has no object instance, so the scan skips it and the fallback builds a new
            // Unknown.
            return clazz.find { it.objectInstance?.name == name }?.objectInstance
                ?: Unknown(name)
        }
    }
}
