/*
 * Holds the app's shared Compose state and mirrors most of it into one SharedPreferences file, so
 * screens read its state objects and call its methods rather than keeping their own copies.
 * Accounts are saved as a JSON array, favourites as string sets keyed per account, recents as a
 * JSON array capped at 30, and resume positions as one long per stream address. Navigation is a
 * screen name plus a history stack: go pushes the current screen and back pops it. The init block
 * reloads the accounts and reopens the saved active one, but loadCatalogue must still be called to
 * fill the channel, film and series lists.
 */
package uk.co.torsato.myiptvstreams

import android.content.Context
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import java.io.File
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject

/**
 * The app's state: accounts, the active account and its catalogue, favourites, recents, resume
 * positions and settings, kept in SharedPreferences, and the screen shown with the way back.
 */
class AppState(context: Context) {
    private val prefs = context.getSharedPreferences("myiptvstreams", Context.MODE_PRIVATE)
    val portalUrl: String = context.getString(R.string.portal_url)
    val smartGuideFile = File(context.filesDir, "smart_guide.json")
    val overlayCacheFiles = listOf("epg_list_cache.json", "xmltv_guide.json").map { File(context.filesDir, it) }
    val profiles = mutableStateListOf<ProviderProfile>()
    /**
     * Empty when no account is active; the !! holds because a non-null default is given.
     */
    val activeProviderId = mutableStateOf(prefs.getString("active_provider", "")!!)
    val expiryTextByProvider = mutableStateMapOf<String, String>()
    val screen = mutableStateOf("accounts")
    /**
     * Screens left by go, newest last; back pops from the end.
     */
    private val history = mutableListOf<String>()
    val channels = mutableStateOf<List<IptvChannel>>(emptyList())
    val movies = mutableStateOf<List<IptvMovie>>(emptyList())
    val series = mutableStateOf<List<IptvSeries>>(emptyList())
    val catalogueStatus = mutableStateOf("")
    val favouriteLiveIds = mutableStateOf<Set<String>>(emptySet())
    val favouriteMovieIds = mutableStateOf<Set<String>>(emptySet())
    val favouriteSeriesIds = mutableStateOf<Set<String>>(emptySet())
    val recents = mutableStateOf(readRecents())
    val playerMode = mutableStateOf(prefs.getString("player_mode", "vlc")!!)
    val aspectMode = mutableStateOf(PlaybackAspectMode.fromStorage(prefs.getString("aspect_mode", null)))
    val selectedMovie = mutableStateOf<IptvMovie?>(null)
    val selectedSeries = mutableStateOf<IptvSeries?>(null)
    val liveChannel = mutableStateOf<IptvChannel?>(null)
    val liveUrl = mutableStateOf("")
    val liveTitle = mutableStateOf("")
    val pendingVod = mutableStateOf<PendingVodPlayback?>(null)

    init {
        // A missing key reads as an empty array, so a first launch starts with no accounts.
        val saved = JSONArray(prefs.getString("profiles", "[]"))
        for (i in 0 until saved.length()) {
            val p = saved.getJSONObject(i)
            profiles.add(ProviderProfile(p.getString("id"), p.getString("name"), p.getString("username"), p.getString("password")))
        }
        // Reopening the saved account restores its favourites but leaves the lists empty; a saved
        // id with no matching profile leaves nothing opened.
        if (activeProfile() != null) openAccount(activeProfile()!!)
    }

    fun activeProfile(): ProviderProfile? = profiles.firstOrNull { it.id == activeProviderId.value }

    /**
     * With no active account the client gets empty credentials rather than failing.
     */
    fun client(profile: ProviderProfile? = activeProfile()) =
        IptvProviderClient(portalUrl, profile?.username.orEmpty(), profile?.password.orEmpty())

    fun go(next: String) {
        history.add(screen.value)
        screen.value = next
    }

    /** Returns to the screen shown before; false when there is none. */
    fun back(): Boolean {
        // The elvis return leaves the screen unchanged when the history is empty, as on the first
        // screen shown.
        screen.value = history.removeLastOrNull() ?: return false
        return true
    }

    fun saveProfile(id: String, name: String, username: String, password: String) {
        // A blank id means a new account and gets a random one; an existing id replaces that
        // profile in place, keeping its position in the list.
        val profile = ProviderProfile(id.ifBlank { UUID.randomUUID().toString() }, name, username, password)
        val index = profiles.indexOfFirst { it.id == profile.id }
        if (index >= 0) profiles[index] = profile else profiles.add(profile)
        // Dropping the cached expiry makes the next checkExpiry fetch it again with the new
        // credentials.
        expiryTextByProvider.remove(profile.id)
        writeProfiles()
    }

    fun deleteProfile(profile: ProviderProfile) {
        profiles.removeAll { it.id == profile.id }
        expiryTextByProvider.remove(profile.id)
        // Deleting the active account also clears the stored active id, so the next launch opens
        // no account.
        if (activeProviderId.value == profile.id) {
            activeProviderId.value = ""
            prefs.edit().putString("active_provider", "").apply()
        }
        writeProfiles()
    }

    private fun writeProfiles() {
        val array = JSONArray(profiles.map {
            JSONObject().put("id", it.id).put("name", it.name).put("username", it.username).put("password", it.password)
        })
        prefs.edit().putString("profiles", array.toString()).apply()
    }

    /** Reads each account's expiry from the provider once, off the main thread. */
    fun checkExpiry(scope: CoroutineScope) {
        // Only accounts without an entry are fetched; the placeholder is written before launching,
        // so a repeat call while a fetch runs skips that account.
        for (profile in profiles.filter { it.id !in expiryTextByProvider }) {
            expiryTextByProvider[profile.id] = "Checking..."
            scope.launch {
                // The network call runs on IO and the result is written back on the scope's own
                // context; any failure shows a fixed message instead.
                expiryTextByProvider[profile.id] = withContext(Dispatchers.IO) {
                    runCatching { client(profile).expiryLabel() }.getOrElse { "Provider not reachable" }
                }
            }
        }
    }

    /** Makes [profile] the active account, loads its favourites and catalogue. */
    fun openAccount(profile: ProviderProfile) {
        activeProviderId.value = profile.id
        prefs.edit().putString("active_provider", profile.id).apply()
        // Each set is copied, so the state never holds the set that SharedPreferences returned;
        // the keys are fav_live_, fav_movie_ and fav_series_ followed by the account id.
        favouriteLiveIds.value = prefs.getStringSet("fav_live_${profile.id}", emptySet())!!.toSet()
        favouriteMovieIds.value = prefs.getStringSet("fav_movie_${profile.id}", emptySet())!!.toSet()
        favouriteSeriesIds.value = prefs.getStringSet("fav_series_${profile.id}", emptySet())!!.toSet()
        // The previous account's lists are cleared at once and stay empty until loadCatalogue
        // runs.
        channels.value = emptyList()
        movies.value = emptyList()
        series.value = emptyList()
    }

    suspend fun loadCatalogue() {
        catalogueStatus.value = "Loading catalogue..."
        // The client is built from the active account before switching threads.
        val client = client()
        val loaded = withContext(Dispatchers.IO) {
            // All three lists load in one runCatching, so a failure in any of them discards the
            // others and the old lists stay as they were.
            runCatching { Triple(client.channels(), client.movies(), client.series()) }
        }
        loaded.onSuccess { (c, m, s) ->
            channels.value = c
            movies.value = m
            series.value = s
            catalogueStatus.value = "${c.size} channels, ${m.size} films, ${s.size} series"
        }.onFailure { catalogueStatus.value = "Catalogue not available: ${it.message}" }
    }

    /** Adds or removes [id] among the active account's favourites of [kind] (live, movie, series). */
    fun toggleFavourite(kind: String, id: String) {
        val set = when (kind) {
            "live" -> favouriteLiveIds
            "movie" -> favouriteMovieIds
            else -> favouriteSeriesIds
        }
        // The set is replaced rather than mutated so Compose sees a new value; the saved key
        // fav_<kind>_<account> is the one openAccount reads for live, movie and series.
        set.value = if (id in set.value) set.value - id else set.value + id
        prefs.edit().putStringSet("fav_${kind}_${activeProviderId.value}", set.value).apply()
    }

    private fun readRecents(): List<RecentItem> {
        val array = JSONArray(prefs.getString("recents", "[]"))
        return (0 until array.length()).map { array.getJSONObject(it) }.map {
            // Entries saved without a subtitle or key read them back as empty strings through
            // optString.
            RecentItem(it.getString("title"), it.getString("url"), it.getString("type"), it.optString("subtitle"), dedupeKey = it.optString("key"))
        }
    }

    /** Puts [item] at the top of the recents, once: an entry with the same key or address goes. */
    fun addRecent(item: RecentItem) {
        // A blank dedupe key falls back to the address, the same rule applied to the stored
        // entries below.
        val key = item.dedupeKey.ifBlank { item.url }
        // Example: with 30 entries and a new one whose key matches the fifth, the fifth is dropped
        // and the list stays at 30; with no match, take(30) drops the oldest.
        recents.value = (listOf(item) + recents.value.filter { it.dedupeKey.ifBlank { it.url } != key }).take(30)
        prefs.edit().putString("recents", JSONArray(recents.value.map {
            JSONObject().put("title", it.title).put("url", it.url).put("type", it.type).put("subtitle", it.subtitle).put("key", it.dedupeKey)
        }).toString()).apply()
    }

    /**
     * Bumped on every save only so that resumePosition has a state to read, which makes
     * composables reading a position recompose after each save.
     */
    private val progressSaved = mutableStateOf(0)

    /** Where a film or episode stopped; reading it in a composable follows later saves. */
    fun resumePosition(url: String): Long = progressSaved.value.let { prefs.getLong("resume:$url", 0L) }

    /** Keeps where a film or episode stopped; one that played past 95% starts over next time. */
    fun saveProgress(url: String, positionMs: Long, durationMs: Long) {
        // Integer maths: for a 120,000 ms film the threshold is 1,200 × 95 = 114,000 ms; an
        // unknown duration of 0 never counts as finished.
        val finished = durationMs > 0L && positionMs >= durationMs / 100L * 95L
        // A finished item is stored as 0, so it starts from the beginning next time.
        prefs.edit().putLong("resume:$url", if (finished) 0L else positionMs).apply()
        progressSaved.value++
    }

    fun setPlayerMode(mode: String) {
        playerMode.value = mode
        prefs.edit().putString("player_mode", mode).apply()
    }

    fun setAspectMode(mode: PlaybackAspectMode) {
        aspectMode.value = mode
        prefs.edit().putString("aspect_mode", mode.storageValue).apply()
    }

    /** Plays a live channel, or a catch-up [url] of it, in the Exo player. */
    fun playLive(channel: IptvChannel, url: String = channel.url, title: String = channel.name) {
        liveChannel.value = channel
        liveUrl.value = url
        liveTitle.value = title
        // The key holds both the stream id and the address, so different catch-ups of one channel
        // stay as separate recents.
        addRecent(RecentItem(title, url, "live", channel.group, dedupeKey = "live:${channel.streamId}:$url"))
        // Switching channel from inside the player changes only the address, without pushing the
        // player onto the history a second time.
        if (screen.value != "exo") go("exo")
    }

    fun openMovie(movie: IptvMovie) {
        selectedMovie.value = movie
        go("movie")
    }

    fun openSeries(item: IptvSeries) {
        selectedSeries.value = item
        go("episodes")
    }

    /** Plays a film or episode in the player that the setting names, from where it stopped. */
    fun playVod(url: String, title: String, type: String, subtitles: List<MovieSubtitleSource>, seriesId: String = "", episodeId: String = "") {
        // The player mode and resume position are fixed at this moment, and returnScreen records
        // the screen before go moves away from it.
        pendingVod.value = PendingVodPlayback(
            url = url,
            title = title,
            contentTypeLabel = type,
            subtitleSources = subtitles,
            playerMode = playerMode.value,
            resumePositionMs = resumePosition(url),
            returnScreen = screen.value,
            seriesEpisodeId = episodeId,
            seriesId = seriesId
        )
        // Keyed by type and address, so replaying an item moves it to the top instead of adding it
        // twice.
        addRecent(RecentItem(title, url, type, if (type == "series") "Episode" else "Film", dedupeKey = "$type:$url"))
        // Any mode other than exo opens the vlc screen.
        go(if (playerMode.value == "exo") "exo_vod" else "vlc")
    }
}
