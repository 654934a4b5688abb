/*
 * Packages one category with the guide's search, selection and reset state as a click action that
 * clears that state and then reports the category.
 */
package uk.co.torsato.myiptvstreams

import androidx.compose.runtime.MutableState

internal class GuideCategorySelection(
    private val onCategorySelected: (String) -> Unit,
    private val category: String,
    private val guideSearch: MutableState<String>,
    private val selectedGuideProgramme: MutableState<EpgProgram?>,
    private val selectedGuideProgrammeKey: MutableState<String?>,
    private val selectedGuideProgrammeChannelName: MutableState<String?>,
    private val resetGuideToFirstChannel: MutableState<Boolean>
) : () -> Unit {
        /** Clears the search and selection, then switches to the chosen category. */
        override fun invoke() {
        guideSearch.value = ""
                    selectedGuideProgramme.value = null
                    // The key and channel name are cleared to empty strings rather than null,
                    // while the programme itself becomes null.
                    selectedGuideProgrammeKey.value = ""
                    selectedGuideProgrammeChannelName.value = ""
                    resetGuideToFirstChannel.value = true
                    // This runs last, so the category handler already sees the cleared search and
                    // the reset flag set.
                    onCategorySelected(category)
    }
}
