package com.teldenex.hypp.bean;

/**
 * A user who has joined a group buy. Note the capital N in nickName, as the server sends it.
 */
public class PieceMember {
    public static final String TAG = PieceMember.class.getSimpleName();

    private String avatar;
    private String nickName;

    /**
     * Either getter returns null when its field was never set.
     */
    public String getAvatar() {
        return avatar;
    }

    public String getNickName() {
        return nickName;
    }
}
