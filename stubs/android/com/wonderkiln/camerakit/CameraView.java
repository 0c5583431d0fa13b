// Stand-in for the unserved CameraKit CameraView. A camera is a device that does not exist here, so
// this plain view makes its pictures on the spot: captureImage hands the callback a real JPEG
// drawn and compressed with Bitmap.compress; captureVideo records until stopVideo and then writes
// a short Motion-JPEG file (one JPEG frame per started second, at most 10) and hands it over.
// A stopped camera captures nothing. Only the members CameraFragment and FlashSwitchAnimationListener call.
package com.wonderkiln.camerakit;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class CameraView extends FrameLayout {
    /** Facing: 0 back, 1 front. Flash: 0 off, 1 on, 2 auto (the values the app stores). */
    private int mFacing;
    private int mFlash;
    private boolean mStarted;

    private File mVideoFile;
    private CameraKitEventCallback<CameraKitVideo> mVideoCallback;
    private long mVideoStart;

    public CameraView(Context context) {
        super(context);
    }

    public CameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void start() {
        mStarted = true;
    }

    public void stop() {
        mStarted = false;
    }

    public int getFacing() {
        return mFacing;
    }

    public void setFacing(int facing) {
        mFacing = facing;
    }

    public void toggleFacing() {
        mFacing = mFacing == 0 ? 1 : 0;
    }

    public int getFlash() {
        return mFlash;
    }

    public void setFlash(int flash) {
        mFlash = flash;
    }

    /** Same cycle as the app's flash switch: off -> auto -> on -> off. */
    public void toggleFlash() {
        mFlash = mFlash == 0 ? 2 : mFlash == 2 ? 1 : 0;
    }

    /** A drawn picture is always in focus, so the focus mode changes nothing. */
    public void setFocus(int focus) {
    }

    /** Like a device, a stopped camera takes no picture. */
    public void captureImage(CameraKitEventCallback<CameraKitImage> callback) {
        if (!mStarted) return;
        int width = getWidth() > 0 ? getWidth() : 640;
        int height = getHeight() > 0 ? getHeight() : 480;
        callback.callback(new CameraKitImage(frame(width, height, 0)));
    }

    public void captureVideo(File videoFile, CameraKitEventCallback<CameraKitVideo> callback) {
        if (!mStarted) return;
        mVideoFile = videoFile;
        mVideoCallback = callback;
        mVideoStart = SystemClock.elapsedRealtime();
    }

    public void stopVideo() {
        if (mVideoCallback == null) return;
        File file = mVideoFile;
        CameraKitEventCallback<CameraKitVideo> callback = mVideoCallback;
        mVideoFile = null;
        mVideoCallback = null;
        long frames = Math.min(10, 1 + (SystemClock.elapsedRealtime() - mVideoStart) / 1000);
        try (FileOutputStream out = new FileOutputStream(file)) {
            for (int i = 0; i < frames; i++) {
                out.write(frame(320, 240, i));
            }
        } catch (IOException e) {
            throw new IllegalStateException("cannot write video " + file, e);
        }
        callback.callback(new CameraKitVideo(file));
    }

    /** A JPEG of a plain scene: a grey field (darker for the front camera) and a moving disc. */
    private byte[] frame(int width, int height, int index) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(mFacing == 0 ? Color.rgb(96, 125, 139) : Color.rgb(55, 71, 79));
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(mFlash == 1 ? Color.WHITE : Color.rgb(255, 193, 7));
        float radius = Math.min(width, height) / 4f;
        canvas.drawCircle(radius + (width - 2 * radius) * (index % 10) / 9f, height / 2f, radius, paint);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        bitmap.recycle();
        return out.toByteArray();
    }
}
