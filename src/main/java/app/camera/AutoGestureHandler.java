/*
 * Contract for gesture input: scroll distances, fling velocities and scale factors with a focus
 * point, plus a Boolean StateFlow from getSurface, a MapCenter listener and an AutoSession to
 * attach.
 */
package app.camera;

import de.renmeno.mobile.navigation_auto.service.AutoSession;

import kotlinx.coroutines.flow.StateFlow;

public interface AutoGestureHandler {

    public StateFlow<Boolean> getSurface();

    public void onScroll(float distanceX, float distanceY);

    public void onFling(float velocityX, float velocityY);

    public void setListener(MapCenter listener);

    public void attachSession(AutoSession session);

    public void onScale(float scaleFactor, float focusX, float focusY);

}
