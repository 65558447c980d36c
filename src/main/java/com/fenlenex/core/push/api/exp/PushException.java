/*
 * Turns a PushIniternational entry into an exception: the one-argument form passes its code and
 * description, the varargs form passes its code with caller messages, and getApplication tags it
 * as server-push.
 */
package com.fenlenex.core.push.api.exp;

import com.jhscale.common.exception.GeneralException;
import com.jhscale.common.exception.ProfessionalException;

public class PushException extends ProfessionalException {

    public PushException(PushIniternational initernational) {
        super(initernational.getJsl(), initernational.getDescription());
    }

    public PushException(PushIniternational initernational, Object... messages) {
        super(initernational.getJsl(), messages);
    }

    public PushException(GeneralException exception) {
        super(exception);
    }

    @Override
    public String getApplication() {
        return "server-push";
    }
}
