package uk.co.torsato.myiptvstreams

/**
 * Signals that playback has ended.
 *
 * @param onPlaybackEnded Callback invoked when playback ends.
 */
fun notifyPlaybackEnded(onPlaybackEnded: () -> Unit) {
    // The callback runs on the caller's thread, and any exception it throws reaches the caller.
    onPlaybackEnded()
}
