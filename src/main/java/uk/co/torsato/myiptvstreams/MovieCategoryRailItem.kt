/*
 * Renders a category rail entry as a full-width AppTile, passing the selection flag on to AppTile.
 */
package uk.co.torsato.myiptvstreams

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * One entry of a category rail: the category's name and how many items it holds.
 */
@Composable
fun MovieCategoryRailItem(name: String, count: Int, selected: Boolean, onClick: () -> Unit) {
    AppTile(onClick, Modifier.fillMaxWidth(), selected = selected) {
        // Kept to one line, so a long name is cut rather than making the tile taller; Drama with
        // 12 items reads Drama (12).
        Text("$name ($count)", maxLines = 1)
    }
}
