/*
 * Declares an empty class with no fields or methods.
 */
package com.zaldefen.ulifeplus.ui.play.live2;

public class Test {
}
