// Stand-in for the unserved PhotoView 2 PhotoView: the image of fragment_media_viewer, loaded by
// the app's loadImage binding adapter. A plain image view; pinch and double-tap zoom are not part
// of what the app calls.
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class PhotoView extends AppCompatImageView {

    public PhotoView(Context context) {
        super(context);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
