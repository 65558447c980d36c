/*
 * One validation step; throwing PushException from check stops the push pipeline.
 */
package com.fenlenex.core.push.api.check;

import com.fenlenex.core.push.api.exp.PushException;

public interface PushCheck {
    void check() throws PushException;
}
