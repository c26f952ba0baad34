/*
 * Listing request built from the source endpoint alone; toString prints protocol, user name, host
 * and location, masking the password.
 */
package com.draronex.sh.frontier.biz.vfs.bean.request;

/**
 * <p> 
 * list方法抽象
 * </p>
 */
public class VfsFileListRequest extends AbstractVfsRequest {
	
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
