/*
 * Composables for the contact screen. ContactScreen forwards all its arguments, in order, to
 * ContactScreenContent and invokes what that returns. ContactHeader centres the contact photo in a
 * circular ring, and PhoneItem draws one clickable number row.
 */
package com.dorvorio.onphone.ui.fragment.contact.v2

import android.net.Uri
import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

@Composable
fun ContactScreen(
    isFavorite: Boolean,
    contactName: String,
    showMenu: Boolean,
    photoUri: Uri?,
    items: List<ContactItem>,
    onBack: () -> Unit,
    onSheetFirstAction: () -> Unit,
    onCallClick: () -> Unit,
    onMessageClick: () -> Unit,
    onVideoClick: () -> Unit,
    onSheetSecondAction: () -> Unit,
    onEditField: (titlePref: String, currentValue: String) -> Unit,
) {
    // ContactScreenContent is called with the arguments and its result is then invoked with (), so
    // the drawing happens in that returned function. The arguments are positional, so their order
    // must match its parameters.
    ContactScreenContent(
        isFavorite, contactName, showMenu, photoUri, items, onBack, onSheetFirstAction,
        onCallClick, onMessageClick, onVideoClick, onSheetSecondAction, onEditField
    )()
}

@Composable
fun ContactHeader(height: Dp, circleSize: Dp, borderWidth: Dp, isFavorite: Boolean, photoUri: Uri?) {
    Box(Modifier.fillMaxWidth().height(height), contentAlignment = Alignment.Center) {
        // The ring is yellow for a favourite and white otherwise, drawn at borderWidth around the
        // circleSize box.
        Box(
            Modifier.size(circleSize)
                .border(borderWidth, if (isFavorite) Color.Yellow else Color.White, CircleShape),
            contentAlignment = Alignment.Center
        ) {
            ContactPhoto(photoUri)
        }
    }
}

@Composable
fun PhoneItem(
    number: String,
    type: String,
    typeStatus: String,
    @androidx.annotation.DrawableRes badge: Int,
    isPrimary: Boolean,
    onEditClick: (String, String) -> Unit
) {
    // A tap anywhere on the row reports the type first and the number second.
    Row(
        Modifier.fillMaxWidth().clickable { onEditClick(type, number) }.padding(vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Column(Modifier.weight(1f)) {
            Text(number, fontWeight = if (isPrimary) FontWeight.Bold else null)
            Text(type)
            Text(typeStatus)
        }
        // A badge of 0 is treated as no badge, so no image is drawn.
        if (badge != 0) Image(painterResource(badge), contentDescription = null, modifier = Modifier.size(24.dp))
    }
}
