/*
 * One entry of AuthenResult's list: user id, nickname, face picture and card id.
 */
package com.mivaro.community.entity.result;

public class AuthenData {
    public String userId;
    public String nickName;
    public String facePic;
    public String cardId;
}
