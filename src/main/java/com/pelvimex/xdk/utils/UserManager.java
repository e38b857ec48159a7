/*
 * Persists the logged-in user, phone number, search history, first-open flag and a string status
 * in private SharedPreferences through the one instance returned by getIns. Each accessor fetches
 * its preferences file from the application instance on every call, so the class holds no copy of
 * the values itself. The user object is turned into JSON and then Base64 on save, and the reverse
 * happens on read; the other values are stored as plain strings or a boolean. All instance methods
 * are synchronized on the singleton, so saves and reads from different threads run one at a time.
 */
package com.pelvimex.xdk.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.pelvimex.xdk.application.MyApp;
import com.pelvimex.xdk.bean.LoginDataBean;

/**
 * 数据缓存管理类
 */

public class UserManager {
    /**
     * 用户信息单一实例
     */
    private static UserManager mUserManager = null;

    /**
     * 获取单一实例
     */
    public static UserManager getIns() {
        // Creates the instance lazily on the first call; later calls return the same object.
        if (mUserManager == null) {
            synchronized (UserManager.class) {
                mUserManager = new UserManager();
            }
        }
        return mUserManager;
    }



    /**
     * 获取保存的用户信息
     */

    public synchronized LoginDataBean getUser() {
        SharedPreferences mPreferences = MyApp.getInstance().getSharedPreferences("UserInfo", Context.MODE_PRIVATE);
        // Reads the Base64 text written by saveUserInfo; when nothing was saved, or after
        // clearUserInfo, the empty default decodes to an empty string before parsing.
        String content = mPreferences.getString("_user", "");
        byte[] bytes = Base64.decode(content, Base64.DEFAULT);
        // Uses the platform default charset, matching json.getBytes() in saveUserInfo, so the
        // round trip yields the same JSON.
        String retStr = new String(bytes);
        LoginDataBean user = JsonParser.deserializeByJson(retStr, LoginDataBean.class);
        return user;
    }

    /**
     * 保存用户信息
     */
    public synchronized void saveUserInfo(LoginDataBean user) {
        // A null user is ignored, which leaves any previously saved user in place.
        if (user != null) {
            SharedPreferences mPreferences = MyApp.getInstance().getSharedPreferences("UserInfo", Context.MODE_PRIVATE);
            String json = JsonParser.serializeToJson(user);
            String encoded = new String(Base64.encode(json.getBytes(), Base64.DEFAULT));
            // commit writes synchronously, so a following getUser on this thread reads the new
            // value; its boolean result is ignored.
            mPreferences.edit().putString("_user", encoded).commit();
        }
    }

    /**
     * 清除用户信息
     */
    public synchronized void clearUserInfo() {
        SharedPreferences mPreferences = MyApp.getInstance().getSharedPreferences("UserInfo", Context.MODE_PRIVATE);
        // Overwrites only the _user key with an empty string; phoneNum in the same UserInfo file
        // is kept.
        mPreferences.edit().putString("_user", "").commit();
    }

    /**
     * 保存搜索记录
     */
    public synchronized void saveSearchHistory(String searchHistory) {
        SharedPreferences mPreferences = MyApp.getInstance().getSharedPreferences("searchHistory", Context.MODE_PRIVATE);
        mPreferences.edit().putString("searchHistory", searchHistory).commit();
    }

    /**
     * 获得搜索记录
     */
    public synchronized String getSearchHistory() {
        SharedPreferences mPreferences = MyApp.getInstance().getSharedPreferences("searchHistory", Context.MODE_PRIVATE);
        return mPreferences.getString("searchHistory", "");
    }


    //保存是否是第一次打开,true 表示是第一次
    public synchronized void saveIsFirstOpen(boolean isfirstopen) {
        SharedPreferences mPreferences = MyApp.getInstance().getSharedPreferences("isFirstOpen", Context.MODE_PRIVATE);
        mPreferences.edit().putBoolean("isFirstOpen", isfirstopen).commit();
    }

    //获取是否是第一次打开,默认为第一次
    public synchronized boolean getIsFirstOpen() {
        SharedPreferences mPreferences = MyApp.getInstance().getSharedPreferences("isFirstOpen", Context.MODE_PRIVATE);
        // Defaults to true, so a fresh install reports a first open until saveIsFirstOpen(false)
        // is called.
        return mPreferences.getBoolean("isFirstOpen", true);
    }
    /**
     * 设置电话号码
     */
    public synchronized void savePhone(String phone) {
        SharedPreferences mPreferences = MyApp.getInstance().getSharedPreferences("UserInfo", Context.MODE_PRIVATE);
        mPreferences.edit().putString("phoneNum", phone).commit();
    }

    /**
     * 获得电话号码
     */
    public synchronized String getPhone() {
        SharedPreferences mPreferences = MyApp.getInstance().getSharedPreferences("UserInfo", Context.MODE_PRIVATE);
        return mPreferences.getString("phoneNum", "");
    }

    public synchronized void saveHxStatus(String hxstatus) {
        SharedPreferences mPreferences = MyApp.getInstance().getSharedPreferences("hxstatus", Context.MODE_PRIVATE);
        mPreferences.edit().putString("hxstatus", hxstatus).commit();
    }


    public synchronized String getHxStatus() {
        SharedPreferences mPreferences = MyApp.getInstance().getSharedPreferences("hxstatus", Context.MODE_PRIVATE);
        return mPreferences.getString("hxstatus", "");
    }

    public synchronized void clearHxStatus() {
        SharedPreferences mPreferences = MyApp.getInstance().getSharedPreferences("hxstatus", Context.MODE_PRIVATE);
        mPreferences.edit().putString("hxstatus", "").commit();
    }
}
