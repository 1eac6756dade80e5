/*
 * Renders message text with Compose Text, optionally turning web URLs into tappable links.
 * MessageText runs Android Linkify over the string, turns the matches into an AnnotatedString with
 * LinkAnnotation.Url ranges, and hands it to MessageAnnotatedText. When linkify is off, fails or
 * finds nothing, it shows the plain string instead. Both paths share style, color, line limit,
 * ellipsis and disabled soft wrapping, and pass onTextLayout through so a caller can read line
 * metrics.
 */
package com.dorvorio.onphone.ui.screen.dialogue

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.text.style.URLSpan
import android.text.util.Linkify
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextLinkStyles
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withLink
import com.dorvorio.onphone.ui.compose.LocalExtendedTypography
import com.dorvorio.onphone.utils.LinkMatch
import com.dorvorio.onphone.utils.LinkifySpannable
import timber.log.Timber

/**
 * Shows prebuilt annotated text; with softWrap off, lines break only at explicit newlines, and
 * text past the width or maxLines ends in an ellipsis. A null onTextLayout becomes a no-op lambda.
 */
@Composable
fun MessageAnnotatedText(
    annotatedText: AnnotatedString,
    modifier: Modifier = Modifier,
    textAlign: TextAlign? = null,
    textStyle: TextStyle,
    maxLines: Int = Int.MAX_VALUE,
    color: Color,
    onTextLayout: ((TextLayoutResult) -> Unit)? = null,
) {
    Text(
        modifier = modifier,
        text = annotatedText,
        textAlign = textAlign,
        style = textStyle,
        maxLines = maxLines,
        color = color,
        overflow = TextOverflow.Ellipsis,
        softWrap = false,
        onTextLayout = onTextLayout ?: {},
    )
}

@Composable
fun MessageText(
    text: String,
    useLinkify: Boolean,
    modifier: Modifier = Modifier,
    textAlign: TextAlign? = null,
    textStyle: TextStyle = LocalExtendedTypography.current.messageStyle,
    color: Color = MaterialTheme.colorScheme.onTertiaryContainer,
    maxLines: Int,
    onTextLayout: ((TextLayoutResult) -> Unit)? = null,
) {

    val annotatedText = if (useLinkify) {

        // Links keep the message color and only add an underline.
        val linkStyle = TextLinkStyles(
            SpanStyle(
                color = color,
                textDecoration = TextDecoration.Underline
            )
        )

        // Read here, outside remember, because composition locals can only be read in composable
        // scope; the link listener below captures it to start the viewing activity.
        val context = LocalContext.current

        // Null when the text contains no links, so the plain Text is shown instead.
        remember(text) {
            val linkifyMatches: List<LinkMatch> = try {
                val spannable = LinkifySpannable(text)
                // The addLinks overload taking a URLSpan factory exists only from API 29 (Q);
                // older releases use the default spans.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    Linkify.addLinks(spannable, Linkify.WEB_URLS) { url -> URLSpan(url) }
                } else {
                    Linkify.addLinks(spannable, Linkify.WEB_URLS)
                }
                LinkifySpannable.extractLinks(spannable)
            } catch (throwable: Throwable) {
                // Any failure from linkify is logged and treated as no links, so the plain Text
                // path is used.
                Timber.e(throwable)
                emptyList()
            }

            if (linkifyMatches.isNotEmpty()) {
                buildAnnotatedString {
                    // sourceIndex marks how much of text has been emitted. For "see a.com now"
                    // with one match at 4..9, "see " is appended as plain text, "a.com" as a link,
                    // sourceIndex becomes 9, and " now" is appended after the loop.
                    var sourceIndex = 0

                    linkifyMatches.forEach { linkMatch ->
                        if (sourceIndex < linkMatch.start) {
                            append(text.substring(sourceIndex, linkMatch.start))
                            sourceIndex = linkMatch.start
                        }
                        // Moves past the matched range so its text is appended only once, inside
                        // the link below.
                        sourceIndex = linkMatch.end
                        // Tapping opens the URL with an ACTION_VIEW intent through the captured
                        // context.
                        val annotation = LinkAnnotation.Url(
                            url = linkMatch.url,
                            styles = linkStyle,
                            linkInteractionListener = { link ->
                                val url = (link as LinkAnnotation.Url).url
                                context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                            },
                        )

                        withLink(link = annotation) { append(linkMatch.matchedText) }
                    }

                    if (sourceIndex < text.length) {
                        append(text.substring(sourceIndex))
                    }
                }
            } else {
                null
            }
        }

    } else {
        null
    }

    if (annotatedText != null) {
        MessageAnnotatedText(
            annotatedText = annotatedText,
            modifier = modifier,
            textAlign = textAlign,
            textStyle = textStyle,
            maxLines = maxLines,
            color = color,
            onTextLayout = onTextLayout,
        )
    } else {

        Text(
            modifier = modifier,
            text = text,
            textAlign = textAlign,
            style = textStyle,
            maxLines = maxLines,
            color = color,
            overflow = TextOverflow.Ellipsis,
            softWrap = false,
            onTextLayout = onTextLayout,
        )
    }
}
