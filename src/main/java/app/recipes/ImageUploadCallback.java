package app.recipes;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.activity.result.c_2;

import com.welsabex.lunchrecipes.DetailActivity;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.storage.d_2;
import com.google.firebase.storage.h_2;
import com.google.firebase.storage.j_2;

import adapters.LambdaAdapter;
import authuser.AuthUser;
import authuserimpl.DefaultAuthUser;

import java.io.ByteArrayOutputStream;
import java.util.UUID;

public final class ImageUploadCallback implements c_2, LambdaAdapter {
    public final DetailActivity activity;

    public ImageUploadCallback(DetailActivity detailActivity) {
        this.activity = detailActivity;
    }

    @Override
    public final void c(Object obj) {
        Uri fileUri = (Uri) obj;
        int DefaultValue = DetailActivity.defaultState;
        DetailActivity detailActivity = this.activity;
        h_2.w(fileUri);
        detailActivity.imageUri = fileUri;
        detailActivity.getProgressBar().setVisibility(0);
        j_2 storageRoot = d_2.c().e();
        AuthUser user = FirebaseAuth.getInstance().f;
        h_2.w(user);
        String uid = ((DefaultAuthUser) user).userInfo.uid;
        String fileId = uid + UUID.randomUUID();
        j_2 imageRef = storageRoot.a("img/" + uid + "/" + fileId + ".jpg");
        try {
            ContentResolver contentResolver = detailActivity.getContentResolver();
            Uri selectedFileUri = detailActivity.imageUri;
            Bitmap bitmap = MediaStore.Images.Media.getBitmap(contentResolver, selectedFileUri);
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 70, outputStream);
            byte[] byteResult = outputStream.toByteArray();
            imageRef.d(byteResult).a(null, new StorageTaskContinuation(imageRef, 1))
                    .addOnCompleteListener(new TaskCompleteHandler(detailActivity, 1));
        } catch (Exception e) {
            // Failures while reading or uploading the image are ignored
        }
    }
}
