/*
 * Draws one tile of the channel browse grid, picked by index, and wires its hover, favourite and
 * click actions to the shared highlightedChannel state and the given callbacks. Favourites are
 * matched by streamId against favouriteLiveIds.
 */
package uk.co.torsato.myiptvstreams

import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier

internal class TvChannelsGridItem(
    private val items: List<IptvChannel>,
    private val featuredChannel: IptvChannel?,
    private val favouriteLiveIds: Set<String>,
    private val onFavouriteClicked: (IptvChannel) -> Unit,
    private val onChannelClicked: (IptvChannel) -> Unit,
    private val highlightedChannel: MutableState<IptvChannel?>
) : @Composable (LazyGridItemScope, Int) -> Unit {
    @Composable
    override fun invoke(
        scope: LazyGridItemScope,
        index: Int
    ) {
        val channel = items[index]
                TvChannelBrowseTile(
                        channel = channel,
                        selected = featuredChannel?.streamId == channel.streamId &&
                                featuredChannel.url == channel.url,
                        isFavourite = channel.streamId in favouriteLiveIds,
                        onHover = remember(channel) {
                            // The hover action is keyed on the channel alone, so recompositions of
                            // the same tile reuse it instead of creating a new object.
                            TvChannelHighlight(channel, highlightedChannel)
                        },
                        onFavouriteClick = remember(onFavouriteClicked, channel) {
                            TvChannelFavouriteClick(onFavouriteClicked, channel)
                        },
                        onClick = remember(channel, onChannelClicked) {
                            // The click action also receives highlightedChannel, so a click can
                            // update the highlight as well as call onChannelClicked.
                            TvChannelClick(channel, onChannelClicked, highlightedChannel)
                        },
                        modifier = Modifier
                                .fillMaxWidth()
                                .aspectRatio(1.12f)
                )
    }
}
