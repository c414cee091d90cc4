/*
 * Serializable record linking a face id to its user, its person, the image data and the image
 * path.
 */
package com.zaldefen.ulifeplus.data.cloud.entity;

import java.io.Serializable;

public class FaceImage implements Serializable {

    public String faceId;
    public String userId;
    public String personId;
    public String faceImage;
    public String faceImagePath;

}
