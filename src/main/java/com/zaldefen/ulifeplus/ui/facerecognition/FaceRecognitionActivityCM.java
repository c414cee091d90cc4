/*
 * Subclass of FaceRecognitionActivity that adds nothing, so it has the same layout and behavior.
 */
package com.zaldefen.ulifeplus.ui.facerecognition;

public class FaceRecognitionActivityCM extends FaceRecognitionActivity {

}
