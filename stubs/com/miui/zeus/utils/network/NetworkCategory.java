// Stand-in for the Xiaomi Mimo ad SDK (an ad service that cannot be had here): the network kinds
// NetworkUtils sorts a connection into.
package com.miui.zeus.utils.network;

public enum NetworkCategory {
    NONE,
    WIFI,
    MN2G,
    MN3G,
    MN4G
}
