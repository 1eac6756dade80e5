package com.dorvorio.onphone.domain.model.ai

/**
 * An assistant message of another version's chat that is kept on the device only; its row's
 * report-image callback is bound to it.
 */
class AiChatLocalIncomingMessage
