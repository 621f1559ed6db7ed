/*
 * After the awaited call completes, lists the files under the user's img/ folder in Firebase
 * Storage. The listing is passed to StorageListCallback and failures go to LogFailureListener.
 */
package app.recipes

import app.recipes.callbacks.StorageListCallback
import com.welsabex.lunchrecipes.UserProfileActivity
import com.google.firebase.storage.FirebaseStorage
import kotlinx.coroutines.Deferred

suspend fun uploadProfileImage(api: Deferred<*>, activity: UserProfileActivity) {
    api.await()
    val storageRef = FirebaseStorage.getInstance().reference.child("img/" + activity.uid)
    storageRef.listAll().addOnSuccessListener(StorageListCallback(activity, 1)).addOnFailureListener(LogFailureListener())
}
