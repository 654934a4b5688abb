/*
 * Writes the three selection states together, so anything reading the selection sees a consistent
 * set.
 */
package uk.co.torsato.myiptvstreams

import androidx.compose.runtime.MutableState

/**
 * Makes [programme] the guide's selection; the key joins the channel key and the programme's start,
 * as EpgGridRow compares it. A null programme clears the selection but keeps the channel's name.
 */
fun selectGuideProgramme(
    selectedProgramme: MutableState<EpgProgram?>,
    selectedKey: MutableState<String?>,
    selectedChannelName: MutableState<String?>,
    channel: IptvChannel,
    programme: EpgProgram?
) {
    selectedProgramme.value = programme
    // A channel key 101 with start time T gives "101|T", and a null programme gives a null key.
    selectedKey.value = programme?.let { "${channelKey(channel)}|${it.startDateTime}" }
    selectedChannelName.value = channel.name
}
