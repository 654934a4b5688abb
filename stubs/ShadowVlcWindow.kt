// Stand-in for the device side of libVLC's video window: Robolectric never creates the surfaces
// that libVLC's AWindow waits for, so this reports them ready, as a device does once the video
// layout is shown, and playback is not held back.
package uk.co.torsato.myiptvstreams.stubs

import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.videolan.libvlc.AWindow

@Implements(value = AWindow::class, isInAndroidSdk = false)
class ShadowVlcWindow {
    /**
     * Fixed false, even while surfaces are attached and pending, unlike libVLC's AWindow, which
     * answers from its tracked surface state.
     */
    @Implementation
    fun areSurfacesWaiting(): Boolean = false
}
