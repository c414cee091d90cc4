// Compile-time stand-in: Glide 3 declares with(android.support.v4.app.Fragment); javac needs the type to pick an overload. Nothing uses it.
package android.support.v4.app;

public class Fragment {
}
