package com.zaldefen.ulifeplus.ui.forgetpwd;

/**
 * Adds nothing; all layout and behaviour come from ForgetPwdActivity.
 */
public class ForgetPwdActivityCM extends ForgetPwdActivity {

}
