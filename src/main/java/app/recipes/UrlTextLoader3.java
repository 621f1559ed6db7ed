package app.recipes;

import java.io.IOException;
import java.net.URL;
import java.nio.charset.Charset;

import continuations.Continuation;
import coroutines.CoroutineScope;
import functions.Function2;
import lambdas.SuspendLambda;
import lang.Unit;
import text.Charsets;

public final class UrlTextLoader3 extends SuspendLambda implements Function2 {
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
      com.google.firebase.storage.h_2.f0(result);
      Object text;
      try {
         URL url = this.url;
         if (url != null) {
            Charset charset = Charsets.UTF_8;
            byte[] bytes = com.bumptech.glide.e_2.I(url);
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
