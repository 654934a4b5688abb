package uk.co.torsato.myiptvstreams

private class TvChannelsIndexedContentType(
    private val items: List<IptvChannel>
) : (Int) -> Any {
            /** Every channel tile shares the same content type. */
            override fun invoke(index: Int): Any {
        // Every index gets one shared type, so the grid can reuse any tile's layout for any
        // channel.
        items[index]
        return "tv_channel_tile"
            }
}
