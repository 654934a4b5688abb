package uk.co.torsato.myiptvstreams

/**
 * The key a channel's programmes are cached under: its stream id, or its name when it has none.
 */
fun channelKey(channel: IptvChannel): String = channel.streamId.ifBlank { channel.name }
