/*
 * Like payload holding a numeric item id, the liking user's numeric id and a liked flag as text.
 */
package com.taltetra.quaretro.model;

public class DoLikeModel {
    String liked="";
    int qaid;
    int likedby;


    public DoLikeModel(int qaid, int likedby, String liked) {
        this.qaid = qaid;
        this.likedby = likedby;
        this.liked = liked;
    }
}
