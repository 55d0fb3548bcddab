package com.mivaro.community.entity;

/**
 * The kinds of thing a remark is written on; the value is sent as the remark's targetType.
 */
public enum RemarkType {
    /**
     * The string is what is sent; renaming the constant changes nothing on the wire.
     */
    TYPE_POSTS("2");

    private final String value;

    RemarkType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
