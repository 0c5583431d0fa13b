// Stand-in for the unserved CameraKit CameraKitImage: a captured photo as JPEG bytes
// (CameraViewModel.imageCaptured reads getJpeg()).
package com.wonderkiln.camerakit;

public class CameraKitImage {
    private final byte[] mJpeg;

    public CameraKitImage(byte[] jpeg) {
        mJpeg = jpeg;
    }

    public byte[] getJpeg() {
        return mJpeg;
    }
}
