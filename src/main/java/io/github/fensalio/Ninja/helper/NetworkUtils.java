/*
 * Static helpers for connectivity state, URL normalisation, proxy-aware connection opening and
 * local IP discovery, all reading the ConnectivityManager from a caller-supplied Context.
 * openConnection uses getNetworkName to decide whether the system proxy applies. refreshLocalIp
 * runs getLocalIpAddress on a separate thread through IpLookupTask and shares the result with it
 * through the volatile localIp field.
 */
package io.github.fensalio.Ninja.helper;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.URL;
import java.util.Enumeration;

public class NetworkUtils {

    static volatile String localIp = "127.0.0.1";

    /**
     * Returns the active network's type name when it is Wi-Fi, matched case-insensitively, and
     * otherwise the network's extra info. It returns null when there is no connected network or
     * when any exception occurs.
     */
    public static String getNetworkName(Context context) {
        try {
            ConnectivityManager connectivity = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetworkInfo = connectivity
                    .getActiveNetworkInfo();
            String networkName = null;
            if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
                String typeName = activeNetworkInfo.getTypeName();
                if (typeName.equalsIgnoreCase("wifi")) {
                    networkName = typeName;
                } else {
                    networkName = activeNetworkInfo.getExtraInfo();
                }
            }
            return networkName;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Method for ensuring that a url has the required http prefix.
     *
     * @param url The url to check.
     * @return Will return the url with "http://" added to the beginning unless "http://" or
     * "https://" was already present, and with spaces replaced by "%20".
     */
    public static String ensureHttpPrefix(String url) {
        if (!url.startsWith("http://") && !url.startsWith("https://")) {
            url = "http://" + url;
        }
        // Only spaces are encoded, and this runs after the prefix is added.
        url = url.replaceAll(" ", "%20");
        return url;
    }

    public static HttpURLConnection openConnection(String aUrl,
                                                   Context context) throws IOException {
        HttpURLConnection httpURLConnection = null;
        String networkName = NetworkUtils.getNetworkName(context);
        // The system proxy is used only when a proxy host is configured and the active network is
        // not Wi-Fi. In every other case the connection is opened directly.
        if (Proxy.getHost(context) != null) {
            java.net.Proxy proxy = new java.net.Proxy(java.net.Proxy.Type.HTTP, new InetSocketAddress(
                    Proxy.getHost(context),
                    Proxy.getPort(context)));
            if ("wifi".equalsIgnoreCase(networkName)) {
                URL url = new URL(aUrl);
                httpURLConnection = (HttpURLConnection) url.openConnection();
            } else {
                URL url = new URL(aUrl);
                httpURLConnection = (HttpURLConnection) url
                        .openConnection(proxy);
            }
        } else {
            URL url = new URL(aUrl);
            httpURLConnection = (HttpURLConnection) url.openConnection();
        }
        return httpURLConnection;
    }

    /**
     * 是否有已连接的活动网络
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivity = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivity.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Checks only that the active network's type is Wi-Fi, not that it is connected.
     */
    public static boolean isWifiConnected(Context context) {
        ConnectivityManager connectivity = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivity.getActiveNetworkInfo();
        if (activeNetworkInfo != null
                && activeNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
            return true;
        }
        return false;
    }

    public static String getLocalIpAddress(final Context context) {
        final ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // A missing or unconnected active network returns null without enumerating interfaces.
        if (activeNetworkInfo == null || !activeNetworkInfo.isConnected()) {
            return null;// 获取本地IP失败
        } else {
            try {
                for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en
                        .hasMoreElements(); ) {
                    NetworkInterface intf = en.nextElement();
                    for (Enumeration<InetAddress> enumIpAddr = intf
                            .getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                        InetAddress inetAddress = enumIpAddr.nextElement();
                        // Returns the first non-loopback address in enumeration order. It may be
                        // IPv4 or IPv6 and may come from any interface.
                        if (!inetAddress.isLoopbackAddress()) {
                            if (inetAddress.getHostAddress().toString() != null) {
                                return inetAddress.getHostAddress().toString();
                            }
                        }
                    }
                }
            } catch (SocketException ex) {
                return null;
            }
        }
        return null;
    }

    /**
     * Starts a lookup of the local IP address and waits up to 50 ms for it.
     *
     * @param context context to get the connectivity service
     * @return false if the lookup found no address, true otherwise
     */
    public static boolean refreshLocalIp(Context context) {
        // Resetting to the sentinel first means any other value seen below must come from the new
        // lookup.
        localIp = "127.0.0.1";
        long startTime = System.currentTimeMillis();
        Thread t = new Thread(new IpLookupTask(context));
        t.start();
        while (localIp != null) {
            if (System.currentTimeMillis() - startTime > 50
                    || !"127.0.0.1".equals(localIp)) {
                return true;
            }
        }
        return false;
    }

}
