/*
 * Draws one provider account as a row: a text column that takes the free width, then three buttons
 * whose actions all come from the caller. The card only reflects what it is given: isActive picks
 * the background and the "(active)" suffix, and expiryLabel is shown as passed.
 */
package uk.co.torsato.myiptvstreams

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * One provider account: its name, user, subscription expiry, and Use, Edit and Delete; Delete asks
 * for a second tap while this account is the one pending deletion.
 */
@Composable
fun SubscriptionAccountCard(
    profile: ProviderProfile,
    isActive: Boolean,
    expiryLabel: String,
    pendingDeleteId: String,
    onUse: () -> Unit,
    onEdit: () -> Unit,
    onDelete: () -> Unit
) {
    Row(
        Modifier.fillMaxWidth().padding(vertical = 4.dp).background(if (isActive) Color(0xFF16324F) else Color(0xFF1C2026)).padding(12.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        Column(Modifier.weight(1f)) {
            Text(if (isActive) "${profile.name} (active)" else profile.name, fontSize = 18.sp, color = Color.White)
            Text("User: ${profile.username}", fontSize = 12.sp, color = Color.LightGray)
            Text(expiryLabel, fontSize = 12.sp, color = Color(0xFFFFC107))
        }
        FocusOrangeButton(onUse) { Text("Use") }
        FocusOrangeButton(onEdit) { Text("Edit") }
        // Only a pendingDeleteId equal to this profile's id turns the label into "Confirm delete";
        // what each tap does is left entirely to onDelete.
        FocusOrangeButton(onDelete) { Text(if (pendingDeleteId == profile.id) "Confirm delete" else "Delete") }
    }
}
