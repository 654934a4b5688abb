package uk.co.torsato.myiptvstreams

/** Snapshot of the media player state used to refresh the player UI. */
data class PlayerSnapshot(
    val isPlaying: Boolean,
    val time: Long,
    val length: Long,
    val isSeekable: Boolean,
    val audioDelayMicroseconds: Long = 0L,
    val videoWidth: Int = 0,
    val videoHeight: Int = 0
)
