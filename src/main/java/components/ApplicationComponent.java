/*
 * Component interface that adds no members beyond those of ComponentBase.
 */
package components;

import base.ComponentBase;

public interface ApplicationComponent extends ComponentBase {}
