/*
 * Gson model of one carousel picture, filled by name from the reply's id, image and title keys.
 */
package com.telralix.hireme.bean;

/** One picture of the photo carousel. */
public class Banner {
    private int id;
    private String image;
    private String title;

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public String getImage() { return image; }
    public void setImage(String image) { this.image = image; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
}
