// Stand-in for the TourGuide library (package tourguide.tourguide), which is not served here.
// One step of a guided tour: a target view, its tool tip and pointer. playInSequence() shows the steps of a
// Sequence one after the other over the activity: a dimmed overlay, a dot on the target and a card with the
// step's title and description next to it; a tap on the overlay moves to the next step, after the last one
// the overlay goes away. Steps whose target is missing or hidden are skipped.
package tourguide.tourguide;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Tour state lives only on the instance whose playInSequence() ran: mSequence and mStep index into
 * the sequence's list, while the listed instances lend just their target, tool tip and pointer.
 * next() removes any current overlay, then moves mStep past steps whose target is null or not
 * VISIBLE. show() posts itself to the target until the target is laid out, then adds a full-window
 * FrameLayout to the decor view; a click on it calls next().
 */
public class ChainTourGuide {
    private final Activity mActivity;
    ToolTip mToolTip;
    Pointer mPointer;
    View mHighlightedView;
    private Sequence mSequence;
    private int mStep;
    private FrameLayout mOverlayLayout;

    private ChainTourGuide(Activity activity) {
        mActivity = activity;
    }

    public static ChainTourGuide init(Activity activity) {
        return new ChainTourGuide(activity);
    }

    public ChainTourGuide setToolTip(ToolTip toolTip) {
        mToolTip = toolTip;
        return this;
    }

    public ChainTourGuide setPointer(Pointer pointer) {
        mPointer = pointer;
        return this;
    }

    /** Remembers the target of this step; the step shows when its Sequence is played. */
    public ChainTourGuide playLater(View view) {
        mHighlightedView = view;
        return this;
    }

    public ChainTourGuide playInSequence(Sequence sequence) {
        mSequence = sequence;
        mStep = -1;
        next();
        return this;
    }

    /** Shows the next step of the sequence, or ends the tour after the last one. */
    public void next() {
        removeOverlay();
        if (mSequence == null || mActivity == null || mActivity.isFinishing()) {
            return;
        }
        mStep++;
        while (mStep < mSequence.mTourGuideArray.size()) {
            ChainTourGuide step = mSequence.mTourGuideArray.get(mStep);
            if (step.mHighlightedView != null && step.mHighlightedView.getVisibility() == View.VISIBLE) {
                show(step);
                return;
            }
            mStep++;
        }
    }

    private void removeOverlay() {
        if (mOverlayLayout != null && mOverlayLayout.getParent() != null) {
            ((ViewGroup) mOverlayLayout.getParent()).removeView(mOverlayLayout);
        }
        mOverlayLayout = null;
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, mActivity.getResources().getDisplayMetrics());
    }

    private void show(final ChainTourGuide step) {
        final View target = step.mHighlightedView;
        if (target.getWidth() == 0 && target.getHeight() == 0 && !target.isLaidOut()) {
            target.post(new Runnable() {
                @Override
                public void run() {
                    if (mSequence != null) {
                        show(step);
                    }
                }
            });
            return;
        }
        ViewGroup decor = (ViewGroup) mActivity.getWindow().getDecorView();
        Overlay overlay = mSequence.mDefaultOverlay;
        mOverlayLayout = new FrameLayout(mActivity);
        // The whole window gets one flat colour here, the target included, unlike TourGuide, whose
        // overlay leaves a hole that keeps the highlighted view visible and uncovered.
        mOverlayLayout.setBackgroundColor(overlay != null ? overlay.mBackgroundColor : Color.TRANSPARENT);
        mOverlayLayout.setClickable(true);
        mOverlayLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                next();
            }
        });

        int[] decorPos = new int[2];
        int[] targetPos = new int[2];
        decor.getLocationOnScreen(decorPos);
        target.getLocationOnScreen(targetPos);
        int left = targetPos[0] - decorPos[0];
        int top = targetPos[1] - decorPos[1];
        int centerX = left + target.getWidth() / 2;
        int centerY = top + target.getHeight() / 2;

        if (step.mPointer != null) {
            View dot = new View(mActivity);
            GradientDrawable circle = new GradientDrawable();
            circle.setShape(GradientDrawable.OVAL);
            circle.setColor(step.mPointer.mColor);
            dot.setBackground(circle);
            int size = dp(24);
            FrameLayout.LayoutParams dotParams = new FrameLayout.LayoutParams(size, size);
            dotParams.leftMargin = Math.max(0, centerX - size / 2);
            dotParams.topMargin = Math.max(0, centerY - size / 2);
            mOverlayLayout.addView(dot, dotParams);
        }

        if (step.mToolTip != null) {
            LinearLayout card = new LinearLayout(mActivity);
            card.setOrientation(LinearLayout.VERTICAL);
            int pad = dp(12);
            card.setPadding(pad, pad, pad, pad);
            GradientDrawable cardBackground = new GradientDrawable();
            cardBackground.setColor(Color.WHITE);
            cardBackground.setCornerRadius(dp(6));
            card.setBackground(cardBackground);
            TextView title = new TextView(mActivity);
            title.setText(step.mToolTip.mTitle);
            title.setTextColor(Color.BLACK);
            title.setTypeface(Typeface.DEFAULT_BOLD);
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            TextView description = new TextView(mActivity);
            description.setText(step.mToolTip.mDescription);
            description.setTextColor(Color.DKGRAY);
            description.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            card.addView(title);
            card.addView(description);

            int width = Math.min(dp(260), Math.max(dp(120), decor.getWidth() - dp(16)));
            card.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            int cardHeight = card.getMeasuredHeight();
            int gravity = step.mToolTip.mGravity;
            int x;
            if ((gravity & Gravity.LEFT) == Gravity.LEFT) {
                x = centerX - width;
            } else if ((gravity & Gravity.RIGHT) == Gravity.RIGHT) {
                x = centerX;
            } else {
                x = centerX - width / 2;
            }
            int y;
            if ((gravity & Gravity.TOP) == Gravity.TOP) {
                y = top - cardHeight - dp(8);
            } else {
                y = top + target.getHeight() + dp(8);
            }
            int maxX = Math.max(0, decor.getWidth() - width);
            int maxY = Math.max(0, decor.getHeight() - cardHeight);
            FrameLayout.LayoutParams cardParams = new FrameLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
            cardParams.leftMargin = Math.max(0, Math.min(x, maxX));
            cardParams.topMargin = Math.max(0, Math.min(y, maxY));
            mOverlayLayout.addView(card, cardParams);
        }

        decor.addView(mOverlayLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }
}
