/*
 * Pairs a provider's config bean with a FrontierProvider and a runtime available flag. The flag is
 * kept apart from the config's own enabled setting, so the two can differ.
 */
package com.draronex.sh.frontier.bean.route;

import com.draronex.sh.framework.FrontierProvider;

public class RemoteServiceProviderProxyBean {
	
	private RemoteServiceProviderConfigBean configBean;
	
	/**
	 * Defaults to false until setAvailable is called.
	 */
	private boolean available;
	
	private FrontierProvider frontierProvider;

	public RemoteServiceProviderConfigBean getConfigBean() {
		return configBean;
	}

	public void setConfigBean(RemoteServiceProviderConfigBean configBean) {
		this.configBean = configBean;
	}

	public FrontierProvider getFrontierProvider() {
		return frontierProvider;
	}

	public void setFrontierProvider(FrontierProvider frontierProvider) {
		this.frontierProvider = frontierProvider;
	}

	public boolean isAvailable() {
		return available;
	}

	public void setAvailable(boolean available) {
		this.available = available;
	}
	
	@Override
	public String toString() {
		// Every field after available is read through configBean, so toString throws
		// NullPointerException unless setConfigBean has been called with a non-null bean.
		return new StringBuilder()
			.append("RemoteServiceProviderProxyBean[")
			.append("beanName=").append(configBean.getBeanName()).append(" ")
			.append("url=").append(configBean.getUrl()).append(" ")
			.append("available=").append(available).append(" ")
			.append("weightFactor=").append(getConfigBean().getWeightFactor()).append(" ")
			.append("id=").append(getConfigBean().getId()).append(" ")
			.append("enabled=").append(getConfigBean().isEnabled())
			.append("]")
			.toString();
	}
}
