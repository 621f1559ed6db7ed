/*
 * Immutable holder for one story entry: a link, an image link, and title, subtitle and category
 * text for display. Only the two links are null-checked at construction; the other three fields
 * may be null.
 */
package app.recipes;

public final class StoryItem2 {
    public final String category;
    public final String storyImageUrl;
    public final String storyUrl;
    public final String subtitle;
    public final String title;

    public StoryItem2(String storyurl, String storyimgurl, String title, String text, String subtitle, String category) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(storyurl, "storyurl");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(storyimgurl, "storyimgurl");
        this.storyUrl = storyurl;
        this.storyImageUrl = storyimgurl;
        this.title = title;
        this.subtitle = subtitle;
        this.category = category;
    }
}
