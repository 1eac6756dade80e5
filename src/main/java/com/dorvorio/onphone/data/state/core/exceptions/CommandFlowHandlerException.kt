/*
 * Wraps a failure thrown while handling a command, naming the handler class in the message.
 */
package com.dorvorio.onphone.data.state.core.exceptions

import com.dorvorio.onphone.data.state.core.Command

internal class CommandFlowHandlerException(
    handlerClass: Class<out Command<*, *>>,
    cause: Throwable
) : RuntimeException("Exception is ${handlerClass.canonicalName}", cause)
