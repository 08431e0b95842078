/*
 * Sends form POST requests through a shared Volley queue and parses each reply with Gson into the
 * BaseInfo subclass the caller names. A reply whose status is 0 goes to the caller's listener. A
 * failed connection, a reply that can't be parsed, or a non-zero status goes to the optional error
 * listener, or otherwise shows a toast. Both shorter overloads pass null for what they leave out
 * and call the full method. Every request sends the common parameters in MyApplication.map merged
 * with the caller's own.
 */
package com.brarania.dzzs.api;

import android.support.annotation.Nullable;

import com.android.volley.AuthFailureError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.brarania.dzzs.MyApplication;
import com.brarania.dzzs.bean.user.BaseInfo;
import com.brarania.dzzs.utils.LogUtils;
import com.brarania.dzzs.utils.UIUtils;

import java.util.HashMap;
import java.util.Map;

public class RequestManager {

    /**
     * 没有注册ErrorListener的请求
     *
     * @param url        请求地址
     * @param resultData 返回的解析的数据类型
     * @param params     网络请求的参数(可以为空)
     * @param listener   网络请求成功的回调
     * @param <T>        解析的类型
     * @return RequestQueue(不用管)
     */
    public static <T extends BaseInfo> RequestQueue request(String url, Class<T> resultData, @Nullable final Map<String, String> params, final OnResponseListener<T> listener) {
        return request(url, resultData, params, listener, null);
    }

    /**
     * 没有注册ErrorListener和没有params参数的请求
     *
     * @param url        请求地址
     * @param resultData 返回数据的类型
     * @param listener   返回数据监听
     * @param <T>        泛型
     * @return RequestQueue 不用管
     */
    public static <T extends BaseInfo> RequestQueue request(String url, final Class<T> resultData, final OnResponseListener<T> listener) {
        // With no params, only the common parameters from MyApplication.map are sent.
        return request(url, resultData, null, listener, null);
    }

    /**
     * 完整的请求
     *
     * @param url           请求地址
     * @param resultData    返回的解析的数据类型
     * @param params        网络请求的参数(可以为空)
     * @param listener      网络请求的回调
     * @param errorListener 如果注册了该监听, 则在失败时不会调用默认的吐司
     * @param <T>           解析的类型
     * @return RequestQueue(不用管)
     */
    public static <T extends BaseInfo> RequestQueue request(String url, final Class<T> resultData, @Nullable final Map<String, String> params, final OnResponseListener<T> listener, @Nullable final OnErrorListener<T> errorListener) {
        // Every call adds to the same application-wide queue; the returned value is that shared
        // queue, not a new one.
        RequestQueue requestQueue = MyApplication.getRequestQueue();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                // 解析数据
                LogUtils.i("RequestManager", s);
                Gson gson = new Gson();
                T result = null;
                try {
                    result = gson.fromJson(s, resultData);
                } catch (JsonSyntaxException e) {
                    // 不是 JSON 的回应, 与空的回应一样在下面处理
                }
                // 空的或不是 JSON 的回应与连接失败一样处理
                if (result == null) {
                    if (errorListener != null) {
                        // A null result reaches the error listener as a ParseError with no data,
                        // the same shape as a network failure.
                        errorListener.onErrorResponse(new ParseError(), null);
                    } else {
                        UIUtils.showToast("服务器连接失败");
                    }
                    return;
                }
                // 操作数据
                if (result.getStatus() == 0 && listener != null) {
                    listener.onResponse(result);
                } else {
                    if (errorListener != null) {
                        // Here the error argument is null and the parsed result is passed, so a
                        // caller can tell a server-side refusal from a transport or parse failure.
                        errorListener.onErrorResponse(null, result);
                    } else {
                        UIUtils.showToast(result.getMsg());
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                if (errorListener != null) {
                    errorListener.onErrorResponse(volleyError, null);
                } else {
                    // Network failures without an error listener show the same toast text as a
                    // reply that could not be parsed.
                    UIUtils.showToast("服务器连接失败");
                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // A new map is built on each call. The caller's params are copied after the common
                // ones, so on a duplicate key the caller's value is sent.
                Map<String, String> map = new HashMap<>();
                map.putAll(MyApplication.map);
                if (params != null)
                    map.putAll(params);
                return map;
            }
        };
        requestQueue.add(stringRequest);
        return requestQueue;
    }

    public interface OnResponseListener<T> {
        void onResponse(T result);
    }

    /**
     * In the calls made here, either a VolleyError comes with a null result, or a parsed result
     * comes with a null error.
     */
    public interface OnErrorListener<T> {
        void onErrorResponse(VolleyError volleyError, T resultData);
    }
}
