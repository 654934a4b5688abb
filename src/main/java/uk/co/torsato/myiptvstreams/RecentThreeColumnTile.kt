/*
 * Shows a recent item as a full-width AppTile with its title on up to two lines and, when not
 * blank, a smaller subtitle line.
 */
package uk.co.torsato.myiptvstreams

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.sp

/**
 * A recently watched item in its column: a click plays it again.
 */
@Composable
fun RecentThreeColumnTile(item: RecentItem, onClick: () -> Unit) {
    AppTile(onClick, Modifier.fillMaxWidth()) {
        Text(item.title, maxLines = 2)
        if (item.subtitle.isNotBlank()) Text(item.subtitle, fontSize = 11.sp)
    }
}
