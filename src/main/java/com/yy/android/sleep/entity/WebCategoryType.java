package com.yy.android.sleep.entity;

/**
 * One value per web page category; OTHER covers the rest.
 */
public enum WebCategoryType {
    /** 个人信息 */
    PROFILE,
    /** 我的话题 */
    MY_TOPIC,
    /** 我的收藏 */
    MY_COLLECTION,
    /** 我的通知 */
    MY_MSG,
    /** 心理测试 */
    PSYCH_TEST,
    /** 睡眠日程 */
    SLEEP_TASK,
    /** 睡眠预警 */
    SLEEP_ALARM,
    /** 设置 */
    SETTING,
    /** 其他 */
    OTHER
}
