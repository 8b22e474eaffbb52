package com.telralix.hireme.bean;

/** Reply of the listing steps (only its type is used). */
public class HireSelfInfo {
    public static class DataEntity {
    }
}
