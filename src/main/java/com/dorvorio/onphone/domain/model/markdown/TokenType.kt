/*
 * Declares the eight kinds of markdown token, from code blocks to blockquotes.
 */
package com.dorvorio.onphone.domain.model.markdown

enum class TokenType { CODE_BLOCK, INLINE_CODE, LINK, BOLD, ITALIC, HEADING, LIST, BLOCKQUOTE }
