package inject;

/** A component that can be handed the object it serves. */
public interface AndroidInjector extends injection.Injector {
    void setTarget(Object target);
}
