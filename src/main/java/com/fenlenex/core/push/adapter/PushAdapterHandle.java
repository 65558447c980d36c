/*
 * Contract for one push channel: conversion sends an input, and getPushComposeInput picks out that
 * channel's own push type entry.
 */
package com.fenlenex.core.push.adapter;

import com.fenlenex.core.push.adapter.model.PushComposeInput;
import com.fenlenex.core.push.api.exp.PushException;

/**
 * 适配器模式
 */
public interface PushAdapterHandle<T> {

    public void conversion(T t) throws PushException;

    /**取参数属性
     */
    public PushComposeInput.PushMessageTypes getPushComposeInput(T t) throws PushException;




}
