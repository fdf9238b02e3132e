// Stand-in for the Xiaomi Mimo ad SDK (an ad service that cannot be had here): reads a bit mask of
// the networks a request may use.
package com.miui.zeus.utils.network;

public final class NetworkFlags {
    private static final int WIFI = 1;
    private static final int MN2G = 1 << 1;
    private static final int MN3G = 1 << 2;
    private static final int MN4G = 1 << 3;

    private NetworkFlags() {
    }

    public static boolean allowsWifi(int flags) {
        return (flags & WIFI) != 0;
    }

    public static boolean allows2G(int flags) {
        return (flags & MN2G) != 0;
    }

    public static boolean allows3G(int flags) {
        return (flags & MN3G) != 0;
    }

    public static boolean allows4G(int flags) {
        return (flags & MN4G) != 0;
    }
}
