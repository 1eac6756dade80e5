package com.dorvorio.onphone.data.database.model

import android.content.Context
import io.michaelrocks.libphonenumber.android.PhoneNumberUtil
import com.dorvorio.onphone.domain.model.response.MessageResponse

/**
 * Helpers for phone numbers and message text that several screens, repositories and DAOs share.
 */
object PhoneNumberFormatter {

    /** Keeps the digits and a leading plus of typed text: "+1 (555) 010-0000" gives "+15550100000". */
    fun sanitize(phone: String): String {
        val digits = phone.filter(Char::isDigit)
        return if (phone.trimStart().startsWith("+")) "+$digits" else digits
    }

    /** The number as "+" and its digits, the form the server stores. */
    fun formatPhone(phone: String): String = "+" + phone.filter(Char::isDigit)


    private var phoneNumberUtil: PhoneNumberUtil? = null

    /** Loads the phone number metadata that [format] uses. */
    @JvmStatic
    fun init(context: Context) {
        if (phoneNumberUtil == null) phoneNumberUtil = PhoneNumberUtil.createInstance(context.applicationContext)
    }

    /** The digits of a number alone, the form two numbers are compared in: "+1 (555) 010-0199" gives "15550100199". */
    @JvmStatic
    fun normalize(phone: String): String = phone.filter(Char::isDigit)

    /** Removes every character of [chars] from [phone], e.g. "(555) 010-0199" to "5550100199". */
    @JvmStatic
    fun stripChars(phone: String, chars: String): String = phone.filterNot { it in chars }

    /**
     * A number in international form, "15550100199" as "+1 555-010-0199"; one that does not parse
     * (or before [init]) comes back as it was given, null as "".
     */
    @JvmStatic
    fun format(phone: String?): String {
        val number = phone.orEmpty()
        val util = phoneNumberUtil ?: return number
        return try {
            util.format(util.parse("+" + number.filter { it.isDigit() }, null), PhoneNumberUtil.PhoneNumberFormat.INTERNATIONAL)
        } catch (e: Exception) {
            number
        }
    }
    /**
     * [phone] shown as [format] shows it; one that is no valid number with its country code in front
     * is read as a national number of [countryCode].
     */
    @JvmStatic
    @JvmOverloads
    fun formatNumber(phone: String?, countryCode: String? = null): String {
        val util = phoneNumberUtil ?: return phone.orEmpty()
        return try {
            val international = util.parse(formatPhone(phone.orEmpty()), null)
            val number = if (util.isValidNumber(international) || countryCode == null) international
                else util.parse(phone, countryCode.uppercase())
            util.format(number, PhoneNumberUtil.PhoneNumberFormat.INTERNATIONAL)
        } catch (e: Exception) {
            phone.orEmpty()
        }
    }

    private val webUrl = Regex("""(?i)\b(?:https?://|www\.)[^\s<>"]+|\b[a-z0-9.-]+\.[a-z]{2,}/[^\s<>"]*""")

    /** Whether [text] holds a web address. */
    @JvmStatic
    fun containsUrl(text: String?): Boolean = text != null && webUrl.containsMatchIn(text)

    /** The web addresses in [text], in their order. */
    @JvmStatic
    fun extractUrls(text: String?): List<String> = text?.let { t -> webUrl.findAll(t).map { it.value }.toList() }.orEmpty()

    /** Whether [url] is a web address that a text view can link, e.g. "https://example.com/a.jpg". */
    @JvmStatic
    fun isLinkable(url: String?): Boolean = url != null && webUrl.matches(url.trim())

    /** [text] as an HTML link to [url]: `<a href="url">text</a>`. */
    @JvmStatic
    fun formatFileText(text: String, url: String): String =
        "<a href=\"" + android.text.TextUtils.htmlEncode(url) + "\">" + android.text.TextUtils.htmlEncode(text) + "</a>"

    /** A fetched message as its cached row (the paging mediator's form of [toEntity]). */
    fun toMessageEntity(message: MessageResponse): MessageEntity = message.toEntity()

    /** The string [resId] in the app's current language. */
    @JvmStatic
    fun localizedString(context: Context, resId: Int): String = context.getString(resId)
}

/** Removes every character of [chars] from this text. */
fun String.stripChars(chars: String): String = PhoneNumberFormatter.stripChars(this, chars)

private val numberInText = Regex("""\+?\d[\d ()\-]{5,}\d""")

/** The phone numbers that this text holds, as written, e.g. "New number: +1 555-010-0199" gives "+1 555-010-0199". */
fun String.extractNumbers(): List<String> = numberInText.findAll(this).map { it.value }.toList()

/** This text is a phone number alone, as a number-change notice carries it. */
fun String.isValid(): Boolean = numberInText.matches(trim())

/** This file name or URL names an image, by the MIME type that its extension maps to. */
fun String.isImage(): Boolean =
    java.net.URLConnection.getFileNameMap().getContentTypeFor(substringBefore('?'))?.startsWith("image") == true

/** This number as [PhoneNumberFormatter.format] shows it. */
fun String.formatPhoneNumber(): String = PhoneNumberFormatter.format(this)
