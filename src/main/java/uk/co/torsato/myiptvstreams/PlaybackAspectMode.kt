/*
 * Aspect modes, each pairing the string written to storage with the upper-case label shown to
 * users.
 */
package uk.co.torsato.myiptvstreams

enum class PlaybackAspectMode(
    val storageValue: String,
    val displayLabel: String,
) {
    FullScreen("full_screen", "FULL SCREEN"),
    FitScreen("fit_screen", "FIT SCREEN"),
    Original("original", "ORIGINAL"),
    Ratio16By9("16_9", "16:9"),
    Ratio4By3("4_3", "4:3");

    companion object {
        // Unknown or missing stored values fall back to FitScreen
        fun fromStorage(value: String?): PlaybackAspectMode {
            // Matching is exact, so "16_9" gives Ratio16By9, but the display label "16:9" falls
            // back.
            return entries.firstOrNull { it.storageValue == value } ?: FitScreen
        }
    }
}
