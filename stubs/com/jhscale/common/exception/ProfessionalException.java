package com.jhscale.common.exception;

/**
 * Stand-in for the maker's business exception, tagged with the application that raised it.
 */
public abstract class ProfessionalException extends GeneralException {

    public ProfessionalException(String code, Object... messages) {
        super(code, messages);
    }

    public ProfessionalException(GeneralException exception) {
        super(exception.getCode(), exception.getMessages());
    }

    public abstract String getApplication();
}
