/*
 * Defines the negative error codes used across the app and turns a code into a user-facing
 * message. getResultMsg picks a string resource through a switch and loads it with the
 * application's getString, falling back to a generic unknown-error text for any code it does not
 * list. Codes -101 to -121 cover login, network, parse and general failures; the -2xx codes cover
 * profile, posting and reply checks, grouped roughly by tens.
 */
package com.yy.android.sleep.entity;

import com.yy.android.sleep.R;
import com.yy.android.sleep.context.AppContext;

/**
 * Each constant here is used as a case label in getResultMsg, so no two codes may share a value;
 * Java rejects duplicate case labels at compile time.
 */
public class ResultError {
	/** 未登录 */
	public static final int CODE_NOT_LOGIN = -101;
	/** 网络请求结果返回的webauth为空 */
	public static final int CODE_RETURN_NULL = -102;
	/** 网络请求结果解析空 */
	public static final int CODE_PARSE_RESULT_NULL = -103;
	/** 网络请求结果状态错误 */
	public static final int CODE_HTTP_RESULT_ERROR = -104;
	/** 登录授权失败 */
	public static final int CODE_AUTH_FAIL = -105;
	/** 接口调用返回结果失败 */
	public static final int CODE_RESULT_FAIL = -106;
	/** 接口调用返回json锁定错误 */
	public static final int CODE_LOCK_JSON = -107;
	/** 昵称与原有相同 */
	public static final int CODE_NICK_SAME = -108;
	/** 接口调用返回失败 */
	public static final int CODE_RETURN_FAIL = -109;
	/** 主题最小字符错误 */
	public static final int CODE_SUBJECT_MIN_LENGTH_ERROR = -110;
	/** 主题最大字符错误 */
	public static final int CODE_SUBJECT_MAX_LENGTH_ERROR = -111;
	/** 内容最小字符错误 */
	public static final int CODE_TEXT_MIN_LENGTH_ERROR = -112;
	/** 内容最大字符错误 */
	public static final int CODE_TEXT_MAX_LENGTH_ERROR = -113;
	/** 发表新消息失败 */
	public static final int CODE_POST_FAIL = -114;
	/** 回复消息失败 */
	public static final int CODE_REPLY_FAIL = -115;
	/** 回复特定人消息失败 */
	public static final int CODE_REPLY_ONE_FAIL = -116;
	/** 登录论坛失败 */
	public static final int CODE_LOGIN_FAIL = -117;
	/** 完善资料失败 */
	public static final int CODE_FULL_PROFILE_FAIL = -118;
	/** 查询个人资料失败 */
	public static final int CODE_QUERY_PROFILE_FAIL = -119;
	/**
	 * 更新头像失败
	 */
	public static final int CODE_UPDATE_PORTRAIT_FAIL = -120;
	/**
	 * 查询头像失败
	 */
	public static final int CODE_QUERY_PORTRAIT_FAIL = -121;
	/** json解析没有数据 */
	public static final int CODE_JSON_LOAD_FAIL = -251;
	/** 完善资料名称长度太短 */
	public static final int CODE_FULL_PROFILE_NAME_SHORT=-241;
	/** 完善资料名称字符错误 */
	public static final int CODE_FULL_PROFILE_NAME_CHAR_ERROR=-242;
	/** 1.完善资料名称错误码 */
	public static final int CODE_FULL_NAME_WARN = -201;
	/** 1.完善资料简介错误码 */
	public static final int CODE_FULL_INTRODUCTION_WARN = -202;
	/** 1.发帖主题错误码 */
	public static final int CODE_POST_SUBJECT_WARN = -203;
	/** 1.发帖内容错误码 */
	public static final int CODE_POST_TEXT_WARN = -204;
	/** 1.回复内容错误码 */
	public static final int CODE_REPLY_TEXT_WARN = -205;
	/** 1.回复指定内容错误码 */
	public static final int CODE_REPLY_ONE_TEXT_WARN = -206;
	/** 1.发帖禁言错误码 */
	public static final int CODE_POST_GAG_WARN = -207;
	/** 1.发帖图片过大 错误码*/
	public static final int CODE_POST_IMAGE_BIG_WARN = -208;
	/** 1.发帖图片>8 错误码*/
	public static final int CODE_POST_IMAGE_OVER_EIGHT_WARN = -209;
	/** 1.发帖操作过快 错误码*/
	public static final int CODE_POST_TOO_FREQUENT_WARN = -210;
	/** 2.回复禁言错误码*/
	public static final int CODE_REPLY_GAG_WARN = -220;
	/** 2. 回复热贴图片过大 错误码*/
	public static final int CODE_REPLY_IMAGE_BIG_WARN = -221;
	/** 2.回复热贴不存在 */
	public static final int CODE_REPLY_NO_EXIST = -222;
	/** 2.回复热帖已经关闭 */
	public static final int CODE_REPLY_IS_CLOSE  = -223;
	/** 2. 回复热帖图片>8 错误码*/
	public static final int CODE_REPLY_IMAGE_OVER_EIGHT_WARN = -224;
	/** 2.回复操作过快 错误码 */
	public static final int CODE_REPLY_TOO_FREQUENT_WARN=-225;
	/** 3.回复指定评论不存在 */
	public static final int CODE_REPLY_ONE_NO_EXIST = -232;
	/** 3.回复指定评论禁言错误码*/
	public static final int CODE_REPLY_ONE_GAG_WARN = -230;
	/** 3.回复单条评论已经关闭*/
	public static final int CODE_REPLY_ONE_IS_CLOSE  = -233;
	/** 3.回复单条评论图片过大 错误码*/
	public static final int CODE_REPLY_ONE_IMAGE_BIG_WARN = -231;
	/** 3.回复单条评论图片>8 错误码*/
	public static final int CODE_REPLY_ONE_IMAGE_OVER_EIGHT_WARN = -234;
	/** 3.回复单条评论操作过快 错误码 */
	public static final int CODE_REPLY_ONE_TOO_FREQUENT_WARN=-235;

	/**
	 * Returns a localized message for errCode; every listed code has its own string, and any other
	 * value, including 0 or a positive number, gets str_unknow_error.
	 */
	public static String getResultMsg(int errCode) {
		// Assigned in every branch, default included, so the compiler accepts the read after the
		// switch.
		int id;
		switch (errCode) {
		// Codes -101 to -109: login, network reply, parsing and interface result failures.
		case CODE_NOT_LOGIN:
			id = R.string.error_not_login;
			break;
		case CODE_RETURN_NULL:
			id = R.string.error_web_auth_null;
			break;
		case CODE_PARSE_RESULT_NULL:
			id = R.string.error_parse_result_null;
			break;
		case CODE_HTTP_RESULT_ERROR:
			id = R.string.error_http_result_error;
			break;
		case CODE_AUTH_FAIL:
			id = R.string.error_login_auth_fail;
			break;
		case CODE_RESULT_FAIL:
			id = R.string.error_result_fail;
			break;
		case CODE_LOCK_JSON:
			id = R.string.error_lock_json;
			break;
		case CODE_NICK_SAME:
			id = R.string.error_nick_same;
			break;
		case CODE_RETURN_FAIL:
			id = R.string.error_return_fail;
			break;
		// Codes -110 to -113: subject and text length limits.
		case CODE_SUBJECT_MIN_LENGTH_ERROR:
			id = R.string.subject_min_length_error;
			break;
		case CODE_SUBJECT_MAX_LENGTH_ERROR:
			id = R.string.subject_max_length_error;
			break;
		case CODE_TEXT_MIN_LENGTH_ERROR:
			id = R.string.text_min_length_error;
			break;
		case CODE_TEXT_MAX_LENGTH_ERROR:
			id = R.string.text_max_length_error;
			break;
		// Codes -114 to -121: posting, replying, forum login, profile and portrait failures.
		case CODE_POST_FAIL:
			id = R.string.post_fail;
			break;
		case CODE_REPLY_FAIL:
			id = R.string.reply_fail;
			break;
		case CODE_REPLY_ONE_FAIL:
			id = R.string.replyone_fail;
			break;
		case CODE_LOGIN_FAIL:
			id = R.string.login_fail;
			break;
		case CODE_FULL_PROFILE_FAIL:
			id = R.string.full_profile_fail;
			break;
		case CODE_QUERY_PROFILE_FAIL:
			id = R.string.query_profile_fail;
			break;
		case CODE_UPDATE_PORTRAIT_FAIL:
			id = R.string.update_portrait_fail;
			break;
		case CODE_QUERY_PORTRAIT_FAIL:
			id = R.string.query_portrait_fail;
			break;
		// -251, -241 and -242 sit apart from the grouped -2xx ranges in value but are matched like
		// any other code.
		case CODE_JSON_LOAD_FAIL:
			id = R.string.json_load_fail;
			break;
		case CODE_FULL_PROFILE_NAME_SHORT:
			id = R.string.full_profile_name_short;
			break;
		case CODE_FULL_PROFILE_NAME_CHAR_ERROR:
			id = R.string.full_profile_name_char_error;
			break;
		// -201 to -210, the group marked 1. in the field docs: profile name and introduction, post
		// subject and text, reply text and posting limits.
		case CODE_FULL_NAME_WARN:
			id = R.string.full_name_error_warn;
			break;
		case CODE_FULL_INTRODUCTION_WARN:
			id = R.string.full_introduction_error_warn;
			break;
		case CODE_POST_SUBJECT_WARN:
			id = R.string.post_subject_error_warn;
			break;
		case CODE_POST_TEXT_WARN:
			id = R.string.post_text_error_warn;
			break;
		case CODE_REPLY_TEXT_WARN:
			id = R.string.reply_text_error_warn;
			break;
		case CODE_REPLY_ONE_TEXT_WARN:
			id = R.string.reply_one_text_error_warn;
			break;
		case CODE_POST_GAG_WARN:
			id = R.string.post_gag;
			break;
		case CODE_POST_IMAGE_BIG_WARN:
			id = R.string.post_image_big;
			break;
		case CODE_POST_IMAGE_OVER_EIGHT_WARN:
			id = R.string.post_over_eight_img;
			break;
		case CODE_POST_TOO_FREQUENT_WARN:
			id=R.string.post_too_frequent;
			break;
		// -220 to -225, the group marked 2.: replies to a hot post.
		case CODE_REPLY_GAG_WARN:
			id = R.string.reply_gag_warn;
			break;
		case CODE_REPLY_IMAGE_BIG_WARN:
			id = R.string.reply_image_big_warn;
			break;
		case CODE_REPLY_NO_EXIST:
			id = R.string.reply_no_exist;
			break;
		case CODE_REPLY_IS_CLOSE:
			id = R.string.reply_is_close;
			break;
		case CODE_REPLY_IMAGE_OVER_EIGHT_WARN:
			id = R.string.reply_image_over_eight_warn;
			break;
		case CODE_REPLY_TOO_FREQUENT_WARN:
			id =R.string.replay_too_frequent;
			break;
		// -230 to -235, the group marked 3.: replies to a single comment; the case order here
		// differs from numeric order, which a switch does not depend on.
		case CODE_REPLY_ONE_NO_EXIST:
			id = R.string.reply_one_no_exist;
			break;
		case CODE_REPLY_ONE_IS_CLOSE:
			id = R.string.reply_one_is_close;
			break;
		case CODE_REPLY_ONE_GAG_WARN:
			id = R.string.replay_one_gag_warn;
			break;
		case CODE_REPLY_ONE_IMAGE_BIG_WARN:
			id = R.string.reply_one_image_big_warn;
			break;
		case CODE_REPLY_ONE_IMAGE_OVER_EIGHT_WARN:
			id = R.string.reply_one_image_over_eight_warn;
			break;
		case CODE_REPLY_ONE_TOO_FREQUENT_WARN:
			id = R.string.reply_one_too_frequent_warn;
			break;
		// Any code without its own case, such as a newly added constant not yet listed here, lands
		// here.
		default:
			id = R.string.str_unknow_error;
			break;
		}
		// Loads the text through the application held by AppContext.INSTANCE, so it comes from
		// that application's resources for the current locale.
		return AppContext.INSTANCE.getApplication().getString(id);
	}
}
