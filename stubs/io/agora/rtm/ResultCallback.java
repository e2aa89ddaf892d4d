/*
 * Stand-in for the Agora RTM SDK 1.x (io.agora.rtm): not the real library. Logins, channels and
 * messages live in this process (RtmLocalService); every logged-in client and channel member in
 * the process receives what is sent to it.
 */
package io.agora.rtm;

public interface ResultCallback<T> {
    void onSuccess(T responseInfo);

    void onFailure(ErrorInfo errorInfo);
}
