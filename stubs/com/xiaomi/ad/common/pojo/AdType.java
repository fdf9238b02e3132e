// Stand-in for the Xiaomi Mimo ad SDK (an ad service that cannot be had here): ad types.
package com.xiaomi.ad.common.pojo;

public enum AdType {
    AD_BANNER
}
