/*
 * Holds the account fields of the logged-in user. Only uid, nickname, avatar and the two public
 * flags have setters, so those are the values that can be changed on this object after loading.
 * id, phone number and IM credentials are read-only.
 */
package com.teldenex.hypp.bean;

/**
 * The logged-in account as the login and login-state calls return it; kept in GlobalParams.
 * username is the phone number, and imUserName/imUserPassword are the account's IM login.
 */
public class User {
    public static final String TAG = User.class.getSimpleName();

    /**
     * Numeric id, kept apart from the string uid below.
     */
    private long id;
    //用户号
    private String uid;
    //手机号
    private String username;
    private String nickname;
    private String avatar;
    private String imUserName;
    private String imUserPassword;
    //关注是否公开（0不公开，1公开）
    private int attentionPublicFlag;
    //收藏是否公开（0不公开，1公开）
    private int collectionPublicFlag;

    public long getId() {
        return id;
    }

    public String getUid() {
        return uid;
    }

    /**
     * Setters update this instance only; nothing in this class saves the change anywhere.
     */
    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUsername() {
        return username;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getImUserName() {
        return imUserName;
    }

    public String getImUserPassword() {
        return imUserPassword;
    }

    public int getAttentionPublicFlag() {
        return attentionPublicFlag;
    }

    /**
     * Takes the 0/1 value described at the field; any other value is stored without a check.
     */
    public void setAttentionPublicFlag(int attentionPublicFlag) {
        this.attentionPublicFlag = attentionPublicFlag;
    }

    public int getCollectionPublicFlag() {
        return collectionPublicFlag;
    }

    public void setCollectionPublicFlag(int collectionPublicFlag) {
        this.collectionPublicFlag = collectionPublicFlag;
    }
}
