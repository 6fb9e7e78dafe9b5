package com.sg.draletia.baseClasses;

/**
 * The server's answer envelope: status 1 means success, other values come with errorMsg.
 */
public class BaseResponseModel<T> {
    public int status;
    public T data;
    public String errorMsg;
}
