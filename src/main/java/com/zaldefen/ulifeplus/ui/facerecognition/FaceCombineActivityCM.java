/*
 * Subclass with no members, so it behaves exactly like FaceCombineActivity.
 */
package com.zaldefen.ulifeplus.ui.facerecognition;

public class FaceCombineActivityCM extends FaceCombineActivity {

}
