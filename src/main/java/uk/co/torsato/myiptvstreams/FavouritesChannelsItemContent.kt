/*
 * Holds the filtered favourite channels and two per-channel callbacks, and composes the tile for a
 * lazy-row index.
 */
package uk.co.torsato.myiptvstreams

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

internal class FavouritesChannelsItemContent(
    private val items: List<IptvChannel>,
    private val onLiveFavouriteClicked: (IptvChannel) -> Unit,
    private val onChannelClicked: (IptvChannel) -> Unit
) {
    @Composable
    fun LazyItemScope.Content(index: Int) {
        // Index must lie within items; both tile callbacks capture this channel, not the index.
        val channel = items[index]
        // FavouritesScreen wires these to toggling the live favourite and to playing the channel.
        FavouriteChannelTile(
            channel,
            { onLiveFavouriteClicked(channel) },
            { onChannelClicked(channel) }
        )
    }
}
