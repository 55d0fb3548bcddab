/*
 * Wraps a single BannedEntity under the blockedInfo field, which may hold ban details.
 */
package com.mivaro.community.entity;

public class CheckBannedEntity {

	public BannedEntity blockedInfo;

}
