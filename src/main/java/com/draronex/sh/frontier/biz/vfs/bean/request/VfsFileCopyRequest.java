/*
 * Copy request that uses both endpoints: toString prints source and destination protocol, host,
 * location and user name, and prints asterisks in place of either password.
 */
package com.draronex.sh.frontier.biz.vfs.bean.request;

/**
 * <p> 
 * copy方法抽象
 * </p>
 */
public class VfsFileCopyRequest extends AbstractVfsRequest {
	
	@Override
	public String toString() {
		return "VfsFileMoveRequest=[" 
				+ "srcProtocol=" + getSrcProtocol() 
				+ " srcIp=" + getSrcIp() 
				+ " srcLocation=" + getSrcLocation() 
				+ " srcUsername=" + getSrcUserName() 
				+ " srcPassword=******"
				+ " destProtocal=" + getDestProtocol()
				+ " destIp=" +  getDestIp() 
				+ " destLocation=" + getDestLocation()
				+ " destUsername=" + getDestUserName() 
				+ " destPassword=******]";
	}
	
}
