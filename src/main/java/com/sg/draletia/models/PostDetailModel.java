package com.sg.draletia.models;

import java.io.Serializable;

/**
 * A post with its details, returned to the caller as "POST_DETAILS_MODEL".
 */
public class PostDetailModel implements Serializable {
}
