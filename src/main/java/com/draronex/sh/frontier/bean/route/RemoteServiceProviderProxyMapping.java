/*
 * Groups the providers of one interface code with a current index and an availability flag. It
 * only stores this state and leaves choosing a provider to its callers.
 */
package com.draronex.sh.frontier.bean.route;

import java.util.List;

/**
 * The providers of one interface code, with the index of the last one chosen.
 */
public class RemoteServiceProviderProxyMapping {
	
	private String interfaceCode;
	
	private List<RemoteServiceProviderProxyBean> list;
	
	/**
	 * Starts at 0. Nothing here keeps it within the list's bounds.
	 */
	private int index;
	
	/**
	 * Starts false until set.
	 */
	private boolean available;

	public String getInterfaceCode() {
		return interfaceCode;
	}

	public void setInterfaceCode(String interfaceCode) {
		this.interfaceCode = interfaceCode;
	}

	public List<RemoteServiceProviderProxyBean> getList() {
		return list;
	}

	public void setList(List<RemoteServiceProviderProxyBean> list) {
		this.list = list;
	}

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public boolean isAvailable() {
		return available;
	}

	public void setAvailable(boolean available) {
		this.available = available;
	}
}
