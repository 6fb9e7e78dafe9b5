package com.sg.draletia.apiConnections;

/**
 * Receives the outcome of a request made through ApiCallBack; requestCode is the code the caller
 * gave it.
 */
public interface ApiResponseErrorCallback {
    void getApiResponse(Object response, int requestCode);

    void getApiError(Throwable throwable, int requestCode);
}
