package app.component;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponent;

/** Finds components in the component tree of a {@link GeneratedComponentManager}. */
public abstract class ComponentLookup {

    /**
     * Recursively finds a component with the given {@link Class type} in the component tree of a
     * given {@link GeneratedComponentManager}.
     *
     * @param holder the component holder to search in
     * @param type the type of the given component
     */
    public static <T> T resolveComponent(Object holder, Class<T> type) {
        // A marker is the component itself; the cast throws ClassCastException if it is not of the
        // requested type.
        if (holder instanceof GeneratedComponent) {
            return type.cast(holder);
        } else if (holder instanceof GeneratedComponentManager) {
            // A holder is unwrapped one level and the search repeats on its generated component,
            // so nested holders are followed until a marker is reached.
            return resolveComponent(((GeneratedComponentManager) holder).generatedComponent(), type);
        } else {
            throw new IllegalStateException(
                    String.format(
                            "Given component holder %s does not implement %s or %s",
                            holder.getClass(), GeneratedComponent.class, GeneratedComponentManager.class));
        }
    }
}
