// Compile-time stand-in: Glide 3 declares with(android.support.v4.app.FragmentActivity); javac needs the type to pick an overload. Nothing uses it.
package android.support.v4.app;

public class FragmentActivity extends android.app.Activity {
}
