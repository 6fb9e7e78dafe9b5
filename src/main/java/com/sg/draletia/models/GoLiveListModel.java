package com.sg.draletia.models;

import java.util.List;

/**
 * A live session with the users now in its room.
 */
public class GoLiveListModel {
    public List<LoginResponseModel.UserData> users;
}
