/*
 * Holds one story's six strings as immutable public fields, set once by the constructor in the
 * server key order; several fields are renamed from their keys, so storyurl lands in url and
 * auther in authorName.
 */
package app.recipes;

/** A home story (video feed or kitchen story): {"storyurl","storyimgurl","storytitle","storydesc","auther","autherimg"}. */
public final class StoryItem {
    public final String url;
    public final String imageUrl;
    public final String title;
    public final String description;
    public final String authorName;
    public final String authorImage;

    public StoryItem(String storyurl, String storyimgurl, String storytitle, String storydesc, String auther, String autherimg) {
        this.url = storyurl;
        this.imageUrl = storyimgurl;
        this.title = storytitle;
        this.description = storydesc;
        this.authorName = auther;
        this.authorImage = autherimg;
    }
}
