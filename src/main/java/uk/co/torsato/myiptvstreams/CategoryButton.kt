/*
 * Wraps AppTile around a single-line category label, highlighted when selected.
 */
package uk.co.torsato.myiptvstreams

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/**
 * A category in a plain category list.
 */
@Composable
fun CategoryButton(category: String, selected: Boolean, onClick: () -> Unit) {
    AppTile(onClick, selected = selected) { Text(category, maxLines = 1) }
}
