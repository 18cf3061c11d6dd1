/*
 * Abstract BaseActivity subclass with no members of its own.
 */
package app.login;

import base.BaseActivity;

public abstract class LoginBase extends BaseActivity {
}
