// Stand-in for the TourGuide library (package tourguide.tourguide), which is not served here.
// The text of one tour step (title, description) and where it sits around its target view (Gravity flags).
package tourguide.tourguide;

import android.view.Gravity;

public class ToolTip {
    public String mTitle = "";
    public String mDescription = "";
    public int mGravity = Gravity.BOTTOM;

    public ToolTip() {
    }

    public ToolTip setTitle(String title) {
        mTitle = title;
        return this;
    }

    public ToolTip setDescription(String description) {
        mDescription = description;
        return this;
    }

    public ToolTip setGravity(int gravity) {
        mGravity = gravity;
        return this;
    }
}
