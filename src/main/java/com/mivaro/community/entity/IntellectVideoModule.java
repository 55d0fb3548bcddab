/*
 * Holds one column video as private fields with getters and setters, and implements
 * IntellectSupport so video items can be handled through that interface. Some getters derive
 * values instead of returning the raw field: getPlayNum formats large counts, getDuration swaps
 * null for an empty string, and getWidth or getHeight fill in a default size. The interface
 * getters getAuthorName, getAuthorAvatar and getModuleImage map onto author, authorImage and
 * coverImg. Play counts are kept as strings and are parsed each time they are read or incremented.
 */
package com.mivaro.community.entity;

import com.pp.sports.utils.NumberUtils;

/**
 * 栏目视频实体对象
 */
public class IntellectVideoModule implements IntellectSupport {

    public static final String KEY_CATEGORY_ID = "categoryId";

    private String videoId;
    private String author;
    private String authorId;
    private String authorImage;
    private String clubId;
    private String playNums;
    private String duration;
    private String title;
    private String sourceId;
    private String relatedId;
    private String commentNum;
    private String categoryId;

    private String shareUrl;
    private String shareIcon;
    private String shareTitle;
    private String shareContent;
    private String coverImg;
    private String amv;

    private int videoWidth;

    private int videoHeight;

    private int isRm;

    private boolean isPraised;

    public String getAmv() {
        return amv;
    }

    public void setAmv(String amv) {
        this.amv = amv;
    }

    public int getIsRm() {
        return isRm;
    }

    public void setIsRm(int isRm) {
        this.isRm = isRm;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    @Override
    public String getAuthorId() {
        return authorId;
    }

    public void setAuthorId(String authorId) {
        this.authorId = authorId;
    }

    public String getAuthorImage() {
        return authorImage;
    }

    public void setAuthorImage(String authorImage) {
        this.authorImage = authorImage;
    }

    public String getCommentNum() {
        return commentNum;
    }

    public void setCommentNum(String commentNum) {
        this.commentNum = commentNum;
    }

    public String getRelatedId() {
        return relatedId;
    }

    public void setRelatedId(String relatedId) {
        this.relatedId = relatedId;
    }

    public String getSourceId() {
        return sourceId;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public String getAuthorName() {
        // Delegates to getAuthor, so both names return the same author field.
        return getAuthor();
    }

    @Override
    public String getAuthorAvatar() {
        return getAuthorImage();
    }

    @Override
    public String getModuleImage() {
        // The cover image is written only by setImage further down; no setter is named after
        // coverImg.
        return coverImg;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getClubId() {
        return clubId;
    }

    public void setClubId(String clubId) {
        this.clubId = clubId;
    }

    public String getPlayNum() {

        // Parses the stored string on every call; the raw string is kept so counts under 10000
        // come back unchanged, in the form in which they were set.
        int playNumsInt = NumberUtils.parseInt(playNums);
        // At 10000 or more, the count is shown in units of 10000 with one truncated decimal place,
        // dropped when it is zero: 123456 gives 12 and 123 % 10 = 3, so "12.3万"; 120000 gives
        // "12万"; 129999 gives "12.9万", not 13.
        return playNumsInt < 10000 ? playNums : playNumsInt / 10000 + (playNumsInt / 1000 % 10 > 0 ? "." + playNumsInt / 1000 % 10 : "") + "万";
    }

    public void setPlayNums(String playNums) {
        this.playNums = playNums;
    }

    public void incrementPlayNum() {
        // Parses the current count, adds one and stores the result back as a string, so the next
        // getPlayNum call shows the new value.
        this.playNums = (NumberUtils.parseInt(this.playNums) + 1) + "";
    }

    public String getPlayNums() {
        return playNums;
    }

    public String getDuration() {
        // Writes the empty string back into the field, so a null duration stays empty for later
        // reads.
        if (duration == null) {
            duration = "";
        }
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    @Override
    public int getWidth() {
        // If either side is zero, both sides are overwritten: setWidth(640) with no height set
        // makes getWidth return 16, not 640, when sourceId is not "2".
        if (videoWidth == 0 || videoHeight == 0) {
            setDefaultSize();
        }
        return videoWidth;
    }

    public void setWidth(int width) {
        this.videoWidth = width;
    }

    @Override
    public int getHeight() {
        if (videoWidth == 0 || videoHeight == 0) {
            setDefaultSize();
        }
        return videoHeight;
    }

    private void setDefaultSize() {
        // sourceId "2" gets a square 1 by 1 size; any other value, null included, gets 16 by 9.
        if ("2".equals(sourceId)) {
            videoWidth = 1;
            videoHeight = 1;
        } else {
            videoWidth = 16;
            videoHeight = 9;
        }
    }

    public void setHeight(int height) {
        this.videoHeight = height;
    }

    public boolean isPraised() {
        return isPraised;
    }

    public void setPraised(boolean isPraised) {
        this.isPraised = isPraised;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getShareIcon() {
        return shareIcon;
    }

    public void setShareIcon(String shareIcon) {
        this.shareIcon = shareIcon;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public String getShareContent() {
        return shareContent;
    }

    public void setShareContent(String shareContent) {
        this.shareContent = shareContent;
    }

    /**
     * Writes coverImg, which is what getModuleImage returns.
     */
    public void setImage(String coverImg) {
        this.coverImg = coverImg;
    }
}
