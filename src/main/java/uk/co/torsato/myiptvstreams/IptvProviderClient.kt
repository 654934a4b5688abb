/*
 * Talks to one account's provider over HTTP and turns its JSON into the app's catalogue, details
 * and guide types. Every request goes through get, which puts the credentials into the query.
 * list, categoryNames and programmes parse the replies, and stream and catchUpUrl build playback
 * addresses from the same three constructor values.
 */
package uk.co.torsato.myiptvstreams

import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import java.text.SimpleDateFormat
import java.util.Base64
import java.util.Date
import java.util.Locale
import org.json.JSONArray
import org.json.JSONObject

/**
 * Client of the provider's Xtream-style API (`player_api.php`) for one account. Calls block, so
 * callers run them off the main thread.
 */
class IptvProviderClient(
    private val portalUrl: String,
    private val username: String,
    private val password: String
) {
    /**
     * Credentials always come first in the query, then the given pairs; values are URL-encoded as
     * UTF-8, while keys are sent as written.
     */
    private fun get(vararg params: Pair<String, String>): String {
        val query = (listOf("username" to username, "password" to password) + params)
            .joinToString("&") { (k, v) -> "$k=${URLEncoder.encode(v, "UTF-8")}" }
        // trimEnd lets the portal URL be stored with or without a trailing slash and still yield a
        // single slash before player_api.php.
        val connection = URL("${portalUrl.trimEnd('/')}/player_api.php?$query").openConnection() as HttpURLConnection
        connection.connectTimeout = 8000
        connection.readTimeout = 15000
        try {
            // Any status other than 200 becomes an IllegalStateException carrying the code; the
            // finally block disconnects on success and on failure alike.
            if (connection.responseCode != 200) throw IllegalStateException("Provider answered ${connection.responseCode}")
            return connection.inputStream.bufferedReader().readText()
        } finally {
            connection.disconnect()
        }
    }

    private fun list(action: String, vararg params: Pair<String, String>): List<JSONObject> {
        val text = get("action" to action, *params).trim()
        // A reply that is not a JSON array, such as an object or an empty body, yields an empty
        // list instead of an error.
        if (!text.startsWith("[")) return emptyList()
        val array = JSONArray(text)
        return (0 until array.length()).map { array.getJSONObject(it) }
    }

    /**
     * Maps category_id to category_name; if an id repeats, the last entry wins.
     */
    private fun categoryNames(action: String): Map<String, String> =
        list(action).associate { it.optString("category_id") to it.optString("category_name") }

    private fun stream(kind: String, id: String, extension: String) =
        "${portalUrl.trimEnd('/')}/$kind/$username/$password/$id.$extension"

    /** The account's expiry as a card shows it, or the provider's refusal. */
    fun expiryLabel(): String {
        // A request with no action returns the account info; a missing user_info, or an auth other
        // than 1, means the login was refused.
        val info = JSONObject(get()).optJSONObject("user_info")
        if (info == null || info.optInt("auth") != 1) return "Login refused"
        // exp_date is read as Unix seconds; a missing or non-numeric value means the account never
        // expires.
        val expiry = info.optString("exp_date").toLongOrNull() ?: return "Never expires"
        val date = SimpleDateFormat("dd MMM yyyy", Locale.UK).format(Date(expiry * 1000L))
        // The date is shown either way; only a status of exactly Active makes the label Expires
        // rather than Expired.
        return if (info.optString("status") == "Active") "Expires $date" else "Expired $date"
    }

    fun channels(): List<IptvChannel> {
        // Categories are fetched first so each stream's category_id can become a group name; an
        // unknown id gives an empty group.
        val groups = categoryNames("get_live_categories")
        return list("get_live_streams").map {
            val id = it.optString("stream_id")
            IptvChannel(
                name = it.optString("name"),
                url = stream("live", id, "ts"),
                group = groups[it.optString("category_id")].orEmpty(),
                streamId = id,
                categoryId = it.optString("category_id"),
                logo = it.optString("stream_icon"),
                epgChannelId = it.optString("epg_channel_id"),
                hasCatchUp = it.optInt("tv_archive") == 1
            )
        }
    }

    fun movies(): List<IptvMovie> {
        val groups = categoryNames("get_vod_categories")
        return list("get_vod_streams").map {
            val id = it.optString("stream_id")
            // A blank container_extension falls back to mp4, and the same value goes into both the
            // URL and the extension field.
            val extension = it.optString("container_extension").ifBlank { "mp4" }
            IptvMovie(
                name = it.optString("name"),
                url = stream("movie", id, extension),
                group = groups[it.optString("category_id")].orEmpty(),
                streamId = id,
                categoryId = it.optString("category_id"),
                extension = extension,
                image = it.optString("stream_icon")
            )
        }
    }

    fun series(): List<IptvSeries> {
        val groups = categoryNames("get_series_categories")
        return list("get_series").map {
            IptvSeries(
                name = it.optString("name"),
                group = groups[it.optString("category_id")].orEmpty(),
                seriesId = it.optString("series_id"),
                categoryId = it.optString("category_id"),
                image = it.optString("cover")
            )
        }
    }

    /**
     * A null array counts as length 0, so the mapping body and its !! run only when an array
     * exists.
     */
    private fun subtitles(array: JSONArray?): List<MovieSubtitleSource> = (0 until (array?.length() ?: 0)).map {
        val item = array!!.getJSONObject(it)
        MovieSubtitleSource(item.optString("url"), item.optString("name"), item.optString("language"))
    }

    fun movieDetails(movie: IptvMovie): MovieDetails {
        // A reply without info is treated as an empty object, so every field comes back as an
        // empty string.
        val info = JSONObject(get("action" to "get_vod_info", "vod_id" to movie.streamId)).optJSONObject("info") ?: JSONObject()
        // The cast string is split on commas, trimmed, and blanks are dropped: "A, B,, " gives the
        // members A and B, each with only a name.
        val cast = info.optString("cast")
        return MovieDetails(
            plot = info.optString("plot"),
            genre = info.optString("genre"),
            cast = cast,
            director = info.optString("director"),
            releaseDate = info.optString("releasedate"),
            duration = info.optString("duration"),
            rating = info.optString("rating"),
            poster = info.optString("movie_image"),
            trailer = info.optString("youtube_trailer"),
            tmdbId = info.optString("tmdb_id"),
            castMembers = cast.split(",").map { it.trim() }.filter { it.isNotEmpty() }.map { MovieCastMember(it) },
            subtitleSources = subtitles(info.optJSONArray("subtitles"))
        )
    }

    fun episodes(series: IptvSeries): List<IptvEpisode> {
        // episodes is an object keyed by season, each key holding an array; a missing object means
        // no episodes.
        val seasons = JSONObject(get("action" to "get_series_info", "series_id" to series.seriesId)).optJSONObject("episodes")
            ?: return emptyList()
        // All seasons are flattened into one list; each episode's season comes from its own season
        // field, not from the key.
        return seasons.keys().asSequence().flatMap { season ->
            val array = seasons.getJSONArray(season)
            (0 until array.length()).map { array.getJSONObject(it) }
        }.map {
            val info = it.optJSONObject("info") ?: JSONObject()
            val id = it.optString("id")
            val extension = it.optString("container_extension").ifBlank { "mp4" }
            IptvEpisode(
                title = it.optString("title"),
                url = stream("series", id, extension),
                season = it.optString("season"),
                episodeNumber = it.optString("episode_num"),
                episodeId = id,
                extension = extension,
                image = info.optString("movie_image"),
                plot = info.optString("plot"),
                duration = info.optString("duration"),
                rating = info.optString("rating"),
                releaseDate = info.optString("releasedate"),
                subtitleSources = subtitles(it.optJSONArray("subtitles"))
            )
        }.toList()
    }

    private fun programmes(text: String): List<EpgProgram> {
        // A reply without epg_listings gives no programmes.
        val listings = JSONObject(text).optJSONArray("epg_listings") ?: return emptyList()
        // Titles and descriptions arrive Base64-encoded and are decoded to text.
        val decoder = Base64.getDecoder()
        return (0 until listings.length()).map { listings.getJSONObject(it) }.map {
            // start and end are kept whole for catch-up; their HH:mm part, after the 11-character
            // date and space, becomes the display time, so "yyyy-MM-dd HH:mm:ss" gives its HH:mm.
            val start = it.optString("start")
            val end = it.optString("end")
            EpgProgram(
                title = String(decoder.decode(it.optString("title"))),
                description = String(decoder.decode(it.optString("description"))),
                startTime = start.drop(11).take(5),
                endTime = end.drop(11).take(5),
                startDateTime = start,
                endDateTime = end
            )
        }
    }

    /** The channel's programmes from now on, at most [limit]. */
    fun shortEpg(streamId: String, limit: Int): List<EpgProgram> =
        programmes(get("action" to "get_short_epg", "stream_id" to streamId, "limit" to limit.toString()))

    /** The channel's past programmes that its archive holds. */
    fun archive(streamId: String): List<EpgProgram> =
        programmes(get("action" to "get_simple_data_table", "stream_id" to streamId))

    /** The archive address of a past [programme] of [channel]. */
    fun catchUpUrl(channel: IptvChannel, programme: EpgProgram): String {
        val format = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.UK)
        val start = format.parse(programme.startDateTime)!!
        // Duration in whole minutes, rounded down and at least 1: a programme from 20:00 to 21:30
        // gives 90, and a zero-length one gives 1.
        val minutes = ((format.parse(programme.endDateTime)!!.time - start.time) / 60_000L).coerceAtLeast(1L)
        // The start is rewritten as yyyy-MM-dd:HH-mm for the timeshift path.
        val startPath = SimpleDateFormat("yyyy-MM-dd:HH-mm", Locale.UK).format(start)
        return "${portalUrl.trimEnd('/')}/timeshift/$username/$password/$minutes/$startPath/${channel.streamId}.ts"
    }
}
