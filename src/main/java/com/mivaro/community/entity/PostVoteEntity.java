/*
 * Wraps a list of vote entries under the voteList field.
 */
package com.mivaro.community.entity;

import com.mivaro.sports.modulepublic.bean.VoteEntity;

import java.util.List;

public class PostVoteEntity {
	public List<VoteEntity> voteList;
}
