// Stand-in for the small-window video player helper: a plain stand-in over the platform VideoView.
// The player plays only inside the container of its page; this stand-in has no floating small
// window, so isSmallWindow() is always false and exitSmallWindow() has nothing to undo.
package com.ch999.product.widget.video

import android.content.Context
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.VideoView

/**
 * Plays [builder]'s url in the page registered with [addVideoPlayer] under the position and tag
 * chosen by [setPlayPositionAndTag]. A page registered again while its video plays gets the player back.
 */
class SmallVideoHelper(private val context: Context, private val builder: SmallVideoHelperBuilder) {

    class SmallVideoHelperBuilder {
        internal var videoUrl: String? = null

        fun setUrl(url: String?) = apply { videoUrl = url }
    }

    class VideoPlayer(context: Context) : VideoView(context) {
        val isInPlayingState: Boolean get() = isPlaying
    }

    private class Page(val container: ViewGroup, val playButton: View)

    private val pages = HashMap<Pair<Int, String>, Page>()
    private var playKey: Pair<Int, String>? = null
    private var player: VideoPlayer? = null

    fun getVideoPlayer(): VideoPlayer? = player

    fun isSmallWindow(): Boolean = false

    fun exitSmallWindow() {}

    fun setPlayPositionAndTag(position: Int, tag: String) {
        playKey = position to tag
    }

    /** Puts the [cover] into [container] with [playButton] over it, or the player if it plays here. */
    fun addVideoPlayer(position: Int, cover: ImageView, tag: String, container: ViewGroup, playButton: View) {
        val page = Page(container, playButton)
        pages[position to tag] = page
        (cover.parent as? ViewGroup)?.removeView(cover)
        container.addView(cover)
        val current = player
        if (current != null && playKey == position to tag) attach(current, page) else playButton.visibility = View.VISIBLE
    }

    fun startPlay() {
        val page = pages[playKey] ?: return
        val current = player ?: VideoPlayer(context).also { player = it }
        current.setVideoURI(Uri.parse(builder.videoUrl.orEmpty()))
        attach(current, page)
        current.start()
    }

    private fun attach(player: VideoPlayer, page: Page) {
        (player.parent as? ViewGroup)?.removeView(player)
        page.container.addView(player, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        page.playButton.visibility = View.GONE
    }
}
