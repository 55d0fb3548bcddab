/*
 * Single-user record read by AuthenUserResult, holding club, nickname, picture, card id, auth year
 * and auth order as strings.
 */
package com.mivaro.community.entity.result;

public class AuthenUserData {
    public String clubName;
    public String nickName;
    public String facePic;
    public String cardId;
    public String authYear;
    public String authOrder;
}
