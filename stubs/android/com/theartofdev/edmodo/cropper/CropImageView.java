// Stand-in for the unserved Android-Image-Cropper CropImageView: an image view that holds a bitmap
// and a crop rectangle, drawn as a frame over the image. The rectangle is the whole bitmap, or the
// largest centred one of the fixed aspect ratio; getCroppedImage cuts it out of the bitmap.
// Only the members CameraFragment calls.
package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

public class CropImageView extends AppCompatImageView {
    private Bitmap mBitmap;
    private final Rect mCropRect = new Rect();
    private int mAspectX;
    private int mAspectY;
    private boolean mFixedAspectRatio;
    private final Paint mFramePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mFramePaint.setStyle(Paint.Style.STROKE);
        mFramePaint.setColor(Color.WHITE);
        mFramePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    /** Holds the bitmap (null drops it) and sets the crop rectangle for it. */
    @Override
    public void setImageBitmap(@Nullable Bitmap bitmap) {
        mBitmap = bitmap;
        super.setImageBitmap(bitmap);
        resetCropRect();
    }

    public void clearImage() {
        setImageBitmap(null);
    }

    public void setAspectRatio(int aspectX, int aspectY) {
        mAspectX = aspectX;
        mAspectY = aspectY;
        mFixedAspectRatio = aspectX > 0 && aspectY > 0;
    }

    public void clearAspectRatio() {
        mFixedAspectRatio = false;
    }

    /** The whole bitmap, or with a fixed aspect ratio the largest rectangle of it, centred. */
    public void resetCropRect() {
        if (mBitmap == null) {
            mCropRect.setEmpty();
        } else {
            int width = mBitmap.getWidth();
            int height = mBitmap.getHeight();
            if (mFixedAspectRatio) {
                if ((long) width * mAspectY > (long) height * mAspectX) {
                    width = (int) ((long) height * mAspectX / mAspectY);
                } else {
                    height = (int) ((long) width * mAspectY / mAspectX);
                }
            }
            int left = (mBitmap.getWidth() - width) / 2;
            int top = (mBitmap.getHeight() - height) / 2;
            mCropRect.set(left, top, left + width, top + height);
        }
        invalidate();
    }

    /** The part of the bitmap inside the crop rectangle; null without a bitmap. */
    public Bitmap getCroppedImage() {
        if (mBitmap == null || mCropRect.isEmpty()) return null;
        return Bitmap.createBitmap(mBitmap, mCropRect.left, mCropRect.top, mCropRect.width(), mCropRect.height());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mBitmap == null || mCropRect.isEmpty()) return;
        RectF frame = new RectF(mCropRect);
        getImageMatrix().mapRect(frame);
        frame.offset(getPaddingLeft(), getPaddingTop());
        canvas.drawRect(frame, mFramePaint);
    }
}
