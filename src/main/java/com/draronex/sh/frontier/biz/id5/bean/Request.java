/*
 * Collects what one call needs: endpoint, username, password, datasource and param. All are plain
 * strings, and none is checked here.
 */
package com.draronex.sh.frontier.biz.id5.bean;

import java.io.Serializable;

public class Request implements Serializable {

	private static final long serialVersionUID = 205695724173005723L;

	private String endpoint;
	private String username;
	private String password;
	private String datasource;
	private String param;

	public String getEndpoint() {
		return endpoint;
	}

	public void setEndpoint(String endpoint) {
		this.endpoint = endpoint;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getDatasource() {
		return datasource;
	}

	public void setDatasource(String datasource) {
		this.datasource = datasource;
	}

	public String getParam() {
		return param;
	}

	public void setParam(String param) {
		this.param = param;
	}

	@Override
	public String toString() {
		// Leaves password out, so a logged Request shows its target and input but not the
		// credential, for example Request [endpoint=e, username=u, datasource=d, param=p].
		return "Request [endpoint=" + endpoint + ", username=" + username + ", datasource=" + datasource
				+ ", param=" + param + "]";
	}
}
