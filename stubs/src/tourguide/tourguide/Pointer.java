// Stand-in for the TourGuide library (package tourguide.tourguide), which is not served here.
// Marks the target view of a tour step with a round dot.
package tourguide.tourguide;

import android.graphics.Color;

public class Pointer {
    public int mColor = Color.WHITE;

    public Pointer() {
    }
}
