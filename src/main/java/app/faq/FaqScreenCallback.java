/*
 * Callback that receives an FAQ activity in order to show the FAQ screen.
 */
package app.faq;

import de.renmeno.mobile.navigation.ui.faq.FaqActivity;

public interface FaqScreenCallback {
    void showFaq(FaqActivity faqActivity);
}
