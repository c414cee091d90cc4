/*
 * Empty subclass that runs the same sign-up and reset screen unchanged.
 */
package com.zaldefen.ulifeplus.ui.signup;

public class QuickSignUpActivityCM extends QuickSignUpActivity {
}
