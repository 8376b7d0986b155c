/*
 * Holds one list item as twelve strings that are set only by the constructor and read through
 * getters, with no setters. InfoAdapter reads the name, video id, date, image, content and
 * category name.
 */
package com.solverio.hpm1.affanews;

public class InformationClass {

    private String item_id, name, video_link_vid_id, date, short_text, keywords, tag_id, tag_name, image, content, cat_name, cat_id;

    /**
     * Every parameter is a String, so arguments given in the wrong order still compile and simply
     * land in the wrong fields.
     */
    public InformationClass(String item_id, String name, String video_link_vid_id, String date, String short_text, String keywords, String tag_id, String tag_name, String image, String content, String cat_name, String cat_id) {
        this.item_id = item_id;
        this.name = name;
        this.video_link_vid_id = video_link_vid_id;
        this.date = date;
        this.short_text = short_text;
        this.keywords = keywords;
        this.tag_id = tag_id;
        this.tag_name = tag_name;
        this.image = image;
        this.content = content;
        this.cat_name = cat_name;
        this.cat_id = cat_id;
    }

    public String getItem_id() { return item_id; }

    public String getName() {
        return name;
    }

    /**
     * InfoAdapter treats an empty string here as an article and any other value as a video id.
     */
    public String getVideo_link_vid_id() { return video_link_vid_id; }

    public String getDate() { return date; }

    public String getShort_text() { return short_text; }

    public String getKeywords() { return  keywords; }

    public String getTag_id() { return tag_id; }

    public String getTag_name() { return tag_name; }

    public String getImage() {
        return image;
    }

    public String getContent() { return content; }

    public String getCat_name() { return cat_name; }

    public String getCat_id() { return cat_id; }

}
