// Stand-in for the Maps SDK's stroke pattern element.
package com.google.android.gms.maps.model;

public class PatternItem {
}
