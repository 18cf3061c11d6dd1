package login;

import app.auth.AuthResult;

/**
 * Reports a login outcome as success with its result, failure, or cancel.
 */
public interface LoginCallback {
    void onSuccess(AuthResult result);

    void onFailure(AuthResult.Failure failure);

    void onCancel();
}
