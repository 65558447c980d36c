package com.fenlenex.framework.em;

/**
 * Stand-in for the maker's message type: the template type of each channel.
 */
public enum MessageType {
    邮件("YJ"),
    短信("DX");

    private final String mouldSimple;

    MessageType(String mouldSimple) {
        this.mouldSimple = mouldSimple;
    }

    public String getMouldSimple() {
        return mouldSimple;
    }
}
