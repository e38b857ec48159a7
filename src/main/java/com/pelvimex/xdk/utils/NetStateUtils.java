/*
 * Reports connectivity through ConnectivityManager for the active network, the Wi-Fi network, or
 * the mobile network. Each method returns false when no NetworkInfo is available, and otherwise
 * returns that info's isConnected.
 */
package com.pelvimex.xdk.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 类的介绍：网络状态工具类
 *
 *
 */
public class NetStateUtils {



    /**
     *	判断手机是否有网络
     */
    public static boolean isConnected(Context context){
        boolean isConnected = false;
        ConnectivityManager manager=(ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when there is no default network, which leaves the
        // result false.
        NetworkInfo ni=manager.getActiveNetworkInfo();
        if(ni!=null){
            isConnected=ni.isConnected();
        }
        return isConnected;
    }

    /**
     * 是否wifi连接上了
     */
    public static boolean ifWifiConnected(Context context){
        boolean isConnected = false;
        ConnectivityManager manager=(ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Checks Wi-Fi whether or not it is the active network, so both this and the mobile check
        // can return true at once.
        NetworkInfo ni=manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if(ni!=null){
            isConnected=ni.isConnected();
        }
        return isConnected;
    }

    /**
     * 当前连接的是否为移动网络
     */
    public static boolean ifPhonegConnected(Context context){
        boolean isConnected = false;
        ConnectivityManager manager=(ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni=manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        if(ni!=null){
            isConnected=ni.isConnected();
        }
        return isConnected;
    }
}
