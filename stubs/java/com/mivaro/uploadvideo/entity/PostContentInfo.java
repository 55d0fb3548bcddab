/*
 * Stand-in for the host's video upload (com.mivaro.uploadvideo, not in this module): the video post being published,
 * as the circle lists show it until the server has it.
 */
package com.mivaro.uploadvideo.entity;

public class PostContentInfo {
    public String clubId;
    public String clubname;
    public String teamId;
    public String logo;
    public String title;
    public String content;
    public String uuids;
    public String comeFrom;
    public String localPath;
    public int width;
    public int height;
    /** In milliseconds. */
    public int duration;
    public String username;
    public String nickname;
    public String facePic;
    public String createDate;

    public String getClubId() {
        return clubId;
    }

    public void setClubId(String clubId) {
        this.clubId = clubId;
    }

    public String getClubname() {
        return clubname;
    }

    public void setClubname(String clubname) {
        this.clubname = clubname;
    }

    public void setTeamId(String teamId) {
        this.teamId = teamId;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setUuids(String uuids) {
        this.uuids = uuids;
    }

    public String getComeFrom() {
        return comeFrom;
    }

    public void setComeFrom(String comeFrom) {
        this.comeFrom = comeFrom;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getFacePic() {
        return facePic;
    }

    public void setFacePic(String facePic) {
        this.facePic = facePic;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }
}
