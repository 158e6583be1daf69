/*
 * Uses one shared Gson instance, plus one org.json parse, to turn JSON text into objects and back,
 * to convert beans into maps or other types through a JSON tree, and to pull typed values out of
 * parsed maps. The parse methods return null instead of throwing on empty input or malformed JSON,
 * so callers must check for null. The map readers accept any Number value, which covers the
 * numbers Gson puts in the maps it builds.
 */
package com.dordalia.snow.health.http;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.dordalia.snow.health.utils.StringUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * json工具类
 */
public class JsonUtil {

	/**
	 * Built once in the static block and shared by every method; Gson instances are thread-safe
	 * once created.
	 */
	private static Gson gson;
	
	static {
		GsonBuilder gsonBuilder = new GsonBuilder();
		// When the target type is JsonObject, this returns the parsed element itself as a
		// JsonObject rather than building it field by field.
		gsonBuilder.registerTypeAdapter(JsonObject.class, new JsonDeserializer<Object>() {

			@Override
			public Object deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
				return json.getAsJsonObject();
			}

		});
		gson = gsonBuilder.disableHtmlEscaping().create();
	}

	public static String toJson(Object obj) {
		if (obj == null) {
			return null;
		}
		return gson.toJson(obj);
	}
	
	/**
	 * json转成对象
	 * @param jsonStr
	 * @param cls
	 * @return
	 */
	public static <T> T fromJson(String jsonStr, Class<T> cls) {
		// Empty text or a null class gives null; a syntax error is printed and also gives null.
		if (StringUtil.isEmpty(jsonStr) || cls == null) {
			return null;
		}
		try {
			return gson.fromJson(jsonStr, cls);
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
			return null;
		}
	}
	
	/**
	 * json转对象
	 * @param jsonStr
	 * @param token
	 * @return
	 */
	public static <T> T fromJson(String jsonStr, TypeToken<T> token) {
		if (StringUtil.isEmpty(jsonStr) || null == token) {
			return null;
		}
		try {
			// Works like the Class overload but keeps generic types, such as a TypeToken of
			// List<Long>; syntax errors give null without printing.
			return gson.fromJson(jsonStr, token.getType());
		} catch (JsonSyntaxException e) {
			return null;
		}
	}

	public static <T> T fromJson(String jsonStr, Type type) {
		if (StringUtil.isEmpty(jsonStr) || null == type) {
			return null;
		}
		try {
			return gson.fromJson(jsonStr, type);
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
			return null;
		}
	}
	
	/**
	 * bean转map
	 * @param bean
	 * @return
	 */
	public static Map<String, Object> toMap(Object bean) {
		// Round-trips through a JSON tree, and Gson builds the map with numbers as Double, so a
		// field holding 3 comes back as 3.0.
		JsonElement tree = gson.toJsonTree(bean);
		return gson.fromJson(tree, Map.class);
	}
	
	public static <T> T fromObject(Object bean, Class<T> cls) {
		// Copies a bean into another type by matching JSON field names through a tree, with no
		// text in between.
		JsonElement tree = gson.toJsonTree(bean);
		return gson.fromJson(tree, cls);
	}

	public static <T> T fromObject(Object bean, TypeToken<T> typeToken) {
		JsonElement tree = gson.toJsonTree(bean);
		return gson.fromJson(tree, typeToken.getType());
	}
	
	public static Map<String, Object> getMap(Map<String, Object> map, String key) {
		if (map == null || key == null) {
			return null;
		}
		Object obj = map.get(key);
		// A value of any other type, or an absent key, gives null.
		if (obj instanceof Map) {
			return (Map<String, Object>) obj;
		}
		return null;
	}
	
	/**
	 * 从map里获取long类型
	 * @param map
	 * @param key
	 * @return
	 */
	public static Long getLong(Map<String, Object> map, String key) {
		if (map == null || key == null) {
			return null;
		}
		Object obj = map.get(key);
		if (obj == null) {
			return null;
		} else if (obj instanceof Number) {
			// Numbers are truncated, so 3.0 from a Gson map gives 3; a string like "42" is parsed,
			// while "4.2" fails and gives null.
			return ((Number) obj).longValue();
		} else {
			try {
				return Long.parseLong(obj.toString());
			} catch (NumberFormatException e) {
				return null;
			}
		}
	}
	
	/**
	 * 从map里获取long类型列表
	 * @param map
	 * @param key
	 * @return
	 */
	public static List<Long> getLongList(Map<String, Object> map, String key) {
		if (map == null || key == null) {
			// Missing input returns the immutable empty list, while a found list always produces a
			// new mutable one.
			return Collections.emptyList();
		}
		Object obj = map.get(key);
		if (obj == null) {
			return Collections.emptyList();
		}
		if (obj instanceof List) {
			List<Object> objList = (List<Object>) obj;
			List<Long> valueList = new ArrayList<Long>();
			for (Object objItem : objList) {
				// Items that are not numbers are skipped, so [1, "2", 3.0] yields [1, 3].
				if (objItem instanceof Number) {
					valueList.add(((Number) objItem).longValue());
				}
			}
			return valueList;
		}
		return Collections.emptyList();
	}

	/**
	 * 根据key获取value,json中没有该key时返回null
	 * @param jsonObject
	 * @param key
	 * @return
	 */
	public static Object findObject(String jsonObject, String key) {
		if (StringUtil.isEmpty(jsonObject) || StringUtil.isEmpty(key)) {
			return null;
		}
		try {
			// Parses with org.json rather than Gson; malformed text is printed and gives null, the
			// same as a missing key.
			JSONObject jsonObj = new JSONObject(jsonObject);
			if (!jsonObj.has(key)) {
				return null;
			}
			return jsonObj.get(key);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}
}
