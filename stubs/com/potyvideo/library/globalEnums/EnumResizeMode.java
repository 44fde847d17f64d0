// Stand-in for the video player library's resize mode enum.
package com.potyvideo.library.globalEnums;

public enum EnumResizeMode {
    FIT,
    FILL,
    ZOOM
}
