/*
 * Keeps a fixed list of seven remote JPEG image addresses as one public constant array.
 */
package com.telralix.hireme.bean;

public class ImagesUrl {

    /**
     * Final only fixes the array reference; any caller can still replace its elements.
     */
    public static final String[] Urls = new String[]{
            "http://www.17sucai.com/preview/104311/2014-03-20/myWater_fall/img/1.jpg",
            "http://www.17sucai.com/preview/104311/2014-03-20/myWater_fall/img/11.jpg",
            "http://www.17sucai.com/preview/104311/2014-03-20/myWater_fall/img/12.jpg",
            "http://www.17sucai.com/preview/104311/2014-03-20/myWater_fall/img/13.jpg",
            "http://www.17sucai.com/preview/104311/2014-03-20/myWater_fall/img/15.jpg",
            "http://www.17sucai.com/preview/104311/2014-03-20/myWater_fall/img/16.jpg",
            "http://www.17sucai.com/preview/104311/2014-03-20/myWater_fall/img/17.jpg"
    };

}
