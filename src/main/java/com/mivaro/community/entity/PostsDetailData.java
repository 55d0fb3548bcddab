/*
 * Holds a post detail as public fields: content, author, tags, video and votes, plus its topic,
 * likes, comments, share data and the circle it belongs to. Most counts and flags are strings,
 * while imgCount, isParise, isCollect and createDateFormat use primitive types.
 */
package com.mivaro.community.entity;

import com.mivaro.sports.modulepublic.bean.PostDetailRemarkData;
import com.mivaro.sports.modulepublic.bean.PraiseUserEntity;
import com.mivaro.sports.modulepublic.bean.ShareEntity;
import com.mivaro.sports.modulepublic.bean.TagsEntity;
import com.mivaro.sports.modulepublic.bean.User;
import com.mivaro.sports.modulepublic.bean.VideoPostEntity;
import com.mivaro.sports.modulepublic.bean.VoteEntity;

import java.util.List;

public class PostsDetailData {
	public String id;
	public String title;
	public String content;
	public String imgs;
	public String isVote;
	public User userInfo;
	public TagsEntity[] tags;
	public VideoPostEntity videoInfo;
	public List<VoteEntity> voteList;
	public String uuids;//圈子编号；支持在串门帖子内发送话题所属；多个圈子编号中间以逗号分隔,话题最多属于10个圈子；发送帖子的时候无该字段；第三方获取帖子列表、详情的时候将包含该字段
	public String subjectId;//话题编号
	public String subjectName;
	public String createDate;
	/**
	 * Kept alongside the string createDate as a long, so the two date forms can differ in format.
	 */
	public long createDateFormat;
	public String subjectStandpointDesc; // 参与话题讨论立场
	public int imgCount;
	/**
	 * The like total is a string, while pariseList holds the actual liking users.
	 */
	public String pariseCount;
	public List<PraiseUserEntity> pariseList;
	public PostDetailRemarkData remark;
	public boolean isParise;
	public String remarkTimes;
	public String specialType;// 帖子特殊类型（1-抽奖类型贴子），默认为0
	public String totalVote;
	public String voteStatus;
	public String voteType;
	public boolean isCollect;
	public String userVoteFlag;// 0 无投票参与 , 1 参与过投票
	public ShareEntity share;
	public String clubId;//圈子编号 （圈子帖子 必填）
	public String clubName;//圈子名称
	public String logo;
	public String isElite;//是否圈子精英
	/**
	 * The only field with an initializer, so a new instance reads as admin "1" until this field is
	 * assigned another value.
	 */
	public String isAdmin= "1";//是否圈子管理员
	public String memberTotal;//会员总数
	public String topicTotal;//话题总数
	public String essence;//精神定义（cas）
	public String teamId;
	public String confirmStatus;//1认证,0未认证
	public String topFlag;
	public String activityTime;
}
