/*
 * Fills the home screen's story lists from a deferred JSON response and then sets up the four
 * story circles. The response must contain the key "kitchenstories", or nothing is done at all.
 * Four arrays are parsed into the activity's lists, and these lists are appended to, not cleared.
 * The circles are then set up from those lists: images loaded with Glide, a "seen" border drawn
 * when a stored marker matches the list's first entry, click listeners attached, and visibility
 * set. Parsing and UI setup sit in separate try blocks, so a malformed feed still lets the circles
 * be set up from whatever was added.
 */
package app.recipes

import android.content.Context
import android.view.View
import com.bumptech.glide.Glide
import com.welsabex.lunchrecipes.HomeActivity
import com.welsabex.lunchrecipes.R
import kotlinx.coroutines.Deferred
import org.json.JSONArray
import org.json.JSONObject

class HomeFeedLoader(
    private val dataSource: Deferred<*>,
    private val activity: HomeActivity
) {
    suspend fun load() {
        // The first await waits for the response. A quick text check for the "kitchenstories" key
        // skips parsing for error or unrelated replies.
        val initial = dataSource.await().toString()
        if (!initial.contains("\"kitchenstories\"")) return

        // Awaiting a completed deferred again returns the same value.
        val response = dataSource.await().toString()
        try {
            val json = JSONObject(response)
            // A missing key or a value that is not an array or string throws. That jumps straight
            // to the empty catch, leaving items added so far in the lists.
            val videoFeed = json.get("videofeed") as JSONArray
            val kitchenStories = json.get("kitchenstories") as JSONArray
            val userPhotos = json.get("userphotos") as JSONArray
            val userRecipes = json.get("userrecipes") as JSONArray
            // The videofeed array fills `topItems`, which backs the `story3` circle below.
            for (i in 0 until videoFeed.length() - 1) {
                val item = videoFeed.get(i) as JSONObject
                activity.topItems.add(
                    StoryItem(
                        item.get("storyurl") as String,
                        item.get("storyimgurl") as String,
                        item.get("storytitle") as String,
                        item.get("storydesc") as String,
                        item.get("auther") as String,
                        item.get("autherimg") as String,
                    )
                )
            }
            // The kitchenstories array fills `featuredItems`, which backs `story2`.
            for (i in 0 until kitchenStories.length() - 1) {
                val item = kitchenStories.get(i) as JSONObject
                activity.featuredItems.add(
                    StoryItem(
                        item.get("storyurl") as String,
                        item.get("storyimgurl") as String,
                        item.get("storytitle") as String,
                        item.get("storydesc") as String,
                        item.get("auther") as String,
                        item.get("autherimg") as String,
                    )
                )
            }
            // The userphotos array fills `storyItems` with `RecipeItem2` entries, which back
            // `story4`.
            for (i in 0 until userPhotos.length() - 1) {
                val item = userPhotos.get(i) as JSONObject
                activity.storyItems.add(
                    RecipeItem2(
                        item.get("recipeid") as String,
                        item.get("imageurl") as String,
                        item.get("username") as String,
                        item.get("userphoto") as String,
                    )
                )
            }
            // The userrecipes array fills `videoItems` with `UserItem` entries, which back
            // `story5`.
            for (i in 0 until userRecipes.length() - 1) {
                val item = userRecipes.get(i) as JSONObject
                activity.videoItems.add(
                    UserItem(
                        item.get("id") as String,
                        item.get("name") as String,
                        item.get("username") as String,
                        item.get("photourl") as String,
                        item.get("imageurl") as String,
                    )
                )
            }
        } catch (e: Exception) { }
        try {
            // Literal "%20" sequences are removed from the app name before it is used as the story
            // image file name prefix.
            val appName = activity.getString(R.string.appname)
                .replace("%20".toPattern().toRegex(), "")
            // Each circle gets the image whose name ends in 1 to 4, in the order story2 to story5.
            Glide.with(activity)
                .load("https://stories.example/images/stories/${appName}1.webp")
                .circleCrop().into(activity.story2)
            Glide.with(activity)
                .load("https://stories.example/images/stories/${appName}2.webp")
                .circleCrop().into(activity.story3)
            Glide.with(activity)
                .load("https://stories.example/images/stories/${appName}3.webp")
                .circleCrop().into(activity.story4)
            Glide.with(activity)
                .load("https://stories.example/images/stories/${appName}4.webp")
                .circleCrop().into(activity.story5)
            // Each preference holds a marker of the last story set the user opened. It is compared
            // with the first entry of the matching list, by url, url, image url and id.
            val pref = activity.getSharedPreferences("pref", Context.MODE_PRIVATE)
            val storySeenStory1 = pref.getString("kitchenstoryseen", "").toString()
            val storySeenStory2 = pref.getString("videofeedseen", "").toString()
            val storySeenStory3 = pref.getString("userphotosseen", "").toString()
            val storySeenStory4 = pref.getString("recipestoryseen", "").toString()
            // An empty list gives a null first entry, which never equals the stored string, so the
            // border stays unseen.
            if (storySeenStory1 == activity.featuredItems.firstOrNull()?.url) activity.story2.setBackgroundResource(R.drawable.circle_border_seen)
            if (storySeenStory2 == activity.topItems.firstOrNull()?.url) activity.story3.setBackgroundResource(R.drawable.circle_border_seen)
            if (storySeenStory3 == activity.storyItems.firstOrNull()?.imageUrl) activity.story4.setBackgroundResource(R.drawable.circle_border_seen)
            if (storySeenStory4 == activity.videoItems.firstOrNull()?.id) activity.story5.setBackgroundResource(R.drawable.circle_border_seen)
            // Codes 8 to 11 tell `HomeClickListener` which of the four story sets was tapped.
            activity.story2.setOnClickListener(HomeClickListener(activity, 8))
            activity.story3.setOnClickListener(HomeClickListener(activity, 9))
            activity.story4.setOnClickListener(HomeClickListener(activity, 10))
            activity.story5.setOnClickListener(HomeClickListener(activity, 11))
            // A circle is made visible only when its list has at least one entry; otherwise its
            // visibility is left as it was.
            if (activity.featuredItems.isNotEmpty()) activity.story2.visibility = View.VISIBLE
            if (activity.topItems.isNotEmpty()) activity.story3.visibility = View.VISIBLE
            if (activity.storyItems.isNotEmpty()) activity.story4.visibility = View.VISIBLE
            if (activity.videoItems.isNotEmpty()) activity.story5.visibility = View.VISIBLE
        } catch (e: Exception) { }
    }
}
