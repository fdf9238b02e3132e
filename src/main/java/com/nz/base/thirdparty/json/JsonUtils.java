/*
 * Serializes objects to JSON with Gson, building a freshly configured Gson on each call. The full
 * toJson takes formatting, version, date pattern and null-handling options, and returns an empty
 * object or array literal instead of throwing. The one-argument form uses compact output, no
 * version filter and the default date pattern, and includes nulls.
 */
package com.nz.base.thirdparty.json;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.lang.reflect.Type;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Iterator;

/**
 * json相关
 */
public class JsonUtils {

    // 版本号
    public static final Double VERSION_1_0 = 1.0;
    public static final Double VERSION_1_1 = 1.1;
    public static final Double VERSION_1_2 = 1.2;

    public static String toJson(Object src, Type typeOfSrc, boolean format, Double version,
                                String datePattern, boolean serializeNull) {
        // A null source yields "{}" even when typeOfSrc names a collection type.
        if (src == null) {
            return "{}";
        } else {
            GsonBuilder builder = new GsonBuilder();
            if (format) {
                builder.setPrettyPrinting();
            }
            if (version != null) {
                // With a version set, Gson skips fields annotated @Since above it or @Until at or
                // below it.
                builder.setVersion(version);
            }

            // A null or empty pattern falls back to a pattern with millisecond precision.
            builder.setDateFormat(isEmpty(datePattern)
                    ? "yyyy-MM-dd HH:mm:ss SSS" : datePattern);
            if (serializeNull) {
                builder.serializeNulls();
            }

            Gson gson = builder.create();
            String out = "";
            try {
                if (typeOfSrc != null) {
                    out = gson.toJson(src, typeOfSrc);
                } else {
                    out = gson.toJson(src);
                }
            } catch (Exception e) {
                Log.e("目标" + src.getClass().getName() +
                        " 转换 JSON 字符串时，发生异常！", String.valueOf(e.getMessage()));
                // The fallback keeps the source's JSON kind, so a caller parsing the result still
                // gets an array or object as expected.
                if ((src instanceof Collection)
                        || (src instanceof Iterator)
                        || (src instanceof Enumeration)
                        || (src.getClass().isArray())) {
                    out = "[]";
                } else {
                    out = "{}";
                }
            }
            return out;
        }
    }

    public static String toJson(Object src) {
        return toJson(src, null, false, null, null, true);
    }

    public static boolean isEmpty(String value) {
        return value == null || "".equals(value);
    }

}
