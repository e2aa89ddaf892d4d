/*
 * Stand-in for the Xiaomi MiPush SDK (com.xiaomi.mipush.sdk, never on Maven Central): not the real
 * library. It keeps the region and the registration; there is no Xiaomi push channel here.
 */
package com.xiaomi.channel.commonutils.android;

public enum Region {
    China,
    Global,
    Europe,
    Russia,
    India
}
