package com.sg.draletia.callbacks;

/**
 * A message row was tapped in MessagesAdapter.
 */
public interface MessageCallback {
    void onMessageClick(int position, String message);
}
