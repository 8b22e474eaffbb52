// Stand-in for the photo picker's selection mode (com.foamtrace.photopicker.SelectModel).
package com.foamtrace.photopicker;

public enum SelectModel {
    SINGLE, MULTI
}
