/*
 * Holds one circle's data, mostly as string flags and string totals, plus an isMore boolean for a
 * "more" entry.
 */
package com.mivaro.community.entity;

public class CircleEntity {
	public String isJoin;
	public String clubName;
	public boolean isMore;
	public String logo;
	public String memberTotal;
	public String confirmStatus;
	public String teamId;
	public String topicTotal;
	public String id;
	public String remark;
	public String isAdmin;
	public String isElite;

	public String backgroud;
	/**
	 * The long index, unlike the string fields, is compared in code to decide whether the network
	 * error page is shown, as its comment notes.
	 */
	public long index;//根据这个index判断是否显示网络异常页面
}
