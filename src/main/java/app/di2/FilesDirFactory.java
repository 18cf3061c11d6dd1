package app.di2;

import android.content.Context;
import java.io.File;

/**
 * Supplies the files directory for the Context from contextProvider, which is looked up again on
 * every get().
 */
public final class FilesDirFactory implements me.e_2 {
  private final AppModule module;

  private final xs.a_2 contextProvider;

  public FilesDirFactory(AppModule module, xs.a_2 contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  public static FilesDirFactory create(AppModule module, xs.a_2 contextProvider) {
    return new FilesDirFactory(module, contextProvider);
  }

  public static File provideFilesDir(AppModule module, Context context) {
    return me.h_2.e(module.provideFilesDir(context));
  }

  @Override
  public File get() {
    // A non-Context value from contextProvider fails here with ClassCastException.
    return provideFilesDir(module, (Context) contextProvider.get());
  }
}
