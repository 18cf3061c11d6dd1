/*
 * Package-private base for providers; it adds nothing to Provider.
 */
package inject;

abstract class BaseProvider implements Provider {}
