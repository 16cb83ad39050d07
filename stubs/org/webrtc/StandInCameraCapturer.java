/* Stand-in camera capturer for the stand-in org.webrtc engine (see PeerConnection.java): it keeps which of
 * Camera2Enumerator's cameras is open and whether it captures, and switches between them; it delivers no frames. */
package org.webrtc;

import android.content.Context;
import java.util.Arrays;
import java.util.List;

class StandInCameraCapturer implements CameraVideoCapturer {
    private final CameraEnumerator enumerator;
    private String deviceName;
    private CapturerObserver observer;
    private boolean capturing;

    StandInCameraCapturer(CameraEnumerator enumerator, String deviceName) {
        this.enumerator = enumerator;
        this.deviceName = deviceName;
    }

    @Override
    public void initialize(SurfaceTextureHelper surfaceTextureHelper, Context applicationContext, CapturerObserver capturerObserver) {
        observer = capturerObserver;
    }

    /**
     * This stub reports a successful start at once and never delivers frames, whereas a real
     * camera capturer first opens the camera.
     */
    @Override
    public synchronized void startCapture(int width, int height, int framerate) {
        capturing = true;
        if (observer != null) {
            observer.onCapturerStarted(true);
        }
    }

    @Override
    public synchronized void stopCapture() {
        if (capturing && observer != null) {
            observer.onCapturerStopped();
        }
        capturing = false;
    }

    /**
     * The new format is ignored here, whereas the real camera capturer restarts capture with it.
     */
    @Override
    public void changeCaptureFormat(int width, int height, int framerate) {
    }

    @Override
    public void dispose() {
        stopCapture();
    }

    @Override
    public boolean isScreencast() {
        return false;
    }

    @Override
    public void switchCamera(CameraSwitchHandler switchEventsHandler) {
        List<String> names = Arrays.asList(enumerator.getDeviceNames());
        switchCamera(switchEventsHandler, names.get((names.indexOf(deviceName) + 1) % names.size()));
    }

    @Override
    public synchronized void switchCamera(CameraSwitchHandler switchEventsHandler, String cameraName) {
        if (!Arrays.asList(enumerator.getDeviceNames()).contains(cameraName)) {
            if (switchEventsHandler != null) {
                switchEventsHandler.onCameraSwitchError("Attempted to switch to unknown camera device " + cameraName);
            }
            return;
        }
        deviceName = cameraName;
        if (switchEventsHandler != null) {
            switchEventsHandler.onCameraSwitchDone(enumerator.isFrontFacing(cameraName));
        }
    }
}
