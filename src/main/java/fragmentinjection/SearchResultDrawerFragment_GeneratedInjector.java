package fragmentinjection;

import de.renmeno.mobile.navigation.ui.search.SearchResultDrawerFragment;

/** The search result sheet's injector on its screen's fragment component. */
public interface SearchResultDrawerFragment_GeneratedInjector {
    void injectSearchResultDrawerFragment(SearchResultDrawerFragment fragment);
}
