/*
 * Wraps one Bitmap as an Image; the field is final and set once.
 */
package ads.core;

import android.graphics.Bitmap;

/**
 * An {@link Image} holding a bitmap.
 */
public final class BitmapImage implements com.google.ai.client.generativeai.type.Part
{

  public final Bitmap bitmap;

  public BitmapImage(Bitmap bitmap)
  {
    this.bitmap = bitmap;
  }

}
