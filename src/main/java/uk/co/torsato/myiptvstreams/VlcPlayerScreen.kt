/*
 * Plays the pending video-on-demand item with LibVLC, keeping the VLC instance and player for as
 * long as the screen stays composed. One start-up coroutine sets the media, starts playback,
 * applies the aspect mode, retries the resume seek and loads external subtitles. It then polls the
 * player every 250 ms into Compose state. Every player command goes through the shared Mutex.
 * Separate disposables release VLC, unregister the owner and media-key routing, and save progress
 * on leaving.
 */
package uk.co.torsato.myiptvstreams

import android.net.Uri
import android.view.KeyEvent
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.focusable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Slider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import org.videolan.libvlc.LibVLC
import org.videolan.libvlc.Media
import org.videolan.libvlc.MediaPlayer
import org.videolan.libvlc.util.VLCVideoLayout

/**
 * The VLC player for films and episodes: resumes at the saved position, play and pause, the seek
 * slider (also moved by the remote), audio delay, aspect modes and subtitles (the media's own and
 * the provider's files). Select on the picture toggles the controls, back closes them; leaving saves the position.
 */
@Composable
fun VlcPlayerScreen(state: AppState) {
    // Without a pending item, nothing is drawn and no VLC object is created.
    val vod = state.pendingVod.value ?: return
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // These are remembered without keys, like the Unit-keyed effects below, so the item read on
    // first composition is the one that plays.
    val libVlc = remember { LibVLC(context, arrayListOf("--no-drop-late-frames")) }
    val player = remember { MediaPlayer(libVlc) }
    val mutex = remember { Mutex() }
    val owner = remember { Any() }
    val closeLock = remember { Any() }
    val closed = remember { AtomicBoolean(false) }
    val ended = remember { AtomicBoolean(false) }
    val isPlaying = remember { mutableStateOf(false) }
    val positionMs = remember { mutableStateOf(0L) }
    val durationMs = remember { mutableStateOf(0L) }
    val resume = remember { mutableStateOf(vod.resumePositionMs) }
    val audioDelayMs = remember { mutableStateOf(0) }
    val showControls = remember { mutableStateOf(false) }
    val showSubtitleMenu = remember { mutableStateOf(false) }
    val showAudioSyncMenu = remember { mutableStateOf(false) }
    val showAspectRatioMenu = remember { mutableStateOf(false) }
    val rootHasFocus = remember { mutableStateOf(false) }
    val rootFocus = remember { FocusRequester() }
    val controlsFocus = remember { FocusRequester() }
    val subtitleTracks = remember { mutableStateOf<List<VlcSubtitleChoice>>(emptyList()) }
    val subtitleNotice = remember { mutableStateOf("") }
    val subtitleChoiceMadeByUser = remember { mutableStateOf(false) }
    val isSubtitleChanging = remember { mutableStateOf(false) }
    val isSeeking = remember { mutableStateOf(false) }
    val selectedSubtitleTrackId = remember { mutableStateOf(-1) }
    val actualSubtitleTrackId = remember { mutableStateOf(-1) }
    val selectedSubtitleName = remember { mutableStateOf("Off") }
    val lastSeekKey = remember { mutableStateOf(0) }
    val lastSeekAt = remember { mutableStateOf(0L) }
    val isTouchDragging = remember { mutableStateOf(false) }
    val remotePreviewActive = remember { mutableStateOf(false) }
    val previewFraction = remember { mutableStateOf(0f) }
    val displayAspect = LocalConfiguration.current.let { "${it.screenWidthDp}:${it.screenHeightDp}" }
    // Compose disposes effects in reverse order of declaration, so this release runs after the
    // progress save below, which can still read the player. Once closed is set, that save is
    // skipped.
    DisposableEffect(Unit) { VlcCloseDisposable(closeLock, closed, player, libVlc) }
    DisposableEffect(Unit) {
        // When the registry invokes the callback, this player is stopped and detached inside the
        // same mutex as every other command.
        ActivePlaybackRegistry.register(owner) { scope.launch { stopAndDetachPlayer(mutex, player) } }
        // compareAndSet lets the end-of-media action, going back, run at most once even if
        // EndReached arrives again.
        player.setEventListener { event ->
            if (event.type == MediaPlayer.Event.EndReached && ended.compareAndSet(false, true)) notifyPlaybackEnded { state.back() }
        }
        VlcPlaybackDisposable(owner, player)
    }
    DisposableEffect(Unit) {
        // Time and length are clamped, so a negative reading is saved as zero.
        onDispose { if (!closed.get()) state.saveProgress(vod.url, player.time.coerceAtLeast(0L), player.length.coerceAtLeast(0L)) }
    }
    DisposableEffect(owner) {
        TvMediaKeyRouter.install(owner) { event ->
            val handled = event.keyCode in listOf(KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE, KeyEvent.KEYCODE_MEDIA_PLAY, KeyEvent.KEYCODE_MEDIA_PAUSE)
            if (handled && event.action == KeyEvent.ACTION_DOWN) scope.launch {
                when (event.keyCode) {
                    KeyEvent.KEYCODE_MEDIA_PLAY -> playIfPaused(mutex, player)
                    KeyEvent.KEYCODE_MEDIA_PAUSE -> nowPlaying(mutex, "pause", player)
                    else -> nowPlaying(mutex, "toggle", player)
                }
            }
            handled
        }
        MediaKeyDisposable(owner)
    }
    LaunchedEffect(Unit) {
        val media = Media(libVlc, Uri.parse(vod.url))
        player.media = media
        // The local Media reference is released once the player has it.
        media.release()
        startPlayback(mutex, player)
        applyAspectMode(mutex, state.aspectMode, player, displayAspect)
        var tries = 0
        // Retries the resume seek every 250 ms until it is applied. tries++ is checked after each
        // failed attempt, so there are at most 21 attempts and 20 waits, about five seconds. A
        // resume of zero or less skips the loop.
        while (resume.value > 0L && !appliedInitialPosition(mutex, player, resume) && tries++ < 20) delay(250)
        loadExternalSubtitleTracks(vod.subtitleSources, mutex, player, subtitleTracks, subtitleNotice)
        // A focus request made before the surface is attached throws; runCatching ignores that.
        runCatching { rootFocus.requestFocus() }
        // Runs until the effect is cancelled when the screen leaves. During a remote seek preview
        // the polled time isn't written, so the slider doesn't jump back.
        while (true) {
            val snapshot = readPlayerSnapshot(mutex, player, audioDelayMs)
            isPlaying.value = snapshot.isPlaying
            durationMs.value = snapshot.length
            // Microseconds become milliseconds: 150000 becomes 150.
            audioDelayMs.value = (snapshot.audioDelayMicroseconds / 1000L).toInt()
            if (!remotePreviewActive.value) positionMs.value = snapshot.time
            delay(250)
        }
    }
    // Shows the target at once and marks a seek as in flight. The slider key handler gets
    // !isSeeking, and both flags clear only after seekToFraction returns.
    val onSeekTo = { target: Long ->
        positionMs.value = target
        isSeeking.value = true
        scope.launch {
            seekToFraction(mutex, player, target, durationMs)
            isSeeking.value = false
            remotePreviewActive.value = false
        }
        Unit
    }
    // While previewing or dragging, the position comes from the fraction: 0.25 of a 3,600,000 ms
    // duration shows 900,000 ms, read as 900s.
    val shownPosition = if (remotePreviewActive.value || isTouchDragging.value) (previewFraction.value * durationMs.value).toLong() else positionMs.value
    val rootKeys = VlcRootKeyHandler(rootHasFocus, showControls, showSubtitleMenu, showAudioSyncMenu, showAspectRatioMenu)
    // While the controls are shown, back only hides them; otherwise the app-level back handler
    // takes over.
    BackHandler(enabled = showControls.value) { rootKeys.toggleControls() }
    LaunchedEffect(showControls.value) {
        // Focus follows the controls: it moves to the play button when they open and back to the
        // video surface when they close.
        if (showControls.value) focusVlcControlsAfterDelay(controlsFocus) else focusVlcRootAfterDelay(rootFocus)
    }
    Box(Modifier.fillMaxSize().background(Color.Black)) {
        // Failures of attachViews are caught, leaving the layout without video rather than
        // throwing from the factory.
        AndroidView(
            factory = { VLCVideoLayout(it).also { layout -> runCatching { player.attachViews(layout, null, false, false) } } },
            modifier = Modifier.fillMaxSize()
                .onKeyEvent(rootKeys).pointerInput(Unit) { detectTapGestures { rootKeys.toggleControls() } }
                .focusRequester(rootFocus).onFocusChanged { rootHasFocus.value = it.isFocused }.focusable()
        )
        Text(vod.title + if (subtitleNotice.value.isNotEmpty()) "  ${subtitleNotice.value}" else "", Modifier.padding(16.dp), color = Color.White)
        if (showControls.value) Column(
            Modifier.align(Alignment.BottomStart).fillMaxWidth().background(Color(0xCC101418)).padding(12.dp),
            verticalArrangement = Arrangement.spacedBy(6.dp)
        ) {
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.CenterVertically) {
                FocusOrangeButton({ scope.launch { isPlaying.value = nowPlaying(mutex, "toggle", player) ?: isPlaying.value } }, Modifier.focusRequester(controlsFocus)) {
                    Text(if (isPlaying.value) "Pause" else "Play")
                }
                Text("${shownPosition / 1000}s / ${durationMs.value / 1000}s", color = Color.White)
                FocusOrangeButton({ showAudioSyncMenu.value = !showAudioSyncMenu.value }) { Text("Audio ${audioDelayMs.value} ms") }
                FocusOrangeButton({ showAspectRatioMenu.value = !showAspectRatioMenu.value }) { Text(state.aspectMode.value.displayLabel) }
                FocusOrangeButton({ showSubtitleMenu.value = !showSubtitleMenu.value }) { Text("Subtitles: ${selectedSubtitleName.value}") }
            }
            // A negative duration counts as zero, which pins the slider at 0.
            val safeDuration = durationMs.value.coerceAtLeast(0L)
            // A touch drag only moves the preview. The seek happens once, when the drag finishes,
            // to the fraction times the clamped duration.
            Slider(
                if (safeDuration > 0L) shownPosition.toFloat() / safeDuration else 0f,
                { isTouchDragging.value = true; previewFraction.value = it },
                Modifier.fillMaxWidth().onKeyEvent(
                    VodSeekSliderKeyHandler(lastSeekKey, lastSeekAt, !isSeeking.value, safeDuration, shownPosition, onSeekTo,
                        isTouchDragging, remotePreviewActive, previewFraction)
                ),
                onValueChangeFinished = { isTouchDragging.value = false; onSeekTo((previewFraction.value * safeDuration).toLong()) }
            )
            if (showAudioSyncMenu.value) Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                for (step in listOf(-100, -50, 50, 100)) FocusOrangeButton({
                    // The shown delay changes at once by the step. The player gets the new total
                    // afterwards, and the poll loop then replaces it with whatever VLC reports.
                    audioDelayMs.value += step
                    scope.launch { appliedAudioDelay(mutex, player, audioDelayMs.value) }
                }) { Text(if (step > 0) "+$step ms" else "$step ms") }
            }
            if (showAspectRatioMenu.value) Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                for (mode in PlaybackAspectMode.entries) AppTile({
                    state.setAspectMode(mode)
                    scope.launch { applyAspectMode(mutex, state.aspectMode, player, displayAspect) }
                }, selected = mode == state.aspectMode.value) { Text(mode.displayLabel) }
            }
            if (showSubtitleMenu.value) Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                val items = VlcSubtitleItemContent(
                    subtitleTracks.value, subtitleChoiceMadeByUser, scope, mutex, player, vod.subtitleSources, isSubtitleChanging,
                    isSeeking, showControls, showSubtitleMenu, subtitleNotice, selectedSubtitleTrackId, actualSubtitleTrackId,
                    selectedSubtitleName, subtitleTracks
                )
                LazyColumn(Modifier.width(260.dp)) { items(subtitleTracks.value.size) { items(this, it) } }
                FocusOrangeButton({
                    // Off counts as a user choice and sets the track id to -1 before the player's
                    // track is cleared.
                    subtitleChoiceMadeByUser.value = true
                    selectedSubtitleTrackId.value = -1
                    selectedSubtitleName.value = "Off"
                    scope.launch { clearSubtitleTrack(mutex, player) }
                }) { Text("Off") }
                FocusOrangeButton({ scope.launch { rescanSubtitleTracks(subtitleNotice, vod.subtitleSources, mutex, player, subtitleTracks) } }) {
                    Text("Rescan")
                }
            }
        }
    }
}
