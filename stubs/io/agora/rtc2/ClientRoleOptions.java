/*
 * Stand-in for the Agora RTC SDK (io.agora.rtc2, 4.2.6 API): not the real library. No media is
 * captured, sent or played; channel membership and roles are kept in process and answered through
 * IRtcEngineEventHandler callbacks.
 */
package io.agora.rtc2;

public class ClientRoleOptions {
    public int audienceLatencyLevel = Constants.AUDIENCE_LATENCY_LEVEL_ULTRA_LOW_LATENCY;

    public int getAudienceLatencyLevel() {
        return audienceLatencyLevel;
    }
}
