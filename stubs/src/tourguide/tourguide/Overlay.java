// Stand-in for the TourGuide library (package tourguide.tourguide), which is not served here.
// The dimmed layer drawn over the screen while a tour step shows.
package tourguide.tourguide;

import android.graphics.Color;

public class Overlay {
    public int mBackgroundColor = Color.parseColor("#99000000");

    public Overlay() {
    }
}
