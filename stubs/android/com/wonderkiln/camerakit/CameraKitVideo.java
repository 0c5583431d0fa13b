// Stand-in for the unserved CameraKit CameraKitVideo: a recorded video file
// (CameraViewModel.videoCaptured reads getVideoFile()).
package com.wonderkiln.camerakit;

import java.io.File;

public class CameraKitVideo {
    private final File mVideoFile;

    public CameraKitVideo(File videoFile) {
        mVideoFile = videoFile;
    }

    public File getVideoFile() {
        return mVideoFile;
    }
}
