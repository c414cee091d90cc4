package com.zaldefen.ulifeplus;

/**
 * <b>DO NOT USE THIS CLASS.</b>
 * This is a trigger class to inform Data Binding that a library used as a dependency has dependent
 * data binding within it. Although this class is public, it will NOT be visible in your
 * application. It is only public to prevent it from being stripped from the apk and passed to
 * data binding.
 */
public class DataBindingTriggerClass {
}
