/*
 * Stand-in for the Agora RTM SDK 1.x (io.agora.rtm): not the real library. Logins, channels and
 * messages live in this process (RtmLocalService); every logged-in client and channel member in
 * the process receives what is sent to it.
 */
package io.agora.rtm;

/** An image message; the app only receives and ignores these. */
public class RtmImageMessage extends RtmFileMessage {
    private int width;
    private int height;

    protected RtmImageMessage(String text) {
        super(text);
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
