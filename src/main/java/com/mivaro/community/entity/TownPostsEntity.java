/*
 * Holds one post in a town list, extending BaseEntity, with its author, counts, images, video,
 * votes and circle data. It has the same publishing-state fields as PostsEntity, namely
 * transcoding, the two progress strings and isPublishing, but none of that class's subject or
 * stance fields.
 */
package com.mivaro.community.entity;

import com.mivaro.sports.modulepublic.bean.BaseEntity;
import com.mivaro.sports.modulepublic.bean.User;
import com.mivaro.sports.modulepublic.bean.VideoPostEntity;
import com.mivaro.sports.modulepublic.bean.VoteEntity;

import java.util.List;

/**镇里活动的实体
 */
public class TownPostsEntity extends BaseEntity{
	public String topFlag;
	public String id;
	public String title;
	public String content;
	public String createDate;
	public String comeFrom;
	public String praiseTotal;
	public String pariseCount;
	public String imgs;
	public int imgCount;
	public User userInfo;
	public String remarkTotal;
	public boolean isParise;
	public String isVote;
	public String face;
	/**
	 * A long index kept apart from the string fields, as in PostsEntity.
	 */
	public long index;
    public String clubName;
    public String clubId;
    public String essence;

    /**
     * Transcoding and upload-progress state for a post still being published.
     */
    public boolean isTransCode;
    public String descProgress;
    public String upProgress;
    public boolean isPublishing;

    public VideoPostEntity videoInfo;
	public List<VoteEntity> voteList;
	public String totalVote;
	public String uuids;//圈子编号；支持在串门帖子内发送话题所属；多个圈子编号中间以逗号分隔,话题最多属于10个圈子；发送帖子的时候无该字段；第三方获取帖子列表、详情的时候将包含该字段
	public String username;//用户名
}
