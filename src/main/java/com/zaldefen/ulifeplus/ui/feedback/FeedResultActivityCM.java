package com.zaldefen.ulifeplus.ui.feedback;

/**
 * Adds nothing; all layout and behaviour come from FeedResultActivity.
 */
public class FeedResultActivityCM extends FeedResultActivity {

}
