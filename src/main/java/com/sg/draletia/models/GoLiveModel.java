package com.sg.draletia.models;

import java.io.Serializable;

/**
 * A running live session, handed to LiveActivity as the "GoLiveModel" extra.
 */
public class GoLiveModel implements Serializable {
    public String _id;
    /** Seconds since the session started. */
    public int timer;
}
