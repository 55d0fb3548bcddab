/*
 * Holds one topic with its square and against stances and totals, a VCR name and URL, and the
 * owning circle's id, logo, name and confirm status. Most fields are strings; the two stance
 * totals use boxed Long.
 */
package com.mivaro.community.entity;

public class TownEntity {

	public String id;
	public String subjectId;
	public String subjectName;
	public String subjectType;
	public String logo;
	/**
	 * Both totals are boxed Long values, so they may be null and must be checked before unboxing.
	 */
	public Long squareTotal;
	public Long againstTotal;
	public String topicTotal;
	public String square;
	public String against;
	public String remark;
	public String isElite;
	public String clubId;
	public String clubLogo;
	public String clubName;
	public String vcrName;
	public String vcrUrl;
	public String confirmStatus;//1认证,0未认证

}
