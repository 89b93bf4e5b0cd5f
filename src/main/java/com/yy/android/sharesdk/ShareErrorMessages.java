/*
 * Maps a share error code to a fixed Chinese message for display. Each known code has its own
 * case, and any other code gives the unknown-error text.
 */
package com.yy.android.sharesdk;

/**
 * 平台错误信息
 *
 */
public final class ShareErrorMessages {

    public static String getMessage(int errorCode) {
        String errorMessage = null;
        // Codes that ShareSdk.share reports land here: 24 for a null request, 27 for no usable
        // network and 26 for a platform with no controller.
        switch (errorCode) {
            case 9:
                errorMessage = "token过期";
                break;
            case 10:
                errorMessage = "分享出现错误";
                break;
            case 12:
                errorMessage = "没有安装微信";
                break;
            case 13:
                errorMessage = "安装的微信版本过低";
                break;
            case 20:
                errorMessage = "不支持查询，目前没接口";
                break;
            case 21:
                errorMessage = "没有登录认证";
                break;
            case 23:
                errorMessage = "认证失败";
                break;
            case 24:
                errorMessage = "分享内容是空的";
                break;
            case 25:
                errorMessage = "取消分享";
                break;
            case 26:
                errorMessage = "没有引入包";
                break;
            case 27:
                errorMessage = "当前网络不可用";
                break;
            case 28:
                errorMessage = "appKey信息为空";
                break;
            case 29:
                errorMessage = "没有在Manifest中注册";
                break;
            default:
                errorMessage = "未知错误";
                break;
        }
        // Never null, because the default case covers every unlisted code.
        return errorMessage;
    }
}
