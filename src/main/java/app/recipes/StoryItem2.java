package app.recipes;

public final class StoryItem2 {
    public final String category;
    public final String storyImageUrl;
    public final String storyUrl;
    public final String subtitle;
    public final String title;

    public StoryItem2(String storyurl, String storyimgurl, String title, String text, String subtitle, String category) {
        com.google.firebase.storage.h_2.z(storyurl, "storyurl");
        com.google.firebase.storage.h_2.z(storyimgurl, "storyimgurl");
        this.storyUrl = storyurl;
        this.storyImageUrl = storyimgurl;
        this.title = title;
        this.subtitle = subtitle;
        this.category = category;
    }
}
