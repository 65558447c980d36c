package com.jhscale.common.exception;

import java.util.Arrays;

/**
 * Stand-in for the maker's base exception: carries a message key and the message values.
 */
public class GeneralException extends Exception {

    private final String code;
    private final Object[] messages;

    public GeneralException(String code, Object... messages) {
        super(code + " " + Arrays.toString(messages));
        this.code = code;
        this.messages = messages;
    }

    public String getCode() {
        return code;
    }

    public Object[] getMessages() {
        return messages;
    }
}
