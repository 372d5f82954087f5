package com.brilevia.batteryleasing.utils.common;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * JSON 工具
 */
public class JsonUtils {

    /**
     * JSON 对象转成 Map。值保持原样：数字、字符串，嵌套的对象和数组
     * 以 JSONObject / JSONArray 保存（String.valueOf 得到的仍是 JSON 文本）。
     * 不是 JSON 对象时返回空 Map
     */
    public static Map<String, Object> convertJsonToMap(String json) {
        try {
            // Returns a map in every case. A null parse result, or either exception, ends in a new
            // empty map.
            JSONObject object = JSON.parseObject(json);
            if (object != null) {
                // The JSONObject itself is the map, so writes to the result change that object.
                return object;
            }
        } catch (JSONException | ClassCastException e) {
            // 不是 JSON 对象
        }
        return new HashMap<>();
    }
}
