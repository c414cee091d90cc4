package com.zaldefen.ulifeplus.ui.login;

/**
 * Adds nothing; all layout and behaviour come from LoginActivity.
 */
public class LoginActivityCM extends LoginActivity {

}
