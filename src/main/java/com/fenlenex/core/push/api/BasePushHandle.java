/*
 * Gives push handlers a typed payload t and empty default doAction and savePushRecord bodies that
 * subclasses override.
 */
package com.fenlenex.core.push.api;

import com.fenlenex.core.push.api.exp.PushException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class BasePushHandle<T> implements PushHandle {
    private static final Logger log = LoggerFactory.getLogger(BasePushHandle.class);
    protected T t;

    public BasePushHandle(T t) {
        this.t = t;
    }

    /**
     * Does nothing by default, so a subclass that does not override it sends nothing and throws no
     * PushException.
     */
    @Override
    public void doAction() throws PushException {
    }

    @Override
    public void savePushRecord() {
    }
}
