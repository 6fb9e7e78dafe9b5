package com.sg.draletia.models;

import java.io.File;
import java.io.Serializable;

/**
 * What CreatePostActivity hands to MyForegroundService ("POST_CREATE_MODEL" extra) for one upload.
 */
public class PostCreateModel implements Serializable {
    /** "IMAGE_POST" or "VIDEO_POST". */
    public String mediaType;
    public File imgFile;
    public String videoPath;
    public String title;
    /** Category id. */
    public String category;
    public String coins;
    public boolean isPaid;
    /** Set when the video answers a celebyte instead of being a new post. */
    public String celebyteId;
}
