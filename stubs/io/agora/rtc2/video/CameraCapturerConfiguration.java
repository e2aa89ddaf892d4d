/*
 * Stand-in for the Agora RTC SDK (io.agora.rtc2, 4.2.6 API): not the real library. No media is
 * captured, sent or played; channel membership and roles are kept in process and answered through
 * IRtcEngineEventHandler callbacks.
 */
package io.agora.rtc2.video;

/**
 * Holds camera capture settings in plain fields; getCameraDirection returns the enum's number
 * (rear 0, front 1), and the capture format defaults to 640 by 360 at 15 frames per second.
 */
public class CameraCapturerConfiguration {
    public CAMERA_DIRECTION cameraDirection = CAMERA_DIRECTION.CAMERA_FRONT;
    public CaptureFormat captureFormat = new CaptureFormat();
    public Boolean followEncodeDimensionRatio = true;

    public CameraCapturerConfiguration(CAMERA_DIRECTION cameraDirection) {
        this.cameraDirection = cameraDirection;
    }

    public CameraCapturerConfiguration(CaptureFormat captureFormat) {
        this.captureFormat = captureFormat;
    }

    public CameraCapturerConfiguration(CAMERA_DIRECTION cameraDirection, CaptureFormat captureFormat) {
        this.cameraDirection = cameraDirection;
        this.captureFormat = captureFormat;
    }

    public int getCameraDirection() {
        return cameraDirection.getValue();
    }

    public CaptureFormat getCaptureFormat() {
        return captureFormat;
    }

    public enum CAMERA_DIRECTION {
        CAMERA_REAR(0),
        CAMERA_FRONT(1);

        private final int value;

        CAMERA_DIRECTION(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public static class CaptureFormat {
        public int width = 640;
        public int height = 360;
        public int fps = 15;

        public CaptureFormat() {
        }

        public CaptureFormat(int width, int height, int fps) {
            this.width = width;
            this.height = height;
            this.fps = fps;
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }

        public int getFps() {
            return fps;
        }
    }
}
