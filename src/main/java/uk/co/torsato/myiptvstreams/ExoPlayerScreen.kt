/*
 * Runs one ExoPlayer per screen visit and plays either the live address from AppState or the
 * pending film or episode, switching streams when the address changes. Key, focus and overlay
 * state live in remembered flags that FirestickKeyHandler and the buttons flip, and the overlays
 * are drawn over the PlayerView in a top-left column. Two disposable effects tie the player and
 * the media-key routing to an owner object, registering them when the screen enters and releasing
 * them when it leaves, with simple mode saving its position on release. The EPG overlay loads only
 * when opened, from the cache files first and the provider second.
 */
package uk.co.torsato.myiptvstreams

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
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.media3.common.MediaItem
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.AspectRatioFrameLayout
import androidx.media3.ui.PlayerView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The Exo player. Full mode plays a live channel or catch-up: select toggles the controls (back closes them), whose
 * quick menu opens the channel list, the EPG overlay and the aspect menu. Simple mode
 * ([simpleBackOnly]) plays a film or episode from its resume position with PlayerView's own
 * controller, and reports where it stopped.
 */
@Composable
fun ExoPlayerScreen(state: AppState, simpleBackOnly: Boolean) {
    val context = LocalContext.current
    // In simple mode the pending item supplies both the address and the resume point.
    val vod = state.pendingVod.value
    val url = if (simpleBackOnly) vod?.url.orEmpty() else state.liveUrl.value
    // The player survives recomposition and is reused for every address this screen plays.
    val player = remember { ExoPlayer.Builder(context).build() }
    // A fresh identity object that keys this screen's registry and key-router entries.
    val owner = remember { Any() }
    val isPlaying = remember { mutableStateOf(false) }
    val completionHandled = remember { mutableStateOf(false) }
    val rootHasFocus = remember { mutableStateOf(false) }
    val simpleControlsVisible = remember { mutableStateOf(false) }
    val playerView = remember { mutableStateOf<PlayerView?>(null) }
    val showAspect = remember { mutableStateOf(false) }
    val showControls = remember { mutableStateOf(false) }
    val showQuickMenu = remember { mutableStateOf(false) }
    val showChannelList = remember { mutableStateOf(false) }
    val showEpg = remember { mutableStateOf(false) }
    val epg = remember { mutableStateOf<List<EpgProgram>>(emptyList()) }
    val rootFocus = remember { FocusRequester() }
    val controlsFocus = remember { FocusRequester() }
    // Built once; when playback ends it calls notifyPlaybackEnded with a callback that goes back a
    // screen, and it shares completionHandled with this screen.
    val listener = remember { PlaybackListener(isPlaying, { notifyPlaybackEnded { state.back() } }, completionHandled) }
    LaunchedEffect(url) {
        // Reset so the new stream can report its end again.
        completionHandled.value = false
        player.setMediaItem(MediaItem.fromUri(url))
        // Seeking before prepare makes a film or episode start at its saved point; live streams
        // are not seeked.
        if (simpleBackOnly) player.seekTo(vod?.resumePositionMs ?: 0L)
        player.prepare()
        player.playWhenReady = true
        // requestFocus throws if the requester is not yet attached, so a failure on the first run
        // is ignored.
        runCatching { rootFocus.requestFocus() }
    }
    DisposableEffect(player) {
        ActivePlaybackRegistry.register(owner) { player.stopExoSessionNow() }
        player.addListener(listener)
        // Its result is the effect's dispose result, being the block's last expression; only
        // simple mode keeps the position and duration it receives.
        PlayerDisposeEffect(owner, player, listener) { position, duration ->
            if (simpleBackOnly) state.saveProgress(url, position, duration)
        }
    }
    DisposableEffect(owner) {
        TvMediaKeyRouter.install(owner) { event ->
            val handled = event.keyCode in listOf(KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE, KeyEvent.KEYCODE_MEDIA_PLAY, KeyEvent.KEYCODE_MEDIA_PAUSE)
            // Play and pause keys are reported handled on both down and up but acted on only on
            // down, so one press changes state once; PLAY_PAUSE while playing sets playWhenReady
            // to false.
            if (handled && event.action == KeyEvent.ACTION_DOWN) {
                player.playWhenReady = when (event.keyCode) {
                    KeyEvent.KEYCODE_MEDIA_PLAY -> true
                    KeyEvent.KEYCODE_MEDIA_PAUSE -> false
                    else -> !player.playWhenReady
                }
            }
            handled
        }
        // The dispose result for the router install, again as the block's last expression.
        MediaKeyDisposeEffect(owner)
    }
    // Keyed on the view too, since it exists only after the AndroidView factory runs; the mode is
    // applied as soon as it does.
    LaunchedEffect(state.aspectMode.value, playerView.value) {
        playerView.value?.resizeMode = when (state.aspectMode.value) {
            PlaybackAspectMode.FullScreen -> AspectRatioFrameLayout.RESIZE_MODE_FILL
            PlaybackAspectMode.Original -> AspectRatioFrameLayout.RESIZE_MODE_ZOOM
            PlaybackAspectMode.Ratio16By9 -> AspectRatioFrameLayout.RESIZE_MODE_FIXED_WIDTH
            PlaybackAspectMode.Ratio4By3 -> AspectRatioFrameLayout.RESIZE_MODE_FIXED_HEIGHT
            PlaybackAspectMode.FitScreen -> AspectRatioFrameLayout.RESIZE_MODE_FIT
        }
    }
    val channel = state.liveChannel.value
    // Loads only while the overlay is open, and again whenever the channel changes.
    LaunchedEffect(showEpg.value, channel) {
        if (!showEpg.value || channel == null) return@LaunchedEffect
        epg.value = withContext(Dispatchers.IO) {
            // The first cache map with an entry for this channel's key wins, tried in the listed
            // file order; otherwise up to 8 programmes come from the provider, or none on failure.
            loadOverlayEpgMaps(state.overlayCacheFiles[0], state.smartGuideFile, state.overlayCacheFiles[1])
                .firstNotNullOfOrNull { it[channelKey(channel)] }
                ?: runCatching { state.client().shortEpg(channel.streamId, 8) }.getOrDefault(emptyList())
        }
    }
    // Rebuilt on each composition but holding only the remembered state objects, so it always sees
    // the current flags.
    val keyHandler = FirestickKeyHandler(
        simpleBackOnly, rootHasFocus, simpleControlsVisible, playerView, showAspect, showControls, showQuickMenu, showChannelList, showEpg
    )
    // Back is taken over only while the controls are up, and then closes them; otherwise back goes
    // to the other handlers.
    BackHandler(enabled = showControls.value) { keyHandler.toggleControls() }
    LaunchedEffect(showControls.value) {
        // Focus moves to the Menu button when the controls open and back to the player root when
        // they close, so D-pad keys reach the right target.
        if (showControls.value) requestPlayerControlsFocus(controlsFocus) else runCatching { rootFocus.requestFocus() }
    }
    Box(Modifier.fillMaxSize().background(Color.Black)) {
        // The root holds no focusable children, so select on it reaches the key handler. In full mode a
        // tap does what select does; simple mode leaves taps to PlayerView's controller.
        AndroidView(
            factory = { PlayerView(it).apply { this.player = player; useController = simpleBackOnly; playerView.value = this } },
            modifier = Modifier.fillMaxSize().onKeyEvent(keyHandler).focusRequester(rootFocus)
                .pointerInput(simpleBackOnly) { if (!simpleBackOnly) detectTapGestures { keyHandler.toggleControls() } }
                .onFocusChanged { rootHasFocus.value = it.isFocused }.focusable()
        )
        // Overlays stack top-left: the controls row, then the quick menu, then one row holding the
        // channel list, EPG and aspect panels side by side.
        Column(Modifier.align(Alignment.TopStart).padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
            if (showControls.value) {
                Row(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.CenterVertically) {
                    Text((if (isPlaying.value) "Playing: " else "Loading: ") + state.liveTitle.value, color = Color.White)
                    // Menu only toggles the quick menu; the panels it opens stay open until
                    // toggled again.
                    FocusOrangeButton({ showQuickMenu.value = !showQuickMenu.value }, Modifier.focusRequester(controlsFocus)) { Text("Menu") }
                }
            }
            if (showQuickMenu.value) {
                Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    FocusOrangeButton({ showChannelList.value = !showChannelList.value }) { Text("Channels") }
                    FocusOrangeButton({ showEpg.value = !showEpg.value }) { Text("Guide") }
                    FocusOrangeButton({ showAspect.value = !showAspect.value }) { Text("Aspect") }
                }
            }
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                if (showChannelList.value && channel != null) {
                    // Lists channels whose group matches exactly; a click calls playLive, which
                    // changes liveUrl and so restarts the effect keyed on the address.
                    val sameGroup = state.channels.value.filter { it.group == channel.group }
                    LazyColumn(Modifier.width(220.dp)) {
                        items(sameGroup.size) { i ->
                            val other = sameGroup[i]
                            AppTile({ state.playLive(other) }, selected = other.streamId == channel.streamId) { Text(other.name) }
                        }
                    }
                }
                if (showEpg.value) {
                    // This local holds the row content built from the loaded programmes; inside
                    // the list below, items(this, it) calls it, not the list builder.
                    val items = EpgOverlayItemContent(epg.value)
                    LazyColumn(Modifier.width(320.dp).background(Color(0xCC101418)).padding(8.dp)) {
                        if (epg.value.isEmpty()) item { Text("No programmes", color = Color.White) }
                        items(epg.value.size) { items(this, it) }
                    }
                }
                if (showAspect.value) {
                    Column {
                        for (mode in PlaybackAspectMode.entries) {
                            // Choosing a mode saves it and updates aspectMode, which reruns the
                            // resize effect above.
                            AppTile({ state.setAspectMode(mode) }, selected = mode == state.aspectMode.value) { Text(mode.displayLabel) }
                        }
                    }
                }
            }
        }
    }
}
