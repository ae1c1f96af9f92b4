/*
 * Supplies fixed provider ids and endpoint URLs to the HCE SDK; each URL can be overridden by a
 * JVM system property and otherwise falls back to its BuildConfig value.
 */
package com.dorvolin.android.business;

import pelriren.hcecortex.userInterface.CortexCMSConfiguration;

public class HceConfiguration implements CortexCMSConfiguration{
	@Override
	public String getWspId() {
		return "3300";
	}

	@Override
	public String getServiceProviderId() {
		return "2300";
	}

	@Override
	public String urlInit() {
		return System.getProperty("ego.hce.init.url", BuildConfig.HCE_INIT_URL);
	}

	@Override
	public String urlInitOcean() {
		return System.getProperty("ego.hce.ocean.init.url", BuildConfig.HCE_OCEAN_INIT_URL);
	}

	@Override
	public boolean isVerified() {
		return true;
	}
}
