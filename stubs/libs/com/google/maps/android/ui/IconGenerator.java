// Stand-in for the maps utility library's IconGenerator (named as a field type only; nothing builds one).
package com.google.maps.android.ui;

public class IconGenerator {
}
