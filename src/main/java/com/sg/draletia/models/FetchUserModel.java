package com.sg.draletia.models;

/**
 * The fetched user. Carries its own status rather than the BaseResponseModel envelope.
 */
public class FetchUserModel {
    public Integer status;
    public LoginResponseModel.UserData data;
}
