/*
 * Handles the result of an image picker. It stores the chosen Uri on the detail screen, re-encodes
 * the image as JPEG and uploads the bytes to Firebase Storage under a per-user path. The upload
 * task is chained through StorageTaskContinuation and finished by TaskCompleteHandler, both built
 * with mode 1. The progress bar shown here is hidden only by the catch block within this class.
 */
package app.recipes;

import kotlin.jvm.internal.Intrinsics;
import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Toast;

import androidx.activity.result.ActivityResultCallback;

import com.welsabex.lunchrecipes.DetailActivity;
import com.welsabex.lunchrecipes.R;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;


import java.io.ByteArrayOutputStream;
import java.util.UUID;

public final class ImageUploadCallback implements ActivityResultCallback<Uri> {
    public final DetailActivity activity;

    public ImageUploadCallback(DetailActivity detailActivity) {
        this.activity = detailActivity;
    }

    @Override
    public final void onActivityResult(Uri obj) {
        Uri fileUri = (Uri) obj;
        int DefaultValue = DetailActivity.defaultState;
        DetailActivity detailActivity = this.activity;
        // A null Uri means no image was chosen, so the screen is left untouched and no progress is
        // shown.
        if (fileUri == null) {
            return;
        }
        detailActivity.imageUri = fileUri;
        detailActivity.getProgressBar().setVisibility(View.VISIBLE);
        StorageReference storageRoot = FirebaseStorage.getInstance().getReference();
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        // checkNotNull throws when no user is signed in. This happens before the try block, so
        // that case is not caught below and the progress bar stays visible.
        Intrinsics.checkNotNull(user);
        String uid = user.getUid();
        // The object name is the uid followed by a random UUID, giving img/<uid>/<uid><uuid>.jpg,
        // so repeated uploads by one user get distinct names.
        String fileId = uid + UUID.randomUUID();
        StorageReference imageRef = storageRoot.child("img/" + uid + "/" + fileId + ".jpg");
        try {
            ContentResolver contentResolver = detailActivity.getContentResolver();
            Uri selectedFileUri = detailActivity.imageUri;
            Bitmap bitmap = MediaStore.Images.Media.getBitmap(contentResolver, selectedFileUri);
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            // Quality 70 of 100 trades detail for size. The whole encoded image is buffered in
            // memory before putBytes sends it.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 70, outputStream);
            byte[] byteResult = outputStream.toByteArray();
            imageRef.putBytes(byteResult).continueWithTask(new StorageTaskContinuation(imageRef, 1))
                    .addOnCompleteListener(new TaskCompleteHandler(detailActivity, 1));
        } catch (Exception e) {
            // Failures while reading or uploading the image hide the progress bar and notify the user
            detailActivity.getProgressBar().setVisibility(View.GONE);
            Toast.makeText(detailActivity, detailActivity.getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
        }
    }
}
