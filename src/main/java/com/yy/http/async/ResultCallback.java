package com.yy.http.async;

/**
 *	网络访问结果回调接口
 */
public interface ResultCallback {

    /**
     * Negative codes mark failures that come from no server reply.
     */
    public static final int NETWORK_NOT_AVAILABLE = -1;
    public static final int URL_NULL = -2;
    public static final int EXCEPTION = -3;

    /**
     * 返回结果
     *
     * @param url 请求地址
     * @param isSuccess 是否成功
     * @param resultCode 结果代码
     * @param result 结果字串
     */
    void onResult(String url, boolean isSuccess, int resultCode, String result);

}
