/*
 * Empty subclass that startActivity launches; it inherits all of TryOutPayActivity's behaviour.
 */
package com.zaldefen.ulifeplus.ui.tryout;

public class TryOutPayActivityCM extends  TryOutPayActivity {

}
