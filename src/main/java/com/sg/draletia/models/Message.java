/*
 * A chat row that can only be created through Builder, since the constructor is private. build
 * copies every field the builder holds. Only the type is required, given to the Builder
 * constructor; fields never set stay null or 0.
 */
package com.sg.draletia.models;

/**
 * A row of the live chat. type picks the row layout: 0 message, 1 log, 2 action.
 */
public class Message {
    private int mType;
    private String mMessage;
    private String mUsername;
    private int mMessageId;
    private String mMessageType;
    /**
     * The live room event this row came from, when the builder was given one.
     */
    private GoLiveChatModel mGoLiveChatModel;

    private Message() {
    }

    public int getType() {
        return mType;
    }

    public String getMessage() {
        return mMessage;
    }

    public String getUsername() {
        return mUsername;
    }

    public int getMessageId() {
        return mMessageId;
    }

    public GoLiveChatModel getGoLiveChatModel() {
        return mGoLiveChatModel;
    }

    public static class Builder {
        private final int mType;
        private String mMessage;
        private String mUsername;
        private int mMessageId;
        private String mMessageType;
        private GoLiveChatModel mGoLiveChatModel;

        /**
         * The type is final and fixed here, so one builder always yields rows of the same layout.
         */
        public Builder(int type) {
            mType = type;
        }

        /**
         * Each setter returns the builder so calls can be chained, e.g. new
         * Builder(0).message(text).username(name).build().
         */
        public Builder message(String message) {
            mMessage = message;
            return this;
        }

        public Builder username(String username) {
            mUsername = username;
            return this;
        }

        public Builder messageId(int messageId) {
            mMessageId = messageId;
            return this;
        }

        public Builder messageType(String messageType) {
            mMessageType = messageType;
            return this;
        }

        public Builder goLiveChatModel(GoLiveChatModel goLiveChatModel) {
            mGoLiveChatModel = goLiveChatModel;
            return this;
        }

        /**
         * Each call creates a new Message from the builder's current values, so the builder can be
         * reused and later setter calls do not change rows already built.
         */
        public Message build() {
            Message message = new Message();
            message.mType = mType;
            message.mMessage = mMessage;
            message.mUsername = mUsername;
            message.mMessageId = mMessageId;
            message.mMessageType = mMessageType;
            message.mGoLiveChatModel = mGoLiveChatModel;
            return message;
        }
    }
}
