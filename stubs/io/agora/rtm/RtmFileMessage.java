/*
 * Stand-in for the Agora RTM SDK 1.x (io.agora.rtm): not the real library. Logins, channels and
 * messages live in this process (RtmLocalService); every logged-in client and channel member in
 * the process receives what is sent to it.
 */
package io.agora.rtm;

/** A file message (media id and name); the app only receives and ignores these. */
public class RtmFileMessage extends RtmMessage {
    private String mediaId;
    private String fileName;
    private long size;

    protected RtmFileMessage(String text) {
        super(text);
    }

    public String getMediaId() {
        return mediaId;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public long getSize() {
        return size;
    }
}
