/*
 * Stand-in for the Agora RTM SDK 1.x (io.agora.rtm): not the real library. Logins, channels and
 * messages live in this process (RtmLocalService); every logged-in client and channel member in
 * the process receives what is sent to it.
 */
package io.agora.rtm;

/** A text message. Made by RtmClient.createMessage; the receiver gets its own copy. */
public class RtmMessage {
    public static final int MESSAGE_TYPE_TEXT = 1;

    private String text;
    private long serverReceivedTs;
    private boolean offlineMessage;

    protected RtmMessage(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getMessageType() {
        return MESSAGE_TYPE_TEXT;
    }

    public long getServerReceivedTs() {
        return serverReceivedTs;
    }

    public boolean isOfflineMessage() {
        return offlineMessage;
    }

    /** The copy a receiver gets: same content, stamped with the delivery time and offline flag. */
    RtmMessage copyForDelivery(long serverReceivedTs, boolean offlineMessage) {
        RtmMessage copy = new RtmMessage(text);
        copy.serverReceivedTs = serverReceivedTs;
        copy.offlineMessage = offlineMessage;
        return copy;
    }

    @Override
    public String toString() {
        return "RtmMessage{text='" + text + "'}";
    }
}
