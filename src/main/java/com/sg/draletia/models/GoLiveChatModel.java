package com.sg.draletia.models;

/**
 * A chat event of a live room: "text", "icon" (gift), "askMe", "link" (emoticon image) messages and
 * the join / leave notices.
 */
public class GoLiveChatModel {
    public String type;
    public String message;
    public String messageCaption;
    public LoginResponseModel.UserData userData;
    public int numUsers;
}
