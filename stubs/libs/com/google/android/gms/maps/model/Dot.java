// Stand-in for the Maps SDK's dot pattern element.
package com.google.android.gms.maps.model;

public final class Dot extends PatternItem {
}
