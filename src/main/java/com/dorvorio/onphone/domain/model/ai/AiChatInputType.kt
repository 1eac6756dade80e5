/*
 * Maps each chat input type to the string code it uses, and maps a code back to its type. The
 * codes mix hyphen and underscore styles, so a code must match exactly to be found.
 */
package com.dorvorio.onphone.domain.model.ai

enum class AiChatInputType(
    val code: String,
) {
    IMAGE_PRO(code = "image-pro"),
    IMAGE_GENERATOR(code = "image-generator"),
    ASK_YOUTUBE(code = "ask-youtube"),
    YOUTUBE_SUMMARY(code = "youtube-summary"),
    PDF_MASTER(code = "pdf-master"),
    ASK_BY_LINK(code = "ask-by-link"),
    ZODIAC(code = "zodiac"),
    HOME_EMPTY_CHAT(code = "home_empty_chat"),
    HOME_ADD_PHOTO(code = "home_add_photo"),
    IMAGE_UPLOAD(code = "image_upload"),
    TEXT_TO_SPEECH(code = "text_to_speech"),
    VOICE_CHANGER(code = "voice_changer"),
    SOUND_EFFECTS(code = "sound_effects"),
    TASK(code = "task"),
    TEMPLATE(code = "template"),
    ONPHONE_HELPER(code = "onphone_helper"),

    ;

    companion object {
        fun fromCode(code: String): AiChatInputType? {
            // A linear search over entries; it returns null for an unknown code or one with a
            // different case or separator.
            return AiChatInputType.entries.firstOrNull { it.code == code }
        }
    }
}
