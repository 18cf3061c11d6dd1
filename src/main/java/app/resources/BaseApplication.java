/*
 * Empty abstract Application subclass that adds no members to Application.
 */
package app.resources;

import android.app.Application;

public abstract class BaseApplication extends Application  {
}
