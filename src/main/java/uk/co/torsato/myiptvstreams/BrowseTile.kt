/*
 * Fills AppTile with a two-line title, a one-line group and a star; the star has its own click
 * handler, separate from the tile's onClick.
 */
package uk.co.torsato.myiptvstreams

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * A grid tile for a channel, film or series: its name, its group, and a star that toggles the
 * favourite.
 */
@Composable
fun BrowseTile(
    title: String,
    subtitle: String,
    selected: Boolean,
    isFavourite: Boolean,
    onFocused: (() -> Unit)?,
    onFavouriteClick: () -> Unit,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    AppTile(onClick, modifier, selected = selected, onFocused = onFocused) {
        Text(title, fontSize = 14.sp, maxLines = 2, overflow = TextOverflow.Ellipsis)
        // A blank group shows as Uncategorised, the same label the catch-up screen uses for blank
        // groups.
        Text(subtitle.ifBlank { "Uncategorised" }, fontSize = 11.sp, maxLines = 1)
        // The star is a clickable Text inside the clickable tile, so tapping it toggles the
        // favourite through onFavouriteClick rather than opening the item.
        Text(
            if (isFavourite) "★" else "☆",
            fontSize = 18.sp,
            modifier = Modifier.clickable(onClick = onFavouriteClick).padding(top = 4.dp)
        )
    }
}
