/*
 * Base result of server calls: a result code and its description, plus named string codes to
 * compare the code against. Several codes share a value across operations. For example, "-6" is
 * both a profile warning and a blocked subject post, and "-7", "-11", "-12", "-15" and "-16"
 * repeat for posts, replies and single replies. So a code must be read in light of the operation
 * that returned it. Subclasses add fields for specific calls.
 */
package com.yy.android.sleep.entity;

public class WebAuthResult {

    /**
     * Kept as a string, so compare it with equals against the constants below rather than with ==.
     */
    private String resultCode;
    private String resultDesc;

    /**
     * 申请对应论坛Cookie失败
     */
    public static final String FAIL_CODE = "-1";
    /**
     * JSON解析失败
     */
    public static final String FAIL_JSON = "-2";
    /**
     * 无相关操作权限
     */
    public static final String NO_AUTH = "-4";
    /**
     * 昵称与已有匿名账号冲突
     */
    public static final String NICK_CONFLICT = "-5";
    /**
     * 成功
     */
    public static final String SUC_CODE = "1";
    /**
     * 联网加载时，未取得JSON数据触发（正常是某页到最后一页）
     */
    public static final String JSON_LOAD_FAIL = "-24";

    /**
     * 进入个人信息页面警告
     */
    public static final String FULL_PROFILE_NAME_WARN = "-6";

    public static final String FULL_PROFILE_INTRODUCTION_WARN = "-8";

    public static final String FULL_PROFILE_NAME_SHORT = "-21";

    public static final String FULL_PROFILE_NAME_CHAR_ERROR = "-22";

    // 帖子操作
    /**
     * 发表主题被禁时触发
     */
    public static final String POST_SUBJECT_WARN = "-6";
    /**
     * 发表内容存在敏感词时触发
     */
    public static final String POST_TEXT_WARN = "-7";
    /**
     * 用户被禁言
     */
    public static final String POST_GAG_WARN = "-11";
    /**
     * 图片过大
     */
    public static final String POST_IMAGE_BIG_WARN = "-12";
    /**
     * 图片超过8张
     */
    public static final String POST_IMAGE_OVER_EIGHT_WARN = "-15";
    /**
     * 刷文时触发
     */
    public static final String POST_TOO_FREQUENT_WARN = "-16";

    // 回复操作
    /**
     * 用户被禁言
     */
    public static final String REPLY_GAG_WARN = "-11";
    /**
     * 图片过大
     */
    public static final String REPLY_IMAGE_BIG_WARN = "-12";
    /**
     * 回复内容有敏感词
     */
    public static final String REPLY_WARN = "-7";
    /**
     * 图片超过8张
     */
    public static final String REPLY_IMAGE_OVER_EIGHT_WARN = "-15";
    /**
     * 主题没有
     */
    public static final String REPLY_NO_EXIST = "-13";
    /**
     * 回复被锁住
     */
    public static final String REPLY_IS_CLOSE = "-14";
    /**
     * 刷文时触发
     */
    public static final String REPLY_TOO_FREQUENT_WARN = "-16";

    // 单回复操作
    /**
     * 用户被禁言
     */
    public static final String REPLY_ONE_GAG_WARN = "-11";
    /**
     * 图片过大
     */
    public static final String REPLY_ONE_IMAGE_BIG_WARN = "-12";
    /**
     * 回复内容有敏感词
     */
    public static final String REPLY_ONE_WARN = "-7";
    /**
     * 图片超过8张
     */
    public static final String REPLY_ONE_IMAGE_OVER_EIGHT_WARN = "-15";
    /**
     * 回复主题没有
     */
    public static final String REPLY_ONE_NO_EXIST = "-13";
    /**
     * 回复被锁住
     */
    public static final String REPLY_ONE_IS_CLOSE = "-14";
    /**
     * 刷文时触发
     */
    public static final String REPLY_ONE_TOO_FREQUENT_WARN = "-16";

    /**
     * Returns null until set; test for success by comparing with SUC_CODE through equals.
     */
    public String getResultCode() {
        return resultCode;
    }

    public String getResultDesc() {
        return resultDesc;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    public void setResultDesc(String resultDesc) {
        this.resultDesc = resultDesc;
    }
}
