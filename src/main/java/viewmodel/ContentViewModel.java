package viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import java.util.List;

import kotlin.Result;

/**
 * Base of a screen's list content: subclasses load the rows and hand them out, or the failure, through
 * {@link #getItemsObservable()}.
 */
public abstract class ContentViewModel extends ViewModel {
    public abstract LiveData<Result<List<Object>>> getItemsObservable();
}
