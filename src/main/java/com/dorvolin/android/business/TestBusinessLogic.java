/*
 * Eagerly created singleton with a private constructor and no behaviour beyond getInstance.
 */
package com.dorvolin.android.business;

public class TestBusinessLogic {
	private static TestBusinessLogic ourInstance = new TestBusinessLogic();

	public static TestBusinessLogic getInstance() {
		return ourInstance;
	}

	private TestBusinessLogic() {
	}
}
