package com.sg.draletia.models;

import java.io.Serializable;
import java.util.List;

/**
 * A post as the server stores it.
 */
public class PostModel implements Serializable {
    public String caption;
    /** Media URLs of the post. */
    public List<String> mediaContent;
}
