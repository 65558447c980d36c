package com.fenlenex.core.push.api.permission;

import com.fenlenex.core.push.api.exp.PushException;

/**
 * A permission may narrow the storage (blacklists) or refuse by throwing PushException.
 */
public interface PushPermission {
    void permission() throws PushException;
}
