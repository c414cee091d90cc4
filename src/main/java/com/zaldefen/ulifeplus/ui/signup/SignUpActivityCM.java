/*
 * Subclass of the sign-up screen that adds no behaviour.
 */
package com.zaldefen.ulifeplus.ui.signup;

public class SignUpActivityCM extends SignUpActivity {
}
