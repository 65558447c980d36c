package com.fenlenex.core.push.adapter;

/**
 * 设置具体实现的类
 */
public abstract class BasePushAdapterHandle<T> implements PushAdapterHandle<T> {

}
