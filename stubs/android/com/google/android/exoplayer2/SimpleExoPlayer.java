// Stand-in for the unserved ExoPlayer 2 SimpleExoPlayer. A video renderer cannot run here, so this
// plain player decodes nothing: it keeps the media item and reports the playback state (ready once
// prepared with an item whose file exists, idle otherwise and after release).
package com.google.android.exoplayer2;

import android.content.Context;

import java.io.File;

public class SimpleExoPlayer implements Player {
    private MediaItem mMediaItem;
    private int mState = STATE_IDLE;
    private boolean mPlayWhenReady;

    public SimpleExoPlayer(Context context) {
    }

    @Override
    public void setMediaItem(MediaItem mediaItem) {
        mMediaItem = mediaItem;
        mState = STATE_IDLE;
    }

    @Override
    public void prepare() {
        if (mMediaItem == null) return;
        boolean missingFile = "file".equals(mMediaItem.uri.getScheme())
                && !new File(mMediaItem.uri.getPath()).exists();
        mState = missingFile ? STATE_IDLE : STATE_READY;
    }

    @Override
    public void setPlayWhenReady(boolean playWhenReady) {
        mPlayWhenReady = playWhenReady;
    }

    @Override
    public boolean getPlayWhenReady() {
        return mPlayWhenReady;
    }

    @Override
    public int getPlaybackState() {
        return mState;
    }

    /** Safe to call more than once. */
    @Override
    public void release() {
        mMediaItem = null;
        mState = STATE_IDLE;
    }
}
