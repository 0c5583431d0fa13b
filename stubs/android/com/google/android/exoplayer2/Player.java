// Stand-in for the unserved ExoPlayer 2 Player interface (a video renderer cannot run here):
// the player the app hands to PlayerView (MediaViewerFragment, through view.media.MediaPlayerImpl).
// It takes a media item and reports its playback state; SimpleExoPlayer implements it.
package com.google.android.exoplayer2;

public interface Player {
    int STATE_IDLE = 1;
    int STATE_READY = 3;

    void setMediaItem(MediaItem mediaItem);

    /** Moves from STATE_IDLE to STATE_READY once a playable media item is set. */
    void prepare();

    void setPlayWhenReady(boolean playWhenReady);

    boolean getPlayWhenReady();

    int getPlaybackState();

    void release();
}
