// Stand-in for the unserved CameraKit CameraKitEventCallback: the capture callback that
// CameraFragment passes to CameraView.captureImage / captureVideo as a Kotlin lambda.
package com.wonderkiln.camerakit;

public interface CameraKitEventCallback<T> {
    void callback(T event);
}
