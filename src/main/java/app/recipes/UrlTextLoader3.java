/*
 * Downloads the content at a URL through UrlBytes.read and returns it decoded as UTF-8, as a
 * coroutine body. create copies the URL into an instance bound to a fresh continuation. invoke
 * creates that instance and runs invokeSuspend straight away, matching how kotlinx coroutine
 * builders start a two-argument suspend lambda.
 */
package app.recipes;

import java.io.IOException;
import java.net.URL;
import java.nio.charset.Charset;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.Unit;
import kotlin.text.Charsets;

public final class UrlTextLoader3 extends SuspendLambda implements Function2<Object, Object, Object> {
   public final URL url;

   public UrlTextLoader3(URL url, Continuation completion) {
      super(2, completion);
      this.url = url;
   }

   @Override
   public final Continuation create(Object value, Continuation completion) {
      return new UrlTextLoader3(this.url, completion);
   }

   @Override
   public final Object invoke(Object scope, Object completion) {
      return ((UrlTextLoader3)this.create((CoroutineScope)scope, (Continuation)completion)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      // A failed resume result is rethrown here. The rest has no suspension point and blocks in
      // the read until it ends.
      kotlin.ResultKt.throwOnFailure(result);
      // Ends as a String, as null when the URL is null, or as Unit after an IOException, so the
      // receiver has to check which type it got.
      Object text;
      try {
         URL url = this.url;
         if (url != null) {
            Charset charset = Charsets.UTF_8;
            byte[] bytes = UrlBytes.read(url);
            text = new String(bytes, charset);
         } else {
            text = null;
         }
      } catch (IOException ioException) {
         // a failed read yields Unit instead of text
         text = Unit.INSTANCE;
      }
      return text;
   }
}
