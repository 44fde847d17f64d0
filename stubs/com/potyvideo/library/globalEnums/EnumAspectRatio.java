// Stand-in for the video player library's aspect ratio enum.
package com.potyvideo.library.globalEnums;

public enum EnumAspectRatio {
    ASPECT_1_1,
    ASPECT_16_9,
    ASPECT_MATCH
}
