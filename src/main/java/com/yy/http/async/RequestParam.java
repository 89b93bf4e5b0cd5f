/*
 * Mutable name/value pair whose type tells post whether value is text or a file path.
 */
package com.yy.http.async;

/**
 * 字符串请求参数
 * 
 *
 */
public class RequestParam {
    
    public ParamType type;
    public String name;
    public String value;
    
    public RequestParam(ParamType type, String name, String value) {
        this.type = type;
        this.name = name;
        this.value = value;
    }

}
