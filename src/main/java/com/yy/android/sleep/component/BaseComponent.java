package com.yy.android.sleep.component;

/**
 * 组件
 * 
 */
public abstract class BaseComponent {
}
