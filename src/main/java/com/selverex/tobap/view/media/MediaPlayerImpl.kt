package com.selverex.tobap.view.media

import android.content.Context
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.SimpleExoPlayer

/**
 * Holds the video player of the media viewer. The player is made on first use and again after a
 * release; releasing twice is harmless.
 */
class MediaPlayerImpl {

    private var mPlayer: SimpleExoPlayer? = null

    /**
     * The player to hand to the player view.
     */
    fun getPlayerImpl(context: Context): SimpleExoPlayer {
        return mPlayer ?: SimpleExoPlayer(context).also { mPlayer = it }
    }

    /**
     * Plays the media at the path (a file path or a URI) as soon as it is ready.
     */
    fun play(path: String) {
        val player = mPlayer ?: return
        player.setMediaItem(MediaItem.fromUri(path))
        player.prepare()
        player.playWhenReady = true
    }

    /**
     * An inactive media session stops playback; an active one lets the player play when ready.
     */
    fun setMediaSessionState(isActive: Boolean) {
        mPlayer?.playWhenReady = isActive
    }

    fun releasePlayer() {
        mPlayer?.release()
        mPlayer = null
    }
}
