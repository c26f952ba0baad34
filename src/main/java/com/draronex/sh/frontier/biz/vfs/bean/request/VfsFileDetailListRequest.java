/*
 * Detailed listing request; toString prints only source protocol, user name, host and location,
 * and hides the password.
 */
package com.draronex.sh.frontier.biz.vfs.bean.request;

/**
 * <p> 
 * fileDetaillist方法抽象
 * </p>
 */
public class VfsFileDetailListRequest extends AbstractVfsRequest {
	
	@Override
	public String toString() {
		return "VfsFileListRequest=[ "
				+ "protocol=" + getSrcProtocol()  
				+ " userName=" + getSrcUserName()
				+ " password=******"
		        + " ip=" + getSrcIp()
				+ " location=" + getSrcLocation() + "]";
	}
}
