/*
 * Names three kinds of quick text query, and the constants carry no code values.
 */
package com.dorvorio.onphone.domain.model.ai

enum class QuickTextQueryType {
    TELL_STORY, INTRODUCE_PODCAST, CREATE_VIDEO_VOICEOVER
}
