/*
 * Contract to fetch a NewsWidgetItem for a Context and to store one against it.
 */
package app.home;

import android.content.Context;

public interface ViewModelRegistry {
    NewsWidgetItem provide(Context context);
    void register(Context context, NewsWidgetItem viewModel);
}
