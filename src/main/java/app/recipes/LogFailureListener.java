package app.recipes;

import com.welsabex.lunchrecipes.UserProfileActivity;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.firebase.storage.h_2;

public final class LogFailureListener implements OnFailureListener {
    @Override
    public void onFailure(Exception exc) {
        int i = UserProfileActivity.STATIC_FLAG;
        h_2.z(exc, "exception");
    }
}
