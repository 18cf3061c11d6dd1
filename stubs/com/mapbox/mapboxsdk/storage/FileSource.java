// Stand-in for the map SDK's FileSource (served mapbox-android-sdk 9.2.0, replaced here under its name):
// the real one is the native peer that fetches styles and tiles, which can't run under Robolectric; the
// app's map SDK build also takes the API management key for its requests. This one keeps the keys given.
package com.mapbox.mapboxsdk.storage;

import android.content.Context;

public class FileSource {
  private static FileSource instance;

  private String accessToken;
  private String apimKey;

  public static synchronized FileSource getInstance(Context context) {
    if (instance == null) instance = new FileSource();
    return instance;
  }

  /** The SDK's start asks for its cache folders; nothing is cached here. */
  public static void initializeFileDirsPaths(Context context) {
  }

  public void setAccessToken(String accessToken) {
    this.accessToken = accessToken;
  }

  public String getAccessToken() {
    return accessToken;
  }

  public void setApimKey(String apimKey) {
    this.apimKey = apimKey;
  }

  public String getApimKey() {
    return apimKey;
  }
}
