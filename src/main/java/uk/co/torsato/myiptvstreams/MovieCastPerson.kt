/*
 * Shows one cast member as a name line, with an optional smaller character line, padded on the
 * right to space members in a row.
 */
package uk.co.torsato.myiptvstreams

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * One member of a film's cast, with the character played where the provider names it.
 */
@Composable
fun MovieCastPerson(member: MovieCastMember) {
    Column(Modifier.padding(end = 12.dp)) {
        Text(member.name, fontSize = 13.sp)
        // A blank or whitespace-only character is skipped, leaving just the name.
        if (member.character.isNotBlank()) Text(member.character, fontSize = 11.sp)
    }
}
