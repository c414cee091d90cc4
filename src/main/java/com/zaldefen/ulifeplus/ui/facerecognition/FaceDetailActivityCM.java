/*
 * Subclass that every FaceDetailActivity starter launches; it adds nothing.
 */
package com.zaldefen.ulifeplus.ui.facerecognition;

public class FaceDetailActivityCM extends FaceDetailActivity {
}
