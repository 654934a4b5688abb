// Stand-in for libVLC's native engine, whose libraries are built for Android and do not load under
// Robolectric (robolectric.properties instruments org.videolan.libvlc so its native methods do
// nothing, and names this shadow). It gives libVLC's MediaPlayer the state a real engine reports:
// playing or paused, time running on the device clock up to the length read from the media file's
// mp4 header, seeking, audio delay, aspect ratio and scale, the media's own subtitle tracks plus
// added slave files, the selected track, and the Playing, Paused, Stopped and EndReached events.
package uk.co.torsato.myiptvstreams.stubs

import android.os.SystemClock
import java.net.URL
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter
import org.videolan.libvlc.MediaPlayer
import org.videolan.libvlc.interfaces.IMedia

@Implements(value = MediaPlayer::class, isInAndroidSdk = false)
class ShadowVlcMediaPlayer {
    @RealObject
    private lateinit var player: MediaPlayer
    private var playing = false
    private var startedAt = 0L
    private var baseTime = 0L
    @get:Implementation
    var length = 0L
        private set
    var audioDelay = 0L
        private set
    var aspectRatio: String? = null
        private set
    var scale = 0f
        private set
    private val spuTracks = mutableListOf<Pair<Int, String>>()
    var spuTrack = -1
        private set

    private fun fire(type: Int) = ReflectionHelpers.callInstanceMethod<Any>(
        player, "dispatchEventFromNative",
        ClassParameter.from(Int::class.javaPrimitiveType, type), ClassParameter.from(Long::class.javaPrimitiveType, 0L),
        ClassParameter.from(Long::class.javaPrimitiveType, 0L), ClassParameter.from(Float::class.javaPrimitiveType, 0f),
        ClassParameter.from(String::class.java, null)
    )

    private fun now(): Long {
        val time = if (playing) baseTime + SystemClock.uptimeMillis() - startedAt else baseTime
        if (playing && length > 0L && time >= length) {
            playing = false
            baseTime = length
            fire(MediaPlayer.Event.EndReached)
        }
        return time.coerceAtMost(if (length > 0L) length else Long.MAX_VALUE)
    }

    /** Reads the length (mvhd box) and the subtitle tracks (sbtl and text handlers) of an mp4. */
    @Implementation
    fun nativeSetMedia(media: IMedia?) {
        val bytes = runCatching { URL(media!!.uri.toString()).readBytes() }.getOrDefault(ByteArray(0))
        fun int(at: Int) = (0..3).fold(0L) { value, i -> (value shl 8) or (bytes[at + i].toLong() and 0xFF) }
        val header = String(bytes, Charsets.ISO_8859_1)
        val mvhd = header.indexOf("mvhd")
        length = if (mvhd > 0 && bytes[mvhd + 4].toInt() == 0) int(mvhd + 20) * 1000L / int(mvhd + 16) else 0L
        spuTracks.clear()
        Regex("hdlr.{8}(sbtl|text)").findAll(header).forEachIndexed { i, _ -> spuTracks.add(i + 2 to "Track ${i + 1}") }
        baseTime = 0L
        spuTrack = -1
        latest = this
    }

    @Implementation
    fun nativePlay() {
        if (now() >= length) baseTime = 0L
        startedAt = SystemClock.uptimeMillis()
        playing = true
        fire(MediaPlayer.Event.Playing)
    }

    @Implementation
    fun pause() {
        baseTime = now()
        playing = false
        fire(MediaPlayer.Event.Paused)
    }

    @Implementation
    fun nativeStop() {
        playing = false
        baseTime = 0L
        fire(MediaPlayer.Event.Stopped)
    }

    @Implementation
    fun isPlaying(): Boolean = now().let { playing }

    @Implementation
    fun isSeekable(): Boolean = length > 0L

    @Implementation
    fun getTime(): Long = now()

    @Implementation
    fun getPosition(): Float = if (length > 0L) now().toFloat() / length else 0f

    @Implementation
    fun nativeSetTime(time: Long, fast: Boolean): Long {
        baseTime = time.coerceIn(0L, length)
        startedAt = SystemClock.uptimeMillis()
        return baseTime
    }

    @Implementation
    fun nativeSetPosition(position: Float, fast: Boolean) {
        nativeSetTime((position * length).toLong(), fast)
    }

    @Implementation
    fun nativeGetAudioDelay(): Long = audioDelay

    @Implementation
    fun nativeSetAudioDelay(delay: Long): Boolean = true.also { audioDelay = delay }

    @Implementation
    fun nativeGetAspectRatio(): String? = aspectRatio

    @Implementation
    fun nativeSetAspectRatio(aspect: String?) {
        aspectRatio = aspect
    }

    @Implementation
    fun nativeGetScale(): Float = scale

    @Implementation
    fun nativeSetScale(scale: Float) {
        this.scale = scale
    }

    @Implementation
    fun nativeGetSpuTracksCount(): Int = spuTracks.size + 1

    @Implementation
    fun nativeGetSpuTracks(): Array<MediaPlayer.TrackDescription> = (listOf(-1 to "Disable") + spuTracks).map { (id, name) ->
        ReflectionHelpers.callConstructor(
            MediaPlayer.TrackDescription::class.java,
            ClassParameter.from(Int::class.javaPrimitiveType, id), ClassParameter.from(String::class.java, name)
        )
    }.toTypedArray()

    @Implementation
    fun nativeGetSpuTrack(): Int = spuTrack

    @Implementation
    fun nativeSetSpuTrack(id: Int): Boolean = (id == -1 || spuTracks.any { it.first == id }).also { if (it) spuTrack = id }

    /** A subtitle slave is added when its file can be fetched; [select] makes it the track shown. */
    @Implementation
    fun nativeAddSlave(type: Int, uri: String, select: Boolean): Boolean {
        if (type != IMedia.Slave.Type.Subtitle || runCatching { URL(uri).readBytes() }.isFailure) return false
        val id = (spuTracks.maxOfOrNull { it.first } ?: 1) + 1
        spuTracks.add(id to uri.substringAfterLast('/'))
        if (select) spuTrack = id
        return true
    }

    companion object {
        /** The engine of the media player that was last given a media, as a test looks at it. */
        var latest: ShadowVlcMediaPlayer? = null
    }
}
