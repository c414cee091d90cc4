/*
 * Subclass with no members, so it behaves exactly like FaceAddActivity.
 */
package com.zaldefen.ulifeplus.ui.facerecognition;

public class FaceAddActivityCM extends FaceAddActivity {

}
