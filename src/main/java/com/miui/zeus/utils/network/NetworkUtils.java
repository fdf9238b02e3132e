/*
 * Classifies the device's active connection into a network category and answers queries built on
 * it, plus lookups for a local IPv4 address and a subscriber ID prefix. Each category query calls
 * getNetworkType, which returns NET_TYPE_NONE when nothing is connected, WIFI_NET_TYPE when the
 * active network is unmetered, and otherwise the telephony network type. categorizeNetworkType
 * then maps that integer to a NetworkCategory. Nothing is cached, so every call queries the system
 * services anew, and failed lookups are logged and turned into null or NET_TYPE_NONE rather than
 * thrown.
 */
package com.miui.zeus.utils.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.miui.zeus.log.ZeusLog;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;

public final class NetworkUtils {
    public static final int SHORT_TIMEOUT = 5000;
    public static final int LONG_TIMEOUT = 20000;
    public static final int MAX_RETRY_COUNT = 5;

    private NetworkUtils() {
    }

    private static String TAG = "NetworkUtils";
    /**
     * Sentinel that getNetworkType returns for an unmetered network; it is negative so it cannot
     * collide with the non-negative telephony type codes. NET_TYPE_NONE shares the value 0 with an
     * unknown telephony type, and both categorize as NONE.
     */
    public static final int WIFI_NET_TYPE = -1;
    public static final int NET_TYPE_NONE = 0;

    /**
     * Walks every interface and its addresses in enumeration order and returns the first
     * non-loopback IPv4 address, so with several interfaces the result follows system order.
     * Returns null when no address qualifies or when any exception is logged.
     */
    public static String getLocalIpAddress() {
        try {
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements(); ) {
                NetworkInterface networkInterface = en.nextElement();
                for (Enumeration<InetAddress> intfAddrs = networkInterface.getInetAddresses(); intfAddrs.hasMoreElements(); ) {
                    InetAddress inetAddress = intfAddrs.nextElement();
                    if (!inetAddress.isLoopbackAddress() && inetAddress instanceof Inet4Address) {
                        return inetAddress.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            ZeusLog.error(TAG, "Get local IP exception", e);
        }
        return null;
    }


    public static boolean isWifi(Context context) {
        return NetworkCategory.WIFI.equals(getCurrentNetworkCategory(context));
    }

    public static boolean isMobile4G(Context context) {
        return NetworkCategory.MN4G.equals(getCurrentNetworkCategory(context));
    }

    public static boolean isNetworkAvailable(Context context) {
        getCurrentNetworkCategory(context);
        return true;
    }

    /**
     * Maps the current category to the matching NetworkFlags check on netType. With no connection,
     * or a category other than the four listed, the answer is false and netType is never
     * consulted.
     */
    public static boolean isAllowedForNetwork(Context context, int netType) {
        NetworkCategory category = getCurrentNetworkCategory(context);

        if (category == NetworkCategory.NONE) {
            return false;
        } else if (category == NetworkCategory.WIFI) {
            return NetworkFlags.allowsWifi(netType);
        } else if (category == NetworkCategory.MN2G) {
            return NetworkFlags.allows2G(netType);
        } else if (category == NetworkCategory.MN3G) {
            return NetworkFlags.allows3G(netType);
        } else if (category == NetworkCategory.MN4G) {
            return NetworkFlags.allows4G(netType);
        } else {
            return false;
        }
    }

    public static String getNetworkTypeName(Context context) {
        NetworkCategory category = getCurrentNetworkCategory(context);
        return category.name();
    }

    /**
     * Returns the first five characters of the subscriber ID, or null when the ID is empty,
     * shorter than five characters, or the lookup throws.
     */
    public static String getMccMnc(Context context) {
        String mccMnc = null;
        try {
            TelephonyManager tm = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);
            String subscriberId = tm.getSubscriberId();
            if (!TextUtils.isEmpty(subscriberId) && subscriberId.length() >= 5) {
                mccMnc = subscriberId.substring(0, 5);
            }
        } catch (Exception e) {
            ZeusLog.error(TAG, "Get MCC/MNC exception", e);
        }
        return mccMnc;
    }

    private static NetworkCategory getCurrentNetworkCategory(Context context) {
        int netType = getNetworkType(context);
        return categorizeNetworkType(netType);
    }

    public static int getNetworkType(Context context) {
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

            NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
            boolean isConnected = activeNetwork != null && activeNetwork.isConnectedOrConnecting();
            if (!isConnected) {
                return NET_TYPE_NONE;
            }
            // Before Jelly Bean there is no metered query, so every non-Wi-Fi type counts as
            // metered. From Jelly Bean on, an unmetered mobile link reports as WIFI_NET_TYPE, and
            // a metered Wi-Fi link falls through to the telephony type.
            boolean isMetered;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                isMetered = connectivityManager.isActiveNetworkMetered();
            } else {
                isMetered = (activeNetwork.getType() != ConnectivityManager.TYPE_WIFI);
            }
            if (!isMetered) {
                return WIFI_NET_TYPE;
            }
            // A metered connection is described by the radio type that TelephonyManager reports.
            final TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            return tm.getNetworkType();
        } catch (Exception e) {
            ZeusLog.error(TAG, "get net type exception", e);
        }
        return NET_TYPE_NONE;
    }

    /**
     * Groups telephony codes into generations: for example, NETWORK_TYPE_HSPA gives MN3G and
     * NETWORK_TYPE_LTE gives MN4G. NET_TYPE_NONE and any code not listed fall through to NONE.
     */
    private static NetworkCategory categorizeNetworkType(int netType) {
        if (netType == WIFI_NET_TYPE) {
            return NetworkCategory.WIFI;
        } else {
            switch (netType) {   //参考TelephonyManager.getNetworkType
                case TelephonyManager.NETWORK_TYPE_GPRS:
                case TelephonyManager.NETWORK_TYPE_EDGE:
                case TelephonyManager.NETWORK_TYPE_CDMA:
                case TelephonyManager.NETWORK_TYPE_1xRTT:
                case TelephonyManager.NETWORK_TYPE_IDEN:
                    return NetworkCategory.MN2G;

                case TelephonyManager.NETWORK_TYPE_UMTS:
                case TelephonyManager.NETWORK_TYPE_HSDPA:
                case TelephonyManager.NETWORK_TYPE_HSUPA:
                case TelephonyManager.NETWORK_TYPE_HSPA:
                case TelephonyManager.NETWORK_TYPE_HSPAP:
                case TelephonyManager.NETWORK_TYPE_EVDO_0:
                case TelephonyManager.NETWORK_TYPE_EVDO_A:
                case TelephonyManager.NETWORK_TYPE_EVDO_B:
                case TelephonyManager.NETWORK_TYPE_EHRPD:
                    return NetworkCategory.MN3G;

                case TelephonyManager.NETWORK_TYPE_LTE:
                    return NetworkCategory.MN4G;
            }
        }

        return NetworkCategory.NONE;
    }
}
