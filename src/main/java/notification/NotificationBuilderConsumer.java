package notification;

import androidx.core.app.o_2;

/**
 * Has a single abstract method, so a lambda can implement it.
 */
public interface NotificationBuilderConsumer {
    void apply(o_2.d_2 builder);
}
