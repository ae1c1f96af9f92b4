/*
 * Adds no members to PINCardListener; it only gives that contract another type.
 */
package com.sybelix.core.card;

public interface InteractivePinListener extends PINCardListener {}
