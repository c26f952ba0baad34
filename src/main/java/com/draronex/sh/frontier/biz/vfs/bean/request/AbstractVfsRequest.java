/*
 * Holds the connection details shared by file operation requests: protocol, host, location, user
 * name and password for a source endpoint and for a destination endpoint. Its copy, move, delete
 * and list subclasses add no fields of their own and differ only in which of these values their
 * toString prints.
 */
package com.draronex.sh.frontier.biz.vfs.bean.request;

import java.io.Serializable;

public abstract class AbstractVfsRequest implements Serializable {
	/**
	 * Keeping this value fixed lets serialized instances still deserialize after recompiling,
	 * provided the field set stays compatible.
	 */
	private static final long serialVersionUID = -1936699959222721609L;
	protected String srcProtocol;
	/**
	 * Destination values are printed only by the copy and move requests; the delete and list
	 * requests print the source side alone.
	 */
	protected String destProtocol;
	
	protected String srcIp;		
	protected String srcLocation;	
	protected String destIp;
	protected String destLocation;	
	
	protected String srcUserName;
	protected String destUserName;
	/**
	 * Passwords are held as plain strings; the subclasses' toString masks them.
	 */
	protected String srcPassword;
	protected String destPassword;
	
	public String getSrcProtocol() {
		return srcProtocol;
	}
	public void setSrcProtocol(String srcProtocol) {
		this.srcProtocol = srcProtocol;
	}
	public String getDestProtocol() {
		return destProtocol;
	}
	public void setDestProtocol(String destProtocol) {
		this.destProtocol = destProtocol;
	}
	public String getSrcIp() {
		return srcIp;
	}
	public void setSrcIp(String srcIp) {
		this.srcIp = srcIp;
	}
	public String getSrcLocation() {
		return srcLocation;
	}
	public void setSrcLocation(String srcLocation) {
		this.srcLocation = srcLocation;
	}
	public String getDestIp() {
		return destIp;
	}
	public void setDestIp(String destIp) {
		this.destIp = destIp;
	}
	public String getDestLocation() {
		return destLocation;
	}
	public void setDestLocation(String destLocation) {
		this.destLocation = destLocation;
	}
	public String getSrcUserName() {
		return srcUserName;
	}
	public void setSrcUserName(String srcUserName) {
		this.srcUserName = srcUserName;
	}
	public String getDestUserName() {
		return destUserName;
	}
	public void setDestUserName(String destUserName) {
		this.destUserName = destUserName;
	}
	public String getSrcPassword() {
		return srcPassword;
	}
	public void setSrcPassword(String srcPassword) {
		this.srcPassword = srcPassword;
	}
	public String getDestPassword() {
		return destPassword;
	}
	public void setDestPassword(String destPassword) {
		this.destPassword = destPassword;
	}
	
	/**
	 * Redeclared abstract so each concrete request must write its own toString rather than inherit
	 * the one from Object.
	 */
	@Override
	public abstract String toString();
}
