/*
 * Composes the accounts list and an inline add-or-edit form. editingId drives the form: null hides
 * it, an empty string means a new account, and a profile id means that profile is being edited.
 * edit fills the fields from a profile or clears them, and each row comes from
 * ProviderProfilesItemsA with the expiry texts and the open, edit and delete callbacks.
 */
package uk.co.torsato.myiptvstreams

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * The provider accounts: each with its expiry from the provider, and a form to add or edit one.
 */
@Composable
fun ProviderAccountsScreen(state: AppState) {
    val scope = rememberCoroutineScope()
    // Remembered here and handed to every row, so all rows share one value that outlives row
    // recomposition.
    val pendingDeleteId = remember { mutableStateOf("") }
    val editingId = remember { mutableStateOf<String?>(null) }
    val name = remember { mutableStateOf("") }
    val username = remember { mutableStateOf("") }
    val password = remember { mutableStateOf("") }
    // Keyed on a content-equal copy of the profiles, so adding, editing or removing one reruns the
    // expiry check; the screen's scope is passed, so that work is tied to the screen rather than
    // to the effect.
    LaunchedEffect(state.profiles.toList()) { state.checkExpiry(scope) }
    val edit = { profile: ProviderProfile? ->
        editingId.value = profile?.id ?: ""
        name.value = profile?.name.orEmpty()
        username.value = profile?.username.orEmpty()
        password.value = profile?.password.orEmpty()
    }
    Column(Modifier.fillMaxSize().padding(24.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        Text("Provider accounts", fontSize = 24.sp)
        if (editingId.value == null) {
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                FocusOrangeButton({ edit(null) }) { Text("Add account") }
                // Home is offered only when an account is active.
                if (state.activeProfile() != null) FocusOrangeButton({ state.go("home") }) { Text("Home") }
            }
        } else {
            OutlinedTextField(name.value, { name.value = it }, label = { Text("Name") }, singleLine = true)
            OutlinedTextField(username.value, { username.value = it }, label = { Text("Username") }, singleLine = true)
            OutlinedTextField(
                password.value, { password.value = it }, label = { Text("Password") }, singleLine = true,
                visualTransformation = PasswordVisualTransformation(),
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password)
            )
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                // Save is enabled only when the name and username are not blank.
                FocusOrangeButton({
                    // The form is visible only while editingId is non-null, so !! holds; name and
                    // username are trimmed, and the password is kept exactly as typed.
                    state.saveProfile(editingId.value!!, name.value.trim(), username.value.trim(), password.value)
                    editingId.value = null
                }, enabled = name.value.isNotBlank() && username.value.isNotBlank()) { Text("Save") }
                // Cancel just closes the form; the next edit call overwrites the fields.
                FocusOrangeButton({ editingId.value = null }) { Text("Cancel") }
            }
        }
        if (state.profiles.isEmpty()) Text("No accounts yet: add your provider account.")
        val items = ProviderProfilesItemsA(
            state.profiles.toList(),
            state.activeProviderId.value,
            state.expiryTextByProvider,
            { profile -> state.openAccount(profile); state.go("home") },
            { profile -> edit(profile) },
            { profile -> state.deleteProfile(profile) },
            pendingDeleteId
        )
        // Inside the lambda, items(this, index) resolves to the local ProviderProfilesItemsA
        // value, called with the row scope and index.
        LazyColumn { items(state.profiles.size) { index -> items(this, index) } }
    }
}
