package com.dorvorio.onphone.service

import java.util.Collections

private val seenMessageKeys: MutableSet<String> = Collections.synchronizedSet(HashSet())

/**
 * True when at least one of the messages has not been pushed before: FCM may deliver one push
 * more than once, and a repeat must not notify again. The messages seen are remembered.
 */
fun areNewMessages(ids: List<String?>, phoneNumbers: List<PushPhoneNumber>, isIncoming: List<Boolean>): Boolean {
    var anyNew = false
    ids.forEachIndexed { index, id ->
        val key = "${id}|${phoneNumbers.getOrNull(index)?.e164Number}|${isIncoming.getOrNull(index)}"
        if (seenMessageKeys.add(key)) anyNew = true
    }
    return anyNew
}
