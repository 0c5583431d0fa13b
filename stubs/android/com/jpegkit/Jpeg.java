// Stand-in for the unserved JpegKit Jpeg: a JPEG image held as bytes that can be cropped.
// Called by CameraViewModel (constructor, getJpegBytes) and by the app's Jpeg.cropJpeg() helper
// (getWidth, getHeight, crop). The crop decodes the bytes, cuts the rectangle and re-encodes.
package com.jpegkit;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;

import java.io.ByteArrayOutputStream;

public class Jpeg {
    private static final int QUALITY = 95;

    private byte[] mJpegBytes;
    private int mWidth;
    private int mHeight;

    public Jpeg(byte[] jpegBytes) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(jpegBytes, 0, jpegBytes.length, bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            throw new IllegalArgumentException("not a JPEG image");
        }
        mJpegBytes = jpegBytes;
        mWidth = bounds.outWidth;
        mHeight = bounds.outHeight;
    }

    public int getWidth() {
        return mWidth;
    }

    public int getHeight() {
        return mHeight;
    }

    public byte[] getJpegBytes() {
        return mJpegBytes;
    }

    /** Keeps only the part of the image inside crop (clipped to the image). */
    public void crop(Rect crop) {
        Rect area = new Rect(crop);
        if (!area.intersect(0, 0, mWidth, mHeight)) {
            throw new IllegalArgumentException("crop " + crop + " is outside " + mWidth + "x" + mHeight);
        }
        Bitmap source = BitmapFactory.decodeByteArray(mJpegBytes, 0, mJpegBytes.length);
        Bitmap cropped = Bitmap.createBitmap(source, area.left, area.top, area.width(), area.height());
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        cropped.compress(Bitmap.CompressFormat.JPEG, QUALITY, out);
        if (cropped != source) cropped.recycle();
        source.recycle();
        mJpegBytes = out.toByteArray();
        mWidth = area.width();
        mHeight = area.height();
    }
}
