/*
 * BaseMapBottomSheet casts its generated component to this type to inject a
 * CorridorSearchBottomSheet.
 */
package galreza;

public interface MapActivityInjector {
  void inject(CorridorSearchBottomSheet fragment);
}
