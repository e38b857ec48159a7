/*
 * Holds the status code and message that each response wrapper inherits.
 */
package com.pelvimex.xdk.net;

/**
 * Description:基类，请求成功回调的json格式，例如可以
 * 用成功还是失败的code码等,设置为基类，便于扩展
 */

public class BaseModel {
    public int api_code;
    public String api_message;

 }
