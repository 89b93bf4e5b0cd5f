/*
 * Maps an integer error code to display text. The public map is checked first, using the code's
 * decimal string as the key, so entries placed there override the built-in texts. A missing or
 * empty entry falls back to the fixed switch, which has small positive codes for sharing and
 * third-party client failures and negative codes for account-service errors. Any code not listed
 * gets a generic unknown-error text.
 */
package com.yy.android.independentlogin.model;

import android.text.TextUtils;

import com.yy.android.independentlogin.LoginConfig;

import java.util.HashMap;
import java.util.Map;

public final class ErrorMessages {
	
	/**
	 * Override table keyed by decimal strings such as "-10086". Whatever is put here wins over the
	 * switch below.
	 */
	public static Map<String,String> errorMessages = new HashMap<String, String>();
	
	public static String getErrorMessage(int errorCode){
		LoginConfig.INSTANCE.getContext();
		// String.valueOf(-10086) gives "-10086", which is the form the map keys must use.
		String msg = errorMessages.get(String.valueOf(errorCode));
		// An empty string stored in the map counts as missing, so the built-in text is used
		// instead.
		if(!TextUtils.isEmpty(msg)){
			return msg;
		}
		switch (errorCode) {
		case 2:
			msg = ("Token不可用");
			break;
		case 4:
			msg = ("分享内容不能为空");
			break;
		case 5:
			msg = ("分享内容超过一大字数限制");
			break;
		case 6:
			msg = ("微博异常");
			break;
		case 9:
			msg = ("token过期");
			break;
		case 10:
			msg =("分享出现错误");
			break;
		case 12:
			msg = ("没有安装微信");
			break;
		case 13:
			msg =("安装的微信版本过低");
			break;
		case 14:
			msg =("微信注册失败");
			break;
		case 20:
			msg =("不支持查询，目前没接口");
			break;
		case 21:
			msg =("没有登录认证");
			break;
		case 23:
			msg =("认证失败");
			break;
		case 24:
			msg =("分享内容是空的");
			break;
		case 25:
			msg =("取消分享");
			break;
		case 26:
			msg =("没有引入包");
			break;
		case 27:
			msg =("当前网络不可用");
			break;
		case 28:
			msg =("appKey信息为空");
			break;
		case 29:
			msg =("没有在Manifest中注册");
			break;
		case 30:
			msg =("微信验证失败");
			break;
		case 31:
			msg =("用户拒绝授权");
			break;
		case 32:
			msg =("用户取消");
			break;
		case 33:
			msg =("没有安装微博客户端");
			break;
		case 34:
			msg =("微博客户端版本过低");
			break;
			
		// Negative codes from here on cover account, verification-code, ticket and parameter
		// errors.
		case -10083:
			msg =("参数错误");
			break;
		case -10086:
			msg =("短信验证码或者标示串已过期");
			break;
		case -10087:
			msg =("短信验证码或者标示串为空");
			break;
		case -10088:
			msg =("短信验证码或者标示串失败");
			break;
		case -10089:
			msg =("短信验证码或者标示串错误");
			break;
		case -10090:
			msg =("短信验证码或者标示串请求异常");
			break;
		case -10091:
			msg =("参数为空");
			break;
		case -10092:
			msg =("必填参数为空");
			break;
		case -10093:
			msg =("appid不正确");
			break;
		case -10094:
			msg =("手机号码格式不正确");
			break;
		case -10095:
			msg =("邮箱格式不正确");
			break;
		case -10096:
			msg =("账号类型不正确");
			break;
		case -10097:
			msg =("设备类型不正确");
			break;
		case -10098:
			msg =("注册账号已存在");
			break;
		case -10100:
			msg =("账号不存在");
			break;
		case -10101:
			msg =("新密码和旧密码不允许相同");
			break;
		case -10102:
			msg =("旧密码不正确");
			break;
		case -10103:
			msg =("操作类型不正确");
			break;
		case -10104:
			msg =("Auth获得AsSessionKeyFail");
			break;
		case -10106:
			msg =("HTTP返回RESULT为空");
			break;
		case -10107:
			msg =("短信验证码或者标示串不正确");
			break;
		case -10108:
			msg =("账号格式不正确");
			break;
		case -10109:
			msg =("请求已过期");
			break;
		case -10110:
			msg =("票据原始内容无效");
			break;
		case -10111:
			msg =("认证符原始内容无效");
			break;
		case -10112:
			msg =("认证符与票据的账号不一致");
			break;
		case -10113:
			msg =("邮箱格式不正确");
			break;
		case -10115:
			msg =("用户没有登录记录");
			break;
		case -10116:
			msg =("没有登录");
			break;
		case -10117:
			msg =("账号注册失败");
			break;
		case -10118:
			msg =("国家代码不正确");
			break;
		case -10119:
			msg =("密钥不正确");
			break;
		case -10120:
			msg =("个人头像上传失败");
			break;
		case -10121:
			msg =("查询字段不存在");
			break;
		case -10122:
			msg =("解析结果异常");
			break;
		case -10123:
			msg =("参数中包含中文");
			break;
		case -10124:
			msg =("密码不能为纯数字");
			break;
		case -10125:
			msg =("第三方登录失败");
			break;
		case -10126:
			// This case returns the constant's name itself, not translated text.
			msg = "CODE_THIRD_PARTY_LOGIN_CANCEL";
			break;
		case -10127:
			msg = "不支持这种第三方登录";
			break;
		// Any code not matched above, including 0 and gaps such as -10099, ends up here.
		default:
			msg = "未知错误";
			break;
		}
		return msg;
	}
}
