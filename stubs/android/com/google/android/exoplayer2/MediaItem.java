// Stand-in for the unserved ExoPlayer 2 MediaItem: the media a Player is given, by its URI.
package com.google.android.exoplayer2;

import android.net.Uri;

public final class MediaItem {
    public final Uri uri;

    private MediaItem(Uri uri) {
        this.uri = uri;
    }

    /** A URI string or a plain file path (read as a file URI). */
    public static MediaItem fromUri(String uri) {
        Uri parsed = Uri.parse(uri);
        return new MediaItem(parsed.getScheme() == null ? Uri.fromFile(new java.io.File(uri)) : parsed);
    }
}
