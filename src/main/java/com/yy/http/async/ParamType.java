package com.yy.http.async;

/**
 * value可以取值
 * 
 *
 */
public enum ParamType {
    String,     //字符串值
    File,       //文件路径
    ZipData,    //ZIP压缩处理后的数据
    ZipFile,    //ZIP文件路径
    FileBlock,  //文件块数据
    FileData,   //文件数据
    ;
    
    /**
     * Each call returns a separate array that the caller may change freely.
     */
    public static ParamType[] copyValues() {
        return values().clone();
    }

}
