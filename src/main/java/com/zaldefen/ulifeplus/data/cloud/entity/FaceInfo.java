/*
 * Serializable face label record holding label, face, user, role and person ids, two image fields,
 * and an integer isPush setting.
 */
package com.zaldefen.ulifeplus.data.cloud.entity;

import java.io.Serializable;

public class FaceInfo implements Serializable {

    public String labelId;
    public String faceId;
    public String userId;
    public String roleId;
    public String personId;
    public String faceImage;
    public String faceTopId;
    public String topImagePath;
    public int isPush;

}
