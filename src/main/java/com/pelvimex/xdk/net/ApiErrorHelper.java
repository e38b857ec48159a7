/*
 * Turns a failed request's throwable into user feedback. HTTP errors and IO errors get fixed
 * toasts. An ApiException shows its message unless it is "数据解析失败" or "请重新登录", and "请重新登录" opens
 * LoginActivity instead. Any other throwable shows its message when that message is non-null and
 * not "数据解析失败".
 */
package com.pelvimex.xdk.net;

import android.content.Context;
import android.content.Intent;

import com.pelvimex.xdk.login.LoginActivity;
import com.pelvimex.xdk.utils.ToastUtils;

import java.io.IOException;

import retrofit2.adapter.rxjava.HttpException;

/**
 * 简述：自动提示各种错误
 */

public class ApiErrorHelper {
    public static void handleCommonError(Context context, Throwable throwable){
        if (throwable instanceof HttpException){
            ToastUtils.showToastShort("服务暂不可用");
        }else if (throwable instanceof IOException){
            ToastUtils.showToastShort("当前网络不给力");
        } else if (throwable instanceof ApiException){
            if (!throwable.getMessage().equals("数据解析失败") && !throwable.getMessage().equals("请重新登录")) {
                ToastUtils.showToastShort(throwable.getMessage());
            }
            if (throwable.getMessage().equals("请重新登录")){
                // The given context starts the login screen; the current screen is not finished
                // here.
                context.startActivity(new Intent(context, LoginActivity.class));
            }
        }else {
            if (throwable.getMessage() != null && !throwable.getMessage().equals("数据解析失败")){
                ToastUtils.showToastShort(throwable.getMessage());
            }
        }
    }
}
