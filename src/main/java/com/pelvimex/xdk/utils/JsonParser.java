/*
 * Wraps Gson to convert between JSON strings and objects. Blank input gives null, and a null
 * object gives an empty string, without calling Gson. The deserializers share one static Gson,
 * while the Expose-only serializer builds its own on each call.
 */
package com.pelvimex.xdk.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.lang.reflect.Type;

/**
 * 类的介绍：json解析转换的工具类
 *
 *
 */
public class JsonParser {
	/**
	 * Public, static and not final, so it is shared by every caller and can be replaced.
	 */
	public static Gson gson = new Gson();

	/**
	 *
	 * @methodDesc：json解析 将字符串解析为复杂的类型
	 */
	public static <T> T deserializeByJson(String data, Type type) {
		T result = null;
		if (!StringUtils.isSpace(data)) {
			result = gson.fromJson(data, type);
		}
		return result;
	}

	/**
	 *
	 * @methodDesc：将 字符串解析为 指定类型的对象
	 */
	public static <T> T deserializeByJson(String data, Class<T> clz) {
		T result = null;
		if (!StringUtils.isSpace(data)) {
			result = gson.fromJson(data, clz);
		}
		return result;
	}

	/**
	 *
	 * @methodDesc：将对象解析为json串
	 */
	public static <T> String serializeToJson(T t) {
		String result = "";
		if (t != null) {
			result = gson.toJson(t);
		}
		return result;
	}
	/**
	 *
	 * @methodDesc：使用自定义规则解析json
	 */
	public static <T> String serializeToJsonForGsonBuilder(T t) {
		String result = "";
		if(t==null){
			return result;
		}
		// Only fields marked @Expose are written, so an object with one annotated field out of
		// three serializes to just that field.
		Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
		result = gson.toJson(t);
		return result;
	}

}
