/*
 * Declares an abstract ViewBinding type with no members of its own.
 */
package app.binding;

import androidx.viewbinding.ViewBinding;

public abstract class ViewBindingBase implements ViewBinding {}
