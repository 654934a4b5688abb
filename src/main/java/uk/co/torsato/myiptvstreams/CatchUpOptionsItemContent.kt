/*
 * Draws one EpgProgram entry of a lazy list as a CatchUpProgrammeTile whose click passes that
 * programme to onProgrammeClicked. A dirty bitmask built from $changed and the composer's checks
 * chooses between drawing and skipToGroupEnd, and the click lambda stays remembered until the
 * callback or programme changes.
 */
package uk.co.torsato.myiptvstreams

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.ComposeCompilerApi
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.sourceInformation
import androidx.compose.runtime.sourceInformationMarkerEnd
import androidx.compose.runtime.sourceInformationMarkerStart
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

@OptIn(ComposeCompilerApi::class)
class CatchUpOptionsItemContent(
    private val items: List<*>,
    private val onProgrammeClicked: (EpgProgram) -> Unit,
) : Function4<LazyItemScope, Int, Composer, Int, Unit> {
    override fun invoke(scope: LazyItemScope, index: Int, `$composer`: Composer, `$changed`: Int) {
        sourceInformation(`$composer`, "CN(it)178@8834L22:LazyDsl.kt#428nma")
        // Record which parameters changed since the last composition.
        var `$dirty` = `$changed`
        // When bits 1–2 of $changed are zero the caller gave no change state for scope, so the
        // composer compares it: 0b0100 means changed, 0b0010 unchanged.
        if (`$changed` and 0b0110 == 0) {
            `$dirty` = `$dirty` or (if (`$composer`.changed(scope)) 0b0100 else 0b0010)
        }
        // Index uses bits 4–5 the same way; for example, a changed scope and unchanged index from
        // $changed 0 give 0b00010100.
        if (`$changed` and 0b00110000 == 0) {
            `$dirty` = `$dirty` or (if (`$composer`.changed(index)) 0b00100000 else 0b00010000)
        }
        // That example masks to 0b00010000, not 0b10010010, so the first argument is true; it is
        // false only with bits 7, 4 and 1 set and bit 0 clear.
        if (`$composer`.shouldExecute(`$dirty` and 0b10010011 != 0b10010010, `$dirty` and 1)) {
            if (isTraceInProgress()) {
                traceEventStart(
                    802480018,
                    `$dirty`,
                    -1,
                    "androidx.compose.foundation.lazy.items.<anonymous> (LazyDsl.kt:178)"
                )
            }
            // Throws ClassCastException if the entry is not an EpgProgram.
            val programme = items[index] as EpgProgram
            `$composer`.startReplaceGroup(1945928087)
            sourceInformation(`$composer`, "CN(programme)*13022@430034L147,13020@429931L272:MainActivity.kt#6bfyqs")
            sourceInformationMarkerStart(`$composer`, -1738340273, "CC(remember):MainActivity.kt#9igjgp")
            val invalid = `$composer`.changed(onProgrammeClicked) or `$composer`.changed(programme)
            var remembered: Any? = `$composer`.rememberedValue()
            if (invalid || remembered == Composer.Empty) {
                remembered = fun() {
                    onProgrammeClicked(programme)
                }

                `$composer`.updateRememberedValue(remembered)
            }
            @Suppress("UNCHECKED_CAST")
            val onClick = remembered as () -> Unit
            sourceInformationMarkerEnd(`$composer`)
            CatchUpProgrammeTile(programme, onClick, `$composer`, 0)
            `$composer`.endReplaceGroup()
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            `$composer`.skipToGroupEnd()
        }
    }
}
