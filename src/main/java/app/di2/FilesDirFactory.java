/*
 * Yields a File from AppModule.provideFilesDir, using the Context supplied by contextProvider,
 * which is resolved again on each get().
 */
package app.di2;

import android.content.Context;
import java.io.File;

public final class FilesDirFactory implements dagger.internal.Factory {
  private final AppModule module;

  private final javax.inject.Provider contextProvider;

  public FilesDirFactory(AppModule module, javax.inject.Provider contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  public static FilesDirFactory create(AppModule module, javax.inject.Provider contextProvider) {
    return new FilesDirFactory(module, contextProvider);
  }

  /**
   * Static route callable without an instance; a null return from the module throws
   * NullPointerException rather than yielding a null File.
   */
  public static File provideFilesDir(AppModule module, Context context) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideFilesDir(context));
  }

  @Override
  public File get() {
    return provideFilesDir(module, (Context) contextProvider.get());
  }
}
