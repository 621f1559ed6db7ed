// Stand-in for the TourGuide library (package tourguide.tourguide), which is not served here.
// An ordered list of tour steps (ChainTourGuide) with the overlay they share and how the user moves on.
package tourguide.tourguide;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Sequence {

    public enum ContinueMethod {
        Overlay
    }

    final List<ChainTourGuide> mTourGuideArray;
    final tourguide.tourguide.Overlay mDefaultOverlay;
    final ContinueMethod mContinueMethod;

    private Sequence(SequenceBuilder builder) {
        mTourGuideArray = builder.mTourGuideArray;
        mDefaultOverlay = builder.mDefaultOverlay;
        mContinueMethod = builder.mContinueMethod;
    }

    public static class SequenceBuilder {
        List<ChainTourGuide> mTourGuideArray = new ArrayList<ChainTourGuide>();
        tourguide.tourguide.Overlay mDefaultOverlay;
        ContinueMethod mContinueMethod = ContinueMethod.Overlay;

        public SequenceBuilder add(ChainTourGuide... tourGuideArray) {
            mTourGuideArray.addAll(Arrays.asList(tourGuideArray));
            return this;
        }

        public SequenceBuilder setDefaultOverlay(tourguide.tourguide.Overlay overlay) {
            mDefaultOverlay = overlay;
            return this;
        }

        public SequenceBuilder setContinueMethod(ContinueMethod continueMethod) {
            mContinueMethod = continueMethod;
            return this;
        }

        public Sequence build() {
            return new Sequence(this);
        }
    }
}
