/*
 * Delete request; toString prints only source protocol, host, location and user name, with the
 * password shown as asterisks.
 */
package com.draronex.sh.frontier.biz.vfs.bean.request;

/**
 * <p> 
 *  delete方法抽象
 * </p>
 */
public class VfsFileDeleteRequest extends AbstractVfsRequest {

	@Override
	public String toString() {
		return "VfsFileDeleteRequest=[" 
				+ "srcProtocol=" + getSrcProtocol() 
				+ " srcIp=" + getSrcIp() 
				+ " srcLocation=" + getSrcLocation() 
				+ " srcUsername=" + getSrcUserName() 
				+ " srcPassword=******]";
	}

}
