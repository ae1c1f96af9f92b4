/*
 * Empty class with no fields or methods, in the domain package.
 */
package com.dorvolin.android.domain;

public class TestEntity {
}
