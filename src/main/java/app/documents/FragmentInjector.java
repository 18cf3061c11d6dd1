/*
 * HiltFragmentBase casts its generated component to this type to inject an OtherSettingsFragment.
 */
package app.documents;

public interface FragmentInjector {
  void inject(OtherSettingsFragment fragment);
}
