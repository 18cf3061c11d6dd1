/*
 * Empty abstract ViewModel base with no members of its own.
 */
package viewmodel;

import androidx.lifecycle.ViewModel;

public abstract class DetailViewModel extends ViewModel {}
