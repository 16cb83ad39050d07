/* Stand-in for the class of the same name in io.github.webrtc-sdk:android (its native engine only loads on Android devices); see PeerConnection.java. */
package org.webrtc;

import android.content.Context;
import java.util.ArrayList;
import java.util.List;

/** The stand-in device has two cameras: "0" faces back, "1" faces front. */
public class Camera2Enumerator implements CameraEnumerator {
    private static final String[] DEVICE_NAMES = {"0", "1"};

    public Camera2Enumerator(Context context) {
    }

    public static boolean isSupported(Context context) {
        return true;
    }

    @Override
    public String[] getDeviceNames() {
        return DEVICE_NAMES.clone();
    }

    @Override
    public boolean isFrontFacing(String deviceName) {
        return "1".equals(deviceName);
    }

    @Override
    public boolean isBackFacing(String deviceName) {
        return "0".equals(deviceName);
    }

    @Override
    public List<CameraEnumerationAndroid.CaptureFormat> getSupportedFormats(String deviceName) {
        return new ArrayList<>();
    }

    @Override
    public CameraVideoCapturer createCapturer(String deviceName, CameraVideoCapturer.CameraEventsHandler eventsHandler) {
        return new StandInCameraCapturer(this, deviceName);
    }
}
