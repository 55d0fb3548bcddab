/*
 * Holds one VIP package entry as strings: validity, dates, description, logo, category, type,
 * name, id, renewal and expiry.
 */
package com.mivaro.community.entity;

/**
 * vip信息
 */
public class VipInfoBean {

    public String isValid;

    public String validDate;

    public String description;

    public String logoUrl;

    public String cataId;

    public String packageType;

    public String packageName;

    public String packageId;

    public String renewal;

    public String expiresIn;

}
