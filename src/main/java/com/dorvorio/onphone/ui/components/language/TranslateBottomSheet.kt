/*
 * Renders a translation modal sheet from a TranslateModel, with the request's source text and the
 * result text in two labelled, selectable sections and a copy button and loading indicator layered
 * over them. Tapping either section's language label opens a language picker sheet. The picked
 * language is folded into a copy of the request and passed to onRequestChange, so the caller owns
 * the request and supplies the next model. Two remembered flags hold the only local state: which
 * side is being edited, and whether the picker is shown. Both section callbacks and the picker
 * share these flags.
 */
package com.dorvorio.onphone.ui.components.language

import android.content.ClipData
import androidx.annotation.StringRes
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.selection.SelectionContainer
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SheetState
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalClipboard
import androidx.compose.ui.platform.toClipEntry
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.dorvorio.onphone.R
import com.dorvorio.onphone.domain.model.LanguageItem
import com.dorvorio.onphone.domain.model.TranslateModel
import com.dorvorio.onphone.domain.model.TranslateRequest
import com.dorvorio.onphone.domain.model.TranslateResult
import com.dorvorio.onphone.domain.model.text
import com.dorvorio.onphone.ui.components.ActionsSheetHeader
import com.dorvorio.onphone.ui.components.base.AppModalBottomSheet
import com.dorvorio.onphone.ui.components.base.LoadingIndicator
import com.dorvorio.onphone.ui.components.base.closeSheet
import com.dorvorio.onphone.ui.components.button.CopyIconButton
import com.dorvorio.onphone.ui.compose.ExtendedTheme

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun TranslateBottomSheet(
    model: TranslateModel,
    onRequestChange: (TranslateRequest) -> Unit,
    onDismiss: () -> Unit,
    modifier: Modifier,
    sheetState: SheetState,
    scope: CoroutineScope
) {
    // Unpacked on every composition, so everything below reflects the latest model passed in.
    val request = model.request
    val result = model.result
    val sourceLanguage = request.source
    val targetLanguage = request.target
    val clipboard = LocalClipboard.current
    // true while the language picker edits the source language, false for the target language
    val isSelectingSource = remember { mutableStateOf(false) }
    // Set by either section's language button and cleared only by the picker's onDismiss.
    val showLanguagePicker = remember { mutableStateOf(false) }

    AppModalBottomSheet(
        sheetState = sheetState,
        onDismissRequest = onDismiss,
        modifier = modifier
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .fillMaxHeight(0.95f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The close icon goes through closeSheet with the caller's scope and onDismiss, while
            // other dismissals reach onDismiss directly through onDismissRequest.
            ActionsSheetHeader(
                iconRes = R.drawable.ic_search_sparkle,
                titleRes = R.string.action_translate,
                onClose = {
                    sheetState.closeSheet(scope, onDismiss)
                }
            )

            // The Box lets the copy button and the loading indicator sit on top of the scrolling
            // content.
            Box(
                modifier = Modifier
                    .fillMaxSize(),
                contentAlignment = Alignment.TopStart
            ) {
                // Content Area (Scrollable if content is long)
                Column(
                    modifier = Modifier
                        .padding(top = 20.dp)
                        .fillMaxSize()
                        .padding(horizontal = 13.dp)
                        .verticalScroll(rememberScrollState()),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // Weights 2f and 4f give the target section twice the share of the source
                    // section.
                    TranslateSection(
                        R.string.translate_source,
                        sourceLanguage,
                        request.text,
                        2f,
                        remember {
                            {
                                // The lambda is remembered without keys because it only writes
                                // remembered MutableState objects, which stay the same across
                                // recompositions.
                                isSelectingSource.value = true
                                showLanguagePicker.value = true
                            }
                        }
                    )
                    TranslateSection(
                        R.string.translate_target,
                        targetLanguage,
                        result.text,
                        4f,
                        remember {
                            {
                                // Opens the same picker, but flagged so that a selection replaces
                                // the target language.
                                isSelectingSource.value = false
                                showLanguagePicker.value = true
                            }
                        }
                    )
                }

                CopyIconButton(
                    Modifier
                        .padding(12.dp)
                        .align(Alignment.BottomEnd),
                    Color.Transparent,
                    {
                        // setClipEntry is a suspend call, so it runs in the passed scope and
                        // copies the result text as of the last composition.
                        scope.launch {
                            val textToCopy = result.text
                            // "aiResponse" is only the ClipData description label, not the pasted
                            // content.
                            clipboard.setClipEntry(
                                ClipData.newPlainText(
                                    "aiResponse",
                                    textToCopy
                                ).toClipEntry()
                            )
                        }
                    }
                )

                // Shown only while the result is Translating, drawn 50dp above the centre of the
                // Box.
                if (result is TranslateResult.Translating) {
                    LoadingIndicator(
                        Modifier.offset(y = (-50).dp).align(Alignment.Center),
                        Color.Transparent
                    )
                }
            }
        }
    }

    if (showLanguagePicker.value) {
        // The keys on request, sourceLanguage and onRequestChange rebuild the selection lambda
        // when they change, so it never copies a stale request. isSelectingSource is read through
        // .value at call time, so it needs no key.
        LanguagePickerBottomSheet(
            languages = model.languages,
            onLanguageSelected = remember(request, sourceLanguage, onRequestChange) {
                { item: LanguageItem ->
                    val newRequest = if (isSelectingSource.value) {
                        // Positional copy: item replaces the first constructor property and every
                        // other property is kept.
                        request.copy(item)
                    } else {
                        // The current source is passed back unchanged as the first argument, and
                        // item fills the second positional property.
                        request.copy(sourceLanguage, item)
                    }
                    // This sheet never stores the new request; it only reports it upward.
                    onRequestChange(newRequest)
                }
            },
            onDismiss = remember { { showLanguagePicker.value = false } }
        )
    }
}

/**
 * Lays out one side of the translation: a tappable language label above selectable text, taking a
 * weighted share of the parent column's height.
 */
@Composable
fun ColumnScope.TranslateSection(
    @StringRes titleRes: Int,
    language: LanguageItem?,
    text: String,
    weight: Float,
    onLanguageClick: () -> Unit
) {
    // As a ColumnScope extension it can use Modifier.weight, so the caller's weight values set the
    // split between sections.
    Column(modifier = Modifier.weight(weight)) {
        TextButton(onClick = onLanguageClick) {
            // Shows the title followed by the language name; a null language leaves only the title
            // and a trailing space.
            Text(text = "${stringResource(titleRes)} ${language?.name.orEmpty()}")
        }
        // Lets the user select part of the text, while the copy button copies the whole result.
        SelectionContainer {
            val typography = ExtendedTheme.typography
            Text(
                text = text,
                style = typography.bodyText,
                lineHeight = 24.sp,
                color = MaterialTheme.colorScheme.onTertiaryContainer
            )
        }
    }
}
