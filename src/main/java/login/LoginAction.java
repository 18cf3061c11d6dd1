package login;

/**
 * Single-method action for a login step, taking no arguments and returning nothing.
 */
public interface LoginAction {
    void execute();
}
