/*
 * Single-method contract that returns a generated component typed as Object.
 */
package component2;

public interface ComponentHolder {
  Object generatedComponent();
}
