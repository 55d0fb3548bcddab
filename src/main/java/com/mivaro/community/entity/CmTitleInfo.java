package com.mivaro.community.entity;

/** One tab of the community home: its title, "new" mark, type, address and statistics id. */
public class CmTitleInfo {
    private String title;
    private String mark;
    private String type;
    private String address;
    private String mdId;

    /**
     * There are no setters, so a tab's values are fixed here and a changed tab needs a new
     * instance.
     */
    public CmTitleInfo(String title, String mark, String type, String address, String mdId) {
        this.title = title;
        this.mark = mark;
        this.type = type;
        this.address = address;
        this.mdId = mdId;
    }

    public String getTitle() {
        return title;
    }

    public String getMark() {
        return mark;
    }

    public String getType() {
        return type;
    }

    public String getAddress() {
        return address;
    }

    public String getMdId() {
        return mdId;
    }
}
