/*
 * Empty interface with no methods; implementing it only adds a type.
 */
package com.sybelix.core.card;

public interface CardFeatureMarker {}
